package gui.components.pageviewport;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

import document.MyRectangle;
import document.view.ArtificialLine;
import gui.actions.DrawRectangleAction;
import gui.components.pageviewport.handles.DiagonalStretchHandleController;
import gui.components.pageviewport.ruler.RulerInfo.Direction;
import util.math.RectangleDouble;

/**
 * Einrasten beim Zeichnen, Verschieben, Strecken und an Hilfslinien: innerhalb von 2 Pixeln rastet ein Punkt genau auf Hilfslinien und
 * Objektkanten ein; Hilfslinien (und Raster) gehen je Achse den Objekten vor.
 */
public class SnappingTest {

	@Test
	public void zeichnenRastetAnHilfslinien() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		double px = d.v.pixelTocmX(1);
		d.c.getView().getArtificialLines().addArtificialLine(Direction.vertical, ArtificialLine.Origin.topleft, 10.3);
		d.c.getView().getArtificialLines().addArtificialLine(Direction.horizontal, ArtificialLine.Origin.topleft, 6.3);
		RectangleDouble box = d.draw(DrawRectangleAction.getInstance(), 0, 10.3 + px, 6.3 - px, 12.3, 8.3).getBoundingBox();
		assertEquals(10.3, box.getLeft(), 1e-9);
		assertEquals(6.3, box.getTop(), 1e-9);
	}

	@Test
	public void verschiebenUndStreckenRastenAnObjektkanten() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		double px = d.v.pixelTocmX(1);
		d.add(new MyRectangle(10.3, 5.3, 2, 2, 0)); // x 9,3..11,3
		d.add(new MyRectangle(16.3, 20.3, 2, 2, 0)); // x 15,3..17,3
		MyRectangle a = d.add(new MyRectangle(5.3, 12.3, 2, 2, 0));
		// die linke Kante von a kommt einen Pixel rechts der rechten Kante des anderen an
		d.drag(5.3, 12.3, 12.3 + px, 12.8);
		assertEquals(11.3, a.getBoundingBox().getLeft(), 1e-9);
		assertEquals(12.8, a.getMidY(), 0.03);

		// eine Hilfslinie im Fangbereich geht der Objektkante vor
		d.c.getView().getArtificialLines().addArtificialLine(Direction.vertical, ArtificialLine.Origin.topleft, 10.3 + px);
		d.drag(12.3, 12.8, 11.3 + px / 2, 12.8);
		assertEquals(10.3 + px, a.getBoundingBox().getLeft(), 1e-9);

		// die Ecke rechts unten von a, gezogen bis kurz vor x = 15,3 (linke Kante des dritten)
		double[] p = d.on(d.handle(DiagonalStretchHandleController.class));
		double right = a.getBoundingBox().getRight();
		d.drag(p[0], p[1], p[0] + (15.3 - right) - px, p[1] + 1);
		assertEquals(15.3, a.getBoundingBox().getRight(), 1e-9);
	}
}
