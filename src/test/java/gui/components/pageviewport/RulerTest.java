package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import document.view.ArtificialLines;
import document.view.Borders;
import gui.components.pageviewport.ruler.Ruler;
import gui.components.pageviewport.ruler.RulerInfo.Direction;

/** Hilfslinien am Lineal anlegen, verschieben und wegziehen; Seitenrand am Lineal ziehen. */
public class RulerTest {

	private ViewportDriver d;

	/** Ereignis der linken Maustaste auf dem waagrechten Lineal bei x cm der Seite, y Pixel im Lineal. */
	private void ruler(int id, double x, int y) throws Exception {
		ruler(id, MouseEvent.BUTTON1, x, y);
	}

	/** Wie oben, aber mit der Maustaste taste (BUTTON1 oder BUTTON3). */
	private void ruler(int id, int taste, double x, int y) throws Exception {
		Ruler ruler = (Ruler) d.c.getPageScrollPaneController().getPageScrollPane().getColumnHeader().getView();
		int down = taste == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : down;
		int button = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : taste;
		MouseEvent e = new MouseEvent(ruler, id, System.currentTimeMillis(), mods, d.px(x), y, 1, false, button);
		onEdt(() -> ruler.dispatchEvent(e));
		ViewportDriver.flush();
	}

	private void drag(double x1, double x2, int y2) throws Exception {
		ruler(MouseEvent.MOUSE_PRESSED, x1, 10);
		ruler(MouseEvent.MOUSE_DRAGGED, x2, y2);
		ruler(MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	@Test
	public void hilfslinieUndSeitenrand() throws Exception {
		d = ViewportDriver.newDocument();
		ArtificialLines lines = d.c.getView().getArtificialLines();
		ruler(MouseEvent.MOUSE_PRESSED, 10.3, 10);
		ruler(MouseEvent.MOUSE_RELEASED, 10.3, 10);
		assertEquals(1, lines.getRulerMarkCount(Direction.vertical));
		assertEquals(10.3, lines.getRulerMarkPosition(Direction.vertical, 0), 0.03);

		drag(10.3, 12.3, 10);
		assertEquals(12.3, lines.getRulerMarkPosition(Direction.vertical, 0), 0.03);
		// rechts ziehen an anderer Stelle bewegt die zuletzt gezogene Hilfslinie nicht mehr
		ruler(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 5.3, 10);
		ruler(MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON3, 6.3, 10);
		ruler(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 6.3, 10);
		assertEquals(1, lines.getRulerMarkCount(Direction.vertical));
		assertEquals(12.3, lines.getRulerMarkPosition(Direction.vertical, 0), 0.03);
		drag(12.3, 12.3, 100); // vom Lineal weggezogen
		assertEquals(0, lines.getRulerMarkCount(Direction.vertical));

		Borders borders = d.c.getView().getBorders();
		drag(2, 3.3, 10);
		assertEquals(3.3, borders.getLeft(), 0.03);
	}
}
