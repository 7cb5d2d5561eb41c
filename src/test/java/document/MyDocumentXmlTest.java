/*
 * Round-trips a document through XML the same way saving and opening do. `speichernUndOeffnen`
 * serializes into a "document" element, writes a temporary file, and reads it back into a new
 * `MyDocument`. The other tests in this package and in document.text also use it. The two tests
 * here check a rotated rectangle's geometry, and gradient and texture paint read back through
 * `setPaint`.
 */
package document;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import document.view.MyView;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/** Ein Dokument wird wie von SaveAction geschrieben und wie von OpenAction wieder gelesen. */
public class MyDocumentXmlTest {

	/** Schreibt document wie SaveAction in eine Datei und liest es wie OpenAction wieder. */
	public static MyDocument speichernUndOeffnen(MyDocument document) throws Exception {
		Document doc = XMLWriter.createEmptyDocument();
		Element element = doc.createElement("document");
		doc.appendChild(element);
		document.serialize(element);
		// The file is removed when the JVM exits.
		File file = File.createTempFile("doc", ".xml");
		file.deleteOnExit();
		XMLWriter.writeToFile(doc, file);
		MyDocument gelesen = new MyDocument();
		// The file is read back through its URI string, and the root element is handed to
		// `deSerialize`.
		gelesen.deSerialize(XMLReader.root(XMLReader.readFile(file.toURI().toASCIIString())));
		return gelesen;
	}

	@Test
	public void rechteckUeberlebtSpeichernUndOeffnen() throws Exception {
		MyDocument document = new MyDocument();
		MyView view = document.addView();
		MyPage page = view.addPageDINA4();
		// The arguments are middle (5,6), width 3, height 2 and angle 0.5; the checks below read
		// these values back.
		page.addObject(new MyRectangle(5, 6, 3, 2, 0.5));

		MyDocument read = speichernUndOeffnen(document);
		MyObject o = read.getViews().get(0).getPage(0).objects.get(0);
		assertEquals(MyRectangle.class, o.getClass());
		assertEquals(5, o.getMidX(), 1e-9);
		assertEquals(2, o.getHeight(), 1e-9);
		assertEquals(0.5, o.getAngle(), 1e-9);
	}

	@Test
	public void verlaufUndTexturUeberlebenSpeichernUndOeffnen() throws Exception {
		MyDocument document = new MyDocument();
		MyPage page = document.addView().addPageDINA4();
		MyRectangle verlauf = new MyRectangle(5, 6, 3, 2, 0);
		// Gradient from (1,2) red to (3,4) green, cyclic.
		verlauf.setGradientPaint(new Point2D.Float(1, 2), Color.red, new Point2D.Float(3, 4), Color.green, true);
		page.addObject(verlauf);
		BufferedImage bild = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		bild.setRGB(1, 0, Color.yellow.getRGB());
		MyRectangle textur = new MyRectangle(5, 9, 3, 2, 0);
		// A 2 by 1 image whose pixel (1,0) is yellow, tiled with a 0.5 by 0.25 anchor rectangle.
		textur.setTexturePaint(bild, new Rectangle2D.Double(0, 0, 0.5, 0.25));
		page.addObject(textur);

		MyPage read = speichernUndOeffnen(document).getViews().get(0).getPage(0);
		// A 1 by 1 image only provides a Graphics2D; `setPaint` installs the rectangle's paint,
		// which `getPaint` then reads.
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		((MyRectangle) read.objects.get(0)).setPaint(g);
		GradientPaint gp = (GradientPaint) g.getPaint();
		assertEquals(new Point2D.Float(3, 4), gp.getPoint2());
		assertEquals(Color.red, gp.getColor1());
		assertEquals(true, gp.isCyclic());
		((MyRectangle) read.objects.get(1)).setPaint(g);
		TexturePaint tp = (TexturePaint) g.getPaint();
		assertEquals(new Rectangle2D.Double(0, 0, 0.5, 0.25), tp.getAnchorRect());
		assertEquals(Color.yellow.getRGB(), tp.getImage().getRGB(1, 0));
	}
}
