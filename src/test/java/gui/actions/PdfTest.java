package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import commands.NewPageCommand;

import document.MyPage;
import document.MyRectangle;
import document.text.MyTextField;
import document.text.TextStyle;

import gui.components.pageviewport.ViewportDriver;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

/** "Als pdf speichern..." schreibt je Seite der Druckansicht eine PDF-Seite mit Objekten und Text. */
public class PdfTest {

	@Test
	public void eineSeiteJeSeite() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyPage page = d.page;
			page.addObject(new MyRectangle(5, 5, 2, 2, 0));
			MyTextField text = new MyTextField(10, 10, 8, 2, 0);
			page.addObject(text);
			text.getTextfieldController().getAttributedText().insertTextWithMenus("Zeugnis", 0,
					new TextStyle("Arial", 12, Color.black, false, false, false));
			// zweite Seite wie über das Kontextmenü "Seite danach einfügen"
			new NewPageCommand(d.c, false, 1);

			File file = File.createTempFile("export", ".pdf");
			file.deleteOnExit();
			ViewportDriver.chooseFile(file);
			SaveAsPdfAction.getInstance().actionPerformed(null);

			PdfReader pdf = new PdfReader(file.getPath());
			assertEquals(2, pdf.getNumberOfPages());
			String seite1 = new String(pdf.getPageContent(1), "ISO-8859-1");
			// der Text wird Zeichen für Zeichen gesetzt, das Rechteck blau gefüllt
			assertEquals("Zeugnis", seite1.replaceAll("(?s).*?\\((.)\\)Tj|(?s).+$", "$1"));
			assertTrue(seite1.contains("0 0 1 rg") && seite1.contains("\nf\n"));
		});
	}
}
