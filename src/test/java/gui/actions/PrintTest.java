/*
 * Adds a blue-filled rectangle to a new document, prints page 0 with PrintRenderer into a white
 * A4-sized image and samples pixels to see whether the rectangle landed where expected.
 */
package gui.actions;

import static org.junit.Assert.assertEquals;

import document.MyDocument;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import org.junit.Test;

import renderer.g2dRenderer.PrintRenderer;

/** PrintRenderer zeichnet die Druckansicht über den PrinterGraphicContext, Seite für Seite. */
public class PrintTest {

	@Test
	public void druckansichtWirdGezeichnet() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyDocument document = d.c.getDocument();
			// 2 cm großes Rechteck um (5 cm, 5 cm), blau gefüllt
			d.page.addObject(new MyRectangle(5, 5, 2, 2, 0));

			PageFormat format = new PageFormat();
			Paper a4 = new Paper();
			// Paper size is given in points, centimetres / 2.54 * 72, which gives about 595 by
			// 842.
			a4.setSize(21 / 2.54 * 72, 29.7 / 2.54 * 72);
			format.setPaper(a4);
			BufferedImage image = new BufferedImage(596, 842, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, 596, 842);
			PrintRenderer renderer = new PrintRenderer(document);
			assertEquals(Printable.PAGE_EXISTS, renderer.print(g, format, 0));
			// The document has a single page, so index 1 reports NO_SUCH_PAGE.
			assertEquals(Printable.NO_SUCH_PAGE, renderer.print(g, format, 1));

			// 7200/254 is 28 in integer arithmetic, so 5 cm samples pixel 140, inside the
			// rectangle spanning 4 to 6 cm, and 8 cm samples pixel 224, outside it.
			int cm = 72 * 100 / 254; // Punkte je cm, abgerundet
			assertEquals(Color.blue.getRGB(), image.getRGB(5 * cm, 5 * cm));
			assertEquals(Color.white.getRGB(), image.getRGB(8 * cm, 5 * cm));
		});
	}
}
