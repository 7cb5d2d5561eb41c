/*
 * Opens two documents in tabs and closes them with each tab's close button, while helper threads
 * from ViewportDriver answer the dialogs. The first document is saved to a temporary file and then
 * changed, so closing its tab is expected to ask.
 */
package gui.components.tabbedpane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import document.MyDocument;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;
import gui.actions.NewDocumentAction;
import gui.actions.SaveAction;
import gui.actions.SaveAsAction;
import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.PasteAction;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Dokumente in Tabs; der Schließknopf eines Tabs fragt nach, wenn sein Dokument geändert ist. */
public class TabsTest {

	/**
	 * start() launches the application at most once per JVM, so this class works without
	 * newDocument().
	 */
	@BeforeClass
	public static void start() {
		ViewportDriver.start();
	}

	private static void schliesse(DocumentTabbedPane pane, int tab) {
		((ButtonTabComponent) pane.getTabComponentAt(tab)).getButton().doClick();
	}

	/**
	 * The limit of 30000 ms ends the test if a dialog is left unanswered.
	 */
	@Test(timeout = 30000)
	public void schliessknopfPrueftDasDokumentSeinesTabs() throws Exception {
		ViewportDriver.onEdt(() -> {
			DocumentTabbedPaneController dtpc = DocumentTabbedPaneController.getInstance();
			DocumentTabbedPane pane = dtpc.getTabbedPane();
			NewDocumentAction.getInstance().actionPerformed(null);
			MyDocument a = dtpc.getActiveDocument();
			File file = File.createTempFile("tab", ".xml");
			file.deleteOnExit();
			// chooseFile must be set up before SaveAsAction runs: its daemon thread polls for up
			// to 10 s for a showing JFileChooser and then approves the file on the EDT.
			ViewportDriver.chooseFile(file);
			SaveAsAction.getInstance().actionPerformed(null);
			a.getPrintView().getPage(0).addObject(new MyRectangle(5, 5, 2, 2, 0));
			NewDocumentAction.getInstance().actionPerformed(null);
			MyDocument b = dtpc.getActiveDocument();
			assertEquals(2, pane.getTabCount());

			// "Abbrechen" lässt den Tab offen
			ViewportDriver.answer("Abbrechen");
			schliesse(pane, 0);
			assertEquals(2, pane.getTabCount());

			// "Speichern" speichert das Dokument dieses Tabs (nicht das aktive) und schließt den Tab
			ViewportDriver.answer("Speichern");
			schliesse(pane, 0);
			assertFalse(a.isDirty());
			// Splitting on "<rectangle" yields one more piece than there are matches, so one saved
			// rectangle gives 2 - 1 = 1.
			assertEquals(1, new String(Files.readAllBytes(file.toPath()), "UTF-8").split("<rectangle").length - 1);
			assertEquals(1, pane.getTabCount());
			assertSame(b, dtpc.getActiveDocument());

			// ein unverändertes Dokument wird ohne Rückfrage geschlossen
			schliesse(pane, 0);
			assertEquals(0, pane.getTabCount());
			assertFalse(SaveAction.getInstance().isEnabled());
			// ohne Dokument bleiben Kopieren/Ausschneiden/Einfügen folgenlos
			CopyAction.getInstance().actionPerformed(null);
			CutAction.getInstance().actionPerformed(null);
			PasteAction.getInstance().actionPerformed(null);
		});
	}
}
