/*
 * Moves objects by mouse and by dialog through ViewportDriver, and compares centres to within 0.03
 * cm. A left drag moves the rectangle's centre to the release point, and MoveFrame adds offsets in
 * millimetres. A right drag opens RightMouseMovePopup, whose second item copies and third cancels.
 * ESC during a left drag leaves the object in place. Dragging the move handle moves a text field
 * by the full mouse offset.
 */
package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.find;
import static gui.components.pageviewport.ViewportDriver.findIn;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

import org.junit.Test;

import document.MyObject;
import document.MyRectangle;
import document.text.MyTextField;
import gui.actions.changeobjects.MoveObjectAction;
import gui.components.pageviewport.handles.MoveHandleController;
import gui.components.pageviewport.states.StateIdle;
import gui.components.popupmenus.rightmousemovepopup.RightMouseMovePopup;
import gui.forms.MoveFrame;
import gui.nbcomponents.components.MyJButton;
import gui.nbcomponents.components.MyJUnitSpinner;

/** Verschieben durch Ziehen, mit dem Rechts-Zieh-Menue und mit dem Verschiebe-Dialog. */
public class MoveObjectsTest {

	private static void assertMid(MyObject o, double x, double y) {
		assertEquals(x, o.getMidX(), 0.03);
		assertEquals(y, o.getMidY(), 0.03);
	}

	private static MyObject preview(ViewportDriver d) {
		// The preview is the ghost copy that follows the mouse while a move is pending.
		return d.c.getStateInfo().getMarkedObjects().getPreviewObject();
	}

	@Test
	public void ziehenUndVerschiebeDialog() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle a = d.add(new MyRectangle(5.3, 5.3, 2, 2, 0));
		// The rectangle is created with centre (5.3, 5.3); dragging from there to (8.3, 9.3) puts
		// its centre at the release point.
		d.drag(5.3, 5.3, 8.3, 9.3);
		assertMid(a, 8.3, 9.3);
		assertTrue(d.c.getState() instanceof StateIdle);

		// Dialog aus der Befehlsleiste: Millimeter, auch nach links/oben
		onEdt(() -> MoveObjectAction.getInstance().actionPerformed(null));
		MoveFrame frame = find(MoveFrame.class);
		onEdt(() -> {
			// Spinner 0 holds the x offset and spinner 1 the y offset, in millimetres. So 15 and
			// -5 give 8.3 + 1.5 = 9.8 and 9.3 - 0.5 = 8.8.
			findIn(MyJUnitSpinner.class, frame, 0).setValue(15f);
			findIn(MyJUnitSpinner.class, frame, 1).setValue(-5f);
			findIn(MyJButton.class, frame, 0).doClick(); // "Anwenden"
		});
		assertMid(a, 9.8, 8.8);
		assertFalse(frame.isVisible());
	}

	/** Rechts ziehen: Menue "Hierher verschieben / Hierhin kopieren / Abbrechen". */
	@Test
	public void rechtsZiehenKopierenUndAbbrechen() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle a = d.add(new MyRectangle(5.3, 5.3, 2, 2, 0));
		// Button 3 with no modifier is a right drag, which ends in the popup instead of moving.
		d.drag(3, 0, 5.3, 5.3, 12.3, 9.3);
		RightMouseMovePopup popup = find(RightMouseMovePopup.class);
		assertMid(preview(d), 12.3, 9.3);
		d.move(15.3, 15.3); // bei offenem Menue bleibt die Vorschau stehen
		assertMid(preview(d), 12.3, 9.3);
		// Copying leaves a in place and adds a second object at the release point.
		onEdt(() -> ((AbstractButton) popup.getComponent(1)).doClick()); // kopieren
		ViewportDriver.flush();
		assertEquals(2, d.page.getObjects().size());
		assertMid(a, 5.3, 5.3);
		assertMid(d.page.getObjects().get(1), 12.3, 9.3);

		d.drag(3, 0, 5.3, 5.3, 16.3, 20.3);
		RightMouseMovePopup popup2 = find(RightMouseMovePopup.class);
		// Cancelling moves nothing and clears a's preview.
		onEdt(() -> ((AbstractButton) popup2.getComponent(2)).doClick()); // abbrechen
		ViewportDriver.flush();
		assertMid(a, 5.3, 5.3);
		assertFalse(a.hasPreview());
		assertTrue(d.c.getState() instanceof StateIdle);

		// nach dem Abbrechen folgt die Vorschau beim Ziehen wieder der Maus; ESC bricht ab
		d.press(1, 0, 5.3, 5.3);
		d.dragTo(1, 0, 6.3, 6.3);
		d.dragTo(1, 0, 7.3, 8.3);
		assertMid(preview(d), 7.3, 8.3);
		// ESC arrives while the button is still down; the release that follows must neither move a
		// nor add an object.
		d.key(KeyEvent.VK_ESCAPE);
		d.release(1, 0, 7.3, 8.3);
		assertMid(a, 5.3, 5.3);
		assertEquals(2, d.page.getObjects().size());
	}

	/** Am Verschiebegriff gezogen folgt das Objekt der Maus ab dem Druckpunkt, nicht erst ab dem ersten Ziehpunkt. */
	@Test
	public void verschiebegriffZiehen() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyTextField tf = d.drawMarked(new MyTextField(8.3, 8.3, 3, 1, 0));
		// on gives the page position of the move handle. The drag adds (3, 4), so the centre goes
		// from (8.3, 8.3) to (11.3, 12.3).
		double[] p = d.on(d.handle(MoveHandleController.class));
		d.drag(p[0], p[1], p[0] + 3, p[1] + 4);
		assertMid(tf, 11.3, 12.3);
		assertTrue(d.c.getState() instanceof StateIdle);
	}
}
