/*
 * Drives selection handles, the rotate handle and the stretch dialog on a new document, then
 * checks bounding boxes. Each test first clicks an object to mark it so that its handles exist. It
 * then finds a handle by class with handle() and a point on it with on(), and drags from that
 * point. A 2 by 2 rectangle centred at (6.3, 6.3) starts with the box 5.3..7.3 on both axes.
 */
package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.assertBox;
import static gui.components.pageviewport.ViewportDriver.find;
import static gui.components.pageviewport.ViewportDriver.findIn;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JRadioButton;

import org.junit.Test;

import document.MyLine;
import document.MyRectangle;
import gui.actions.changeobjects.StretchObjectAction;
import gui.components.pageviewport.handles.DiagonalStretchHandleController;
import gui.components.pageviewport.handles.LineHandleController;
import gui.components.pageviewport.handles.RotateHandleController;
import gui.components.pageviewport.states.StateIdle;
import gui.forms.StretchFrame;
import gui.nbcomponents.components.MyJButton;
import gui.nbcomponents.components.MyJUnitSpinner;
import util.math.PointDouble;

/** Strecken an den Griffen und im Streck-Dialog, Drehen am Drehgriff, Linienenden ziehen. */
public class StretchRotateTest {

	/** Zieht den Griff der Klasse type (bei mehreren den rechts unten) um (dx,dy). */
	private static void pull(ViewportDriver d, int button, Class<?> type, double dx, double dy) throws Exception {
		// on() scans the handle's pixel bounds for a point where handleUnderCursor returns this
		// very handle, so a neighbouring handle cannot catch the press.
		double[] p = d.on(d.handle(type));
		d.drag(button, 0, p[0], p[1], p[0] + dx, p[1] + dy);
	}

	@Test
	public void eckgriffDrehgriffUndLinienende() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle r = d.add(new MyRectangle(6.3, 6.3, 2, 2, 0));
		d.click(0, 6.3, 6.3);
		// handle() picks the bottom-right corner, so the right edge goes to 7.3 + 2 = 9.3 and the
		// bottom to 7.3 + 1 = 8.3.
		pull(d, 1, DiagonalStretchHandleController.class, 2, 1); // die Ecke links oben bleibt
		assertBox(r, 5.3, 5.3, 9.3, 8.3);

		// Drehgriff um die Mitte eine Vierteldrehung gegen den Uhrzeigersinn fuehren
		double[] p = d.on(d.handle(RotateHandleController.class));
		double mx = r.getMidX(), my = r.getMidY();
		// The target is the handle's offset from the centre (7.3, 6.8), turned from (dx, dy) to
		// (dy, -dx); with y pointing down, an offset to the right becomes one upwards.
		d.drag(1, 0, p[0], p[1], mx + (p[1] - my), my - (p[0] - mx));
		assertEquals(Math.PI / 2, r.getAngle(), 0.02);
		// A quarter turn of the 4 by 3 box about (7.3, 6.8) swaps its sides: 7.3 ± 1.5 gives
		// 5.8..8.8 and 6.8 ± 2 gives 4.8..8.8.
		assertBox(r, 5.8, 4.8, 8.8, 8.8);

		MyLine line = d.add(new MyLine(new PointDouble(4.3, 15.3), new PointDouble(8.3, 15.3)));
		d.click(0, 6.3, 15.3);
		// Of the two end handles, handle() takes the one with the larger x+y, the end at (8.3,
		// 15.3), which moves to (9.3, 17.3) while the other end stays.
		pull(d, 1, LineHandleController.class, 1, 2);
		assertEquals(4.3, line.getP1().x, 0.03);
		assertEquals(9.3, line.getP2().x, 0.03);
		assertEquals(17.3, line.getP2().y, 0.03);
		assertTrue(d.c.getState() instanceof StateIdle);
	}

	@Test
	public void streckDialog() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle r = d.add(new MyRectangle(6.3, 6.3, 2, 2, 0));
		d.click(0, 6.3, 6.3);
		onEdt(() -> StretchObjectAction.getInstance().actionPerformed(null));
		StretchFrame frame = find(StretchFrame.class);
		assertTrue(findIn(MyJUnitSpinner.class, frame, 0).getWidth() > 40); // das Eingabefeld ist zu sehen
		onEdt(() -> {
			// Spinners 0 and 1 get width 4 and height 3; with the corner (7.3, 7.3) fixed, the box
			// becomes 3.3..7.3 by 4.3..7.3.
			findIn(MyJUnitSpinner.class, frame, 0).setValue(4f);
			findIn(MyJUnitSpinner.class, frame, 1).setValue(3f);
			findIn(JRadioButton.class, frame, 8).setSelected(true); // rechts unten bleibt fest
			findIn(MyJButton.class, frame, 0).doClick();
		});
		assertBox(r, 3.3, 4.3, 7.3, 7.3);
		assertFalse(frame.isVisible());
	}

	/** ESC beim Ziehen verwirft die Vorschau; ein mit rechts gezogener Griff endet beim
	 * Loslassen. */
	@Test
	public void escUndRechteTasteBeimGriffziehen() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle r = d.add(new MyRectangle(6.3, 6.3, 2, 2, 0));
		d.click(0, 6.3, 6.3);
		double[] p = d.on(d.handle(DiagonalStretchHandleController.class));
		d.press(1, 0, p[0], p[1]);
		d.dragTo(1, 0, p[0] + 1, p[1] + 1);
		d.dragTo(1, 0, p[0] + 2, p[1] + 2);
		assertTrue(r.hasPreview());
		d.key(KeyEvent.VK_ESCAPE);
		// The release comes after ESC, at the dragged position, and the box must still be the
		// original 5.3..7.3.
		d.release(1, 0, p[0] + 2, p[1] + 2);
		assertFalse(r.hasPreview());
		assertBox(r, 5.3, 5.3, 7.3, 7.3);

		// Button 3 presses with BUTTON3_DOWN_MASK; the result must equal the left-button pull in
		// the first test.
		pull(d, 3, DiagonalStretchHandleController.class, 2, 1);
		assertBox(r, 5.3, 5.3, 9.3, 8.3);
		assertFalse(r.hasPreview());
		assertTrue(d.c.getState() instanceof StateIdle);

		// Rechtsklick ohne Ziehen: die folgende Mausbewegung zieht nichts
		p = d.on(d.handle(DiagonalStretchHandleController.class));
		d.press(3, 0, p[0], p[1]);
		d.release(3, 0, p[0], p[1]);
		d.move(p[0] + 1, p[1] + 1);
		assertTrue(d.c.getState() instanceof StateIdle);
		assertFalse(r.hasPreview());
	}
}
