package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import document.MyEllipse;
import document.MyLine;
import document.MyObject;
import document.MyRectangle;
import document.interactiveobjects.MyCheckbox;
import document.marks.MyMarkField;
import document.text.MyTextField;
import gui.actions.DrawCheckboxAction;
import gui.actions.DrawEllipseAction;
import gui.actions.DrawLineAction;
import gui.actions.DrawMarkfieldAction;
import gui.actions.DrawRectangleAction;
import gui.actions.DrawTextfieldAction;
import gui.actions.MyAction;
import gui.components.pageviewport.states.StateIdle;
import util.math.RectangleDouble;

/** J14: Werkzeug der Zeichenleiste waehlen und auf der Seite aufziehen. */
public class J14DrawObjectsTest {

	private static MyObject draw(ViewportDriver d, MyAction tool, int mods, double x1, double y1, double x2, double y2)
			throws Exception {
		onEdt(() -> tool.actionPerformed(null));
		d.drag(1, mods, x1, y1, x2, y2);
		List<MyObject> objects = d.page.getObjects();
		return objects.get(objects.size() - 1);
	}

	private static void assertBox(MyObject o, double l, double t, double r, double b) {
		RectangleDouble box = o.getBoundingBox();
		assertEquals(l, box.getLeft(), 0.03);
		assertEquals(t, box.getTop(), 0.03);
		assertEquals(r, box.getRight(), 0.03);
		assertEquals(b, box.getBottom(), 0.03);
	}

	@Test
	public void jedesWerkzeugZeichnetSeinObjektAusgewaehlt() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyAction[] tools = { DrawRectangleAction.getInstance(), DrawEllipseAction.getInstance(), DrawLineAction.getInstance(),
				DrawTextfieldAction.getInstance(), DrawMarkfieldAction.getInstance(), DrawCheckboxAction.getInstance() };
		Class<?>[] types = { MyRectangle.class, MyEllipse.class, MyLine.class, MyTextField.class, MyMarkField.class,
				MyCheckbox.class };
		// jedes Werkzeug wird ohne vorherige Mausbewegung gedrueckt (W6)
		for (int i = 0; i < tools.length; i++) {
			double y = 3.3 + 4 * i;
			MyObject o = draw(d, tools[i], 0, 4.3, y, 8.3, y + 2);
			assertSame(types[i], o.getClass());
			// das Ankreuzfeld ist immer quadratisch: die groessere Seite gilt
			assertBox(o, 4.3, y, 8.3, y + (o instanceof MyCheckbox ? 4 : 2));
			assertTrue(d.c.getStateInfo().isMarked(o));
			assertTrue(d.c.getState() instanceof StateIdle);
		}
		assertEquals(6, d.page.getObjects().size());
	}

	/** Shift: Quadrat bzw. Strecke in 15-Grad-Schritten; Strg: vom Startpunkt als Mitte aus. */
	@Test
	public void shiftUndStrgVarianten() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		assertBox(draw(d, DrawRectangleAction.getInstance(), SHIFT, 4.3, 4.3, 8.3, 5.3), 4.3, 4.3, 8.3, 8.3);
		assertBox(draw(d, DrawEllipseAction.getInstance(), CTRL, 12.3, 12.3, 14.3, 13.3), 10.3, 11.3, 14.3, 13.3);
		// 0.5 auf 4 cm sind gut 7 Grad: die Strecke wird waagrecht, ihre Laenge bleibt
		MyLine line = (MyLine) draw(d, DrawLineAction.getInstance(), SHIFT, 4.3, 20.3, 8.3, 20.8);
		assertEquals(20.3, line.getP2().y, 0.03);
		assertEquals(4.3 + Math.hypot(4, 0.5), line.getP2().x, 0.03);
		line = (MyLine) draw(d, DrawLineAction.getInstance(), CTRL, 12.3, 24.3, 14.3, 25.3);
		assertEquals(10.3, line.getP1().x, 0.03);
		assertEquals(23.3, line.getP1().y, 0.03);
	}
}
