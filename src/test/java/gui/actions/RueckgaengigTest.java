/*
 * Checks that undo first works on the focused text field's own history and, once that is empty,
 * falls through to the document's history, and that redo also serves the field first.
 */
package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.MyRectangle;
import document.text.MyTextField;

import gui.components.pageviewport.ViewportDriver;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** Rückgängig/Wiederholen der Dokumentbefehle, auch während ein Textfeld den Fokus hat. */
public class RueckgaengigTest {

	@Test
	public void erstTextfeldDannDokument() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyTextField tf = d.drawMarked(new MyTextField(5, 5, 4, 2, 0));
			MyRectangle r = d.drawMarked(new MyRectangle(9, 8, 4, 1, 0));
			d.c.getStateInfo().setKeyboardFocusableObject(tf);
			// Typing 'x' straight into the field records one step in the field's own command
			// manager.
			tf.keyTyped(new KeyEvent(d.c.getPageViewport(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'), d.c);
			assertTrue(tf.getTextfieldController().getCommandManager().canUndo());
			UndoAction.getInstance().actionPerformed(null);
			assertFalse(tf.getTextfieldController().getCommandManager().canUndo());
			assertTrue(d.page.getObjects().contains(r));
			// das Feld hat nichts mehr: jetzt greift die Geschichte des Dokuments
			UndoAction.getInstance().actionPerformed(null);
			assertFalse(d.page.getObjects().contains(r));
			// The first redo restores the typed character in the field, and the second restores
			// the rectangle, giving two objects.
			RedoAction.getInstance().actionPerformed(null);
			assertTrue(tf.getTextfieldController().getCommandManager().canUndo());
			RedoAction.getInstance().actionPerformed(null);
			assertEquals(2, d.page.getObjects().size());
		});
	}
}
