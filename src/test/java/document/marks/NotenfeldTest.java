/*
 * Drives grade fields through the viewport. `tippe` sends a KEY_PRESSED with the key code and a
 * KEY_TYPED with the character on the event thread, then flushes pending events. The first test
 * draws fields with model indices 0, 1 and 2, makes them bold and right-aligned, and checks that a
 * copy keeps the alignment. It then releases the fields, enters fill mode, types, deletes and
 * undoes. The second test turns a field half a turn with its rotate handle, moves it with Ctrl,
 * and fails on any error raised while the preview was painted.
 */
package document.marks;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import document.text.HorizontalAlignment;
import gui.actions.DrawMarkfieldAction;
import gui.actions.ToggleEditModusAction;
import gui.actions.UndoAction;
import gui.actions.editgroupzorder.AllowDenyEditingAction;
import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.actions.textstyle.SetAlignmentRightAction;
import gui.actions.textstyle.SetBoldAction;
import gui.components.pageviewport.ViewportDriver;
import gui.components.pageviewport.handles.RotateHandleController;
import gui.netbeansforms.PropertyEditorController;

/** Notenfelder der drei Skalen zeichnen (fett, Ausrichtung), im Ausfüllmodus Noten tippen, löschen, zurücknehmen. */
public class NotenfeldTest {

	/**
	 * Each test assigns a fresh driver.
	 */
	private ViewportDriver d;

	private void tippe(int keyCode, char ch) throws Exception {
		KeyEvent p = new KeyEvent(d.v, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, ch);
		KeyEvent t = new KeyEvent(d.v, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch);
		onEdt(() -> { d.v.keyPressed(p); d.v.keyTyped(t); });
		// Waits for queued events so the following assertion sees the keystroke's effect.
		ViewportDriver.flush();
	}

	@Test
	public void notenInDreiSkalenTippenLoeschenUndZuruecknehmen() throws Exception {
		d = ViewportDriver.newDocument();
		// Bearbeitungsmodus: drei Felder zeichnen, Notenart im Eigenschaftendialog, fett und rechtsbündig
		for (int skala = 0; skala < 3; skala++) {
			// The fields lie at y 3, 6 and 9, each spanning 4..8 by y..y+1.5.
			double y = 3 + 3 * skala;
			MyMarkField f = d.draw(DrawMarkfieldAction.getInstance(), 0, 4, y, 8, y + 1.5);
			EditPropertiesAction.getInstance().actionPerformed(null);
			PropertyEditorController.getInstance().setComboBoxMarkModelSelection(skala);
			PropertyEditorController.getInstance().buttonOKActionPerformed();
			// Clicking the middle (6, y+0.75) selects the field for the text style actions.
			d.click(0, 6, y + 0.75);
			onEdt(() -> SetBoldAction.getInstance().actionPerformed(null));
			onEdt(() -> SetAlignmentRightAction.getInstance().actionPerformed(null));
			assertTrue(f.getTextStyle().isBold());
			assertEquals(HorizontalAlignment.right, f.getHorizontalAlignment());
			// Kopie (Einfügen, Zeugnis je Schüler im Ausfüllmodus) behält die Ausrichtung
			assertEquals(HorizontalAlignment.right, ((MyMarkField) f.getCopy()).getHorizontalAlignment());
		}
		// The marquee from (2,1.5) to (10,14) encloses all three fields, which reach at most y
		// 10.5.
		d.drag(2, 1.5, 10, 14);
		onEdt(() -> AllowDenyEditingAction.getInstance().actionPerformed(null));
		onEdt(() -> ToggleEditModusAction.getInstance().actionPerformed(null));

		// Ausfüllmodus: Note tippen, mit Backspace löschen, zurücknehmen
		char[] taste = { 'a', 'G', 'c' };
		String[] text = { "4", "gut", "C" };
		for (int skala = 0; skala < 3; skala++) {
			// Page order is drawing order, so index skala is the field drawn for that model.
			MyMarkField f = (MyMarkField) d.page.getObjects().get(skala);
			d.click(0, 6, 3.75 + 3 * skala);
			tippe(KeyEvent.VK_UNDEFINED, taste[skala]);
			assertEquals(text[skala], f.getModel().getText());
			tippe(KeyEvent.VK_BACK_SPACE, '\b');
			assertEquals("---", f.getModel().getText());
			onEdt(() -> UndoAction.getInstance().actionPerformed(null));
			assertEquals(text[skala], f.getModel().getText());
		}
	}

	@Test
	public void gedrehtesNotenfeldVerschieben() throws Exception {
		d = ViewportDriver.newDocument();
		MyMarkField f = d.draw(DrawMarkfieldAction.getInstance(), 0, 4, 3, 8, 4.5);
		// Position of the rotate handle, in the same coordinates as the field's middle.
		double[] p = d.on(d.handle(RotateHandleController.class));
		double mx = f.getMidX(), my = f.getMidY();
		// Fehler beim Zeichnen der Vorschau festhalten, Swing gibt sie sonst nur aus
		Throwable[] fehler = new Throwable[1];
		// Exceptions thrown on the event thread reach the default handler. Swapping it lets the
		// test see painting errors, and the finally block restores the previous handler for later
		// tests.
		Thread.UncaughtExceptionHandler vorher = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> fehler[0] = e);
		try {
			// am Drehgriff eine halbe Drehung um die Mitte
			d.press(1, 0, p[0], p[1]);
			// The first point is the handle rotated a quarter turn about the middle, (dx, dy)
			// becoming (dy, -dx). The second is its point reflection 2m-p. For example, a handle
			// at (mx, my-r) goes to (mx-r, my) and then to (mx, my+r).
			d.dragTo(1, 0, mx + (p[1] - my), my - (p[0] - mx));
			d.dragTo(1, 0, 2 * mx - p[0], 2 * my - p[1]);
			d.release(1, 0, 2 * mx - p[0], 2 * my - p[1]);
			// das auf dem Kopf stehende Feld mit Strg verschieben (sonst setzt der Klick die Einfuegemarke)
			d.drag(1, ViewportDriver.CTRL, mx, my, mx + 2, my + 1);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(vorher);
		}
		assertNull("Fehler beim Zeichnen der Vorschau", fehler[0]);
		// Half a turn is π within 0.02, and the middle moves by the drag offset (2, 1) within
		// 0.03.
		assertEquals(Math.PI, f.getAngle(), 0.02);
		assertEquals(mx + 2, f.getMidX(), 0.03);
		assertEquals(my + 1, f.getMidY(), 0.03);
	}
}
