package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.MyDocument;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Speichern / Speichern unter; sauber wird das Dokument erst, wenn die Datei geschrieben ist. */
public class SaveTest {

	@Test(timeout = 30000)
	public void speichernRaeumtDenDirtyFlagErstNachDemSchreibenAb() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyDocument document = d.c.getDocument();
			d.page.addObject(new MyRectangle(5, 5, 2, 2, 0));
			assertTrue(document.isDirty());

			// in ein Verzeichnis, das es nicht gibt: nichts geschrieben, eine Meldung, das Dokument bleibt ungespeichert
			File dir = Files.createTempDirectory("save").toFile();
			ViewportDriver.chooseFile(new File(dir, "fehlt/dokument.xml"));
			ViewportDriver.answer("OK"); // die Fehlermeldung schliessen
			SaveAction.getInstance().actionPerformed(null);
			assertTrue(document.isDirty());
			assertEquals("", document.getFilename());

			// Speichern unter hängt ".xml" an und merkt sich die Datei
			File file = new File(dir, "dokument");
			ViewportDriver.chooseFile(file);
			SaveAsAction.getInstance().actionPerformed(null);
			File xml = new File(dir, "dokument.xml");
			assertFalse(document.isDirty());
			assertEquals(xml.getAbsolutePath(), document.getFilename());

			// ein zweites Speichern schreibt ohne Dialog in dieselbe Datei
			d.page.addObject(new MyRectangle(8, 8, 2, 2, 0));
			long before = xml.length();
			SaveAction.getInstance().actionPerformed(null);
			assertFalse(document.isDirty());
			assertTrue(xml.length() > before);
		});
	}
}
