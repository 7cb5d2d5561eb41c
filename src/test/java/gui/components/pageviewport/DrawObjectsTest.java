/*
 * Draws objects with each tool of the drawing bar through ViewportDriver.draw. For each one the
 * test checks its type, its box, that it is marked, and that the viewport is back in StateIdle.
 * The second test checks the Shift and Ctrl modifiers on a rectangle, an ellipse and a line.
 */
package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static gui.components.pageviewport.ViewportDriver.assertBox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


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

/** Werkzeug der Zeichenleiste waehlen und auf der Seite aufziehen. */
public class DrawObjectsTest {

	@Test
	public void jedesWerkzeugZeichnetSeinObjektAusgewaehlt() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyAction[] tools = { DrawRectangleAction.getInstance(), DrawEllipseAction.getInstance(), DrawLineAction.getInstance(),
				DrawTextfieldAction.getInstance(), DrawMarkfieldAction.getInstance(), DrawCheckboxAction.getInstance() };
		Class<?>[] types = { MyRectangle.class, MyEllipse.class, MyLine.class, MyTextField.class, MyMarkField.class,
				MyCheckbox.class };
		// jedes Werkzeug wird ohne vorherige Mausbewegung gedrueckt
		for (int i = 0; i < tools.length; i++) {
			// Rows are 4 cm apart, so the 2 cm high drags never overlap. For example, i = 5 spans
			// 23.3 to 25.3.
			double y = 3.3 + 4 * i;
			// Modifier 0 means a plain drag from (4.3, y) to (8.3, y + 2).
			MyObject o = d.draw(tools[i], 0, 4.3, y, 8.3, y + 2);
			assertSame(types[i], o.getClass());
			// das Ankreuzfeld ist immer quadratisch: die groessere Seite gilt
			assertBox(o, 4.3, y, 8.3, y + (o instanceof MyCheckbox ? 4 : 2));
			assertTrue(d.c.getStateInfo().isMarked(o));
			assertTrue(d.c.getState() instanceof StateIdle);
		}
		// All six drawn objects remain on the page.
		assertEquals(6, d.page.getObjects().size());
	}

	/** Shift: Quadrat bzw. Strecke in 15-Grad-Schritten; Strg: vom Startpunkt als Mitte aus. */
	@Test
	public void shiftUndStrgVarianten() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		// With Shift, the 4 by 1 drag becomes a square of side 4: 4.3 to 8.3 on both axes.
		assertBox(d.draw(DrawRectangleAction.getInstance(), SHIFT, 4.3, 4.3, 8.3, 5.3), 4.3, 4.3, 8.3, 8.3);
		// With Ctrl, the start (12.3, 12.3) is the centre and the offsets 2 and 1 are mirrored: x
		// from 10.3 to 14.3, y from 11.3 to 13.3.
		assertBox(d.draw(DrawEllipseAction.getInstance(), CTRL, 12.3, 12.3, 14.3, 13.3), 10.3, 11.3, 14.3, 13.3);
		// 0.5 auf 4 cm sind gut 7 Grad: die Strecke wird waagrecht, ihre Laenge bleibt
		MyLine line = (MyLine) d.draw(DrawLineAction.getInstance(), SHIFT, 4.3, 20.3, 8.3, 20.8);
		assertEquals(20.3, line.getP2().y, 0.03);
		// The length stays hypot(4, 0.5), about 4.03, so P2.x is about 8.33.
		assertEquals(4.3 + Math.hypot(4, 0.5), line.getP2().x, 0.03);
		// With Ctrl, P1 is the end point mirrored about the start: (12.3 - 2, 24.3 - 1) = (10.3,
		// 23.3).
		line = (MyLine) d.draw(DrawLineAction.getInstance(), CTRL, 12.3, 24.3, 14.3, 25.3);
		assertEquals(10.3, line.getP1().x, 0.03);
		assertEquals(23.3, line.getP1().y, 0.03);
	}
}
