/*
 * Checks that a data file written by one session reopens in a fresh session with its pupils and
 * entries. The test method starts a second JVM that runs this class's main with a temporary file
 * path. That main starts the ASV user mode, enters a mark and a remark for the first pupil, saves
 * to the file, and exits with 0 only if nothing is left unsaved. Once that child has ended, the
 * test starts the standalone user mode, opens the file and checks the rows, the header text and
 * both entries.
 */
package gui.components.choosepupilpanel;

import static gui.components.choosepupilpanel.Zeugnisprogramm.feld;
import static gui.components.choosepupilpanel.Zeugnisprogramm.fokus;
import static gui.components.choosepupilpanel.Zeugnisprogramm.tabelle;
import static gui.components.choosepupilpanel.Zeugnisprogramm.text;
import static gui.components.choosepupilpanel.Zeugnisprogramm.tippe;
import static gui.components.pageviewport.ViewportDriver.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import document.marks.MyMarkField;
import gui.components.pageviewport.ViewportDriver;
import gui.actions.usermode.OpenActionUserMode;
import gui.actions.usermode.SaveAsActionUserMode;
import gui.components.mainpanel.MainPanelController;

import org.junit.Test;

/**
 * Eine userMode_in_ASV-Sitzung (eigene JVM, siehe main) schreibt mit "Speichern unter" die
 * Datendatei; diese neue standalone-Sitzung öffnet sie mit allen Schülern und Eingaben.
 */
public class DatendateiTest {

	/** Die ASV-Sitzung: Eingaben beim ersten Schüler, speichern unter args[0]; Exit 0 wenn danach nichts mehr ungespeichert ist. */
	public static void main(String[] args) throws Exception {
		Zeugnisprogramm.starte("userMode_in_ASV");
		fokus(feld("Mathematik"));
		tippe("2");
		fokus(feld("Bemerkungen"));
		tippe("Gut.");
		// The file is set before the action runs, so the dialog that the following save-as action
		// opens gets this path.
		ViewportDriver.chooseFile(new File(args[0]));
		SaveAsActionUserMode.getInstance().actionPerformed(null);
		// Exit code 2 means data was still dirty after saving; the test only accepts 0.
		System.exit(MainPanelController.getInstance().isDataProviderDirty() ? 2 : 0);
	}

	@Test(timeout = 90000)
	public void gespeicherteDatendateiInNeuerSitzungOeffnen() throws Exception {
		File datei = File.createTempFile("zeugnisdaten", ".xml");
		datei.deleteOnExit();
		// The child uses this JVM's java binary and class path and the same splash argument.
		// inheritIO puts its output into the test log.
		Process asv = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-splash:data/img/splash.png", "-cp", System.getProperty("java.class.path"),
				DatendateiTest.class.getName(), datei.getPath()).inheritIO().start();
		// Waits at most 60 of the test's 90 seconds. destroyForcibly ends a child that hangs, and
		// fertig is checked before exitValue so a timeout fails as an assertion.
		boolean fertig = asv.waitFor(60, TimeUnit.SECONDS);
		asv.destroyForcibly();
		assertTrue(fertig);
		assertEquals(0, asv.exitValue());

		Zeugnisprogramm.starte("standalone_userMode");
		// The table is empty before opening, so the three rows can only come from the file.
		assertEquals(0, tabelle().getRowCount());
		ViewportDriver.chooseFile(datei);
		OpenActionUserMode.getInstance().actionPerformed(null);
		flush();
		assertEquals(3, tabelle().getRowCount());
		assertEquals("Andraschko", tabelle().getValueAt(0, 1));
		assertEquals("für Anna Andraschko\ngeboren am 17.04.1999 in München\nKlasse 4a im Schuljahr 2008/09",
				text("Schueler"));
		assertEquals("2", ((MyMarkField) feld("Mathematik")).getModel().getText());
		assertEquals("Gut.", text("Bemerkungen"));
	}
}
