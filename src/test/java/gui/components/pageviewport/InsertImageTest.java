/*
 * Inserts a generated 600 by 300 pixel PNG with LoadImageAction and checks its size and position
 * on the page. The document is then written to an XML file and read back into a new MyDocument, to
 * confirm the image data is saved with it.
 */
package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import document.MyDocument;
import document.MyImage;
import document.MyObject;
import gui.actions.LoadImageAction;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/** "Grafik einfuegen...", Datei im Dateidialog waehlen; das Bild wird mit dem Dokument gespeichert. */
public class InsertImageTest {

	@Test
	public void bildAus300dpiPngAufDerSeite() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		File png = File.createTempFile("bild", ".png");
		png.deleteOnExit();
		// The image content does not matter; only its pixel size is checked.
		ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", png);

		ViewportDriver.chooseFile(png);
		onEdt(() -> LoadImageAction.getInstance().actionPerformed(null));
		ViewportDriver.flush();

		MyObject image = d.page.getObjects().get(0);
		assertEquals(MyImage.class, image.getClass());
		// 600 x 300 Pixel bei 300 dpi, linke obere Ecke bei (2 cm, 2 cm)
		assertEquals(5.08, image.getWidth(), 1e-9);
		assertEquals(2.54, image.getHeight(), 1e-9);
		// 600 px at 300 dpi is 2 inches, or 5.08 cm. The middle x is therefore 2 + 5.08 / 2 =
		// 4.54.
		assertEquals(2 + 2.54, image.getMidX(), 1e-9);

		Document doc = XMLWriter.createEmptyDocument();
		Element root = doc.createElement("document");
		doc.appendChild(root);
		// The document serializes itself under a root element named "document".
		d.c.getDocument().serialize(root);
		File xml = File.createTempFile("doc", ".xml");
		xml.deleteOnExit();
		XMLWriter.writeToFile(doc, xml);
		MyDocument read = new MyDocument();
		read.deSerialize(XMLReader.root(XMLReader.readFile(xml.getPath())));
		// The resource name comes from the imageresourcename attribute of the first image element
		// written. It is then looked up in the reread document.
		String name = ((Element) doc.getElementsByTagName(MyImage.getXMLName()).item(0)).getAttribute("imageresourcename");
		assertEquals(600, read.getImageStorerResource(name).getBufferedImage().getWidth());
	}
}
