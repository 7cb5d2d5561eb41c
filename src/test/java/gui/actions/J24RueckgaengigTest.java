package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.MyPage;
import document.MyRectangle;
import document.text.MyTextField;

import gui.Testdokument;
import gui.components.pageviewport.PageViewPortController;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** J24: Rückgängig/Wiederholen der Dokumentbefehle, auch während ein Textfeld den Fokus hat. */
public class J24RueckgaengigTest {

	@Test
	public void erstTextfeldDannDokument() {
		PageViewPortController c = Testdokument.neu();
		MyPage page = c.getView().getPage(0);
		MyTextField tf = Testdokument.zeichne(c, new MyTextField(5, 5, 4, 2, 0));
		MyRectangle r = Testdokument.zeichne(c, new MyRectangle(9, 8, 4, 1, 0));
		c.getStateInfo().setKeyboardFocusableObject(tf);
		tf.keyTyped(new KeyEvent(c.getPageViewport(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'), c);
		assertTrue(tf.getTextfieldController().getCommandManager().canUndo());
		UndoAction.getInstance().actionPerformed(null);
		assertFalse(tf.getTextfieldController().getCommandManager().canUndo());
		assertTrue(page.getObjects().contains(r));
		// das Feld hat nichts mehr: jetzt greift die Geschichte des Dokuments (W1)
		UndoAction.getInstance().actionPerformed(null);
		assertFalse(page.getObjects().contains(r));
		RedoAction.getInstance().actionPerformed(null);
		assertTrue(tf.getTextfieldController().getCommandManager().canUndo());
		RedoAction.getInstance().actionPerformed(null);
		assertEquals(2, page.getObjects().size());
	}
}
