package document.text;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import gui.actions.editgroupzorder.CopyAction;
import gui.actions.textstyle.SetBoldAction;
import util.clipboard.ClipboardHelper;

/** Regeln zum Tippen und zur Zwischenablage: Markierung beim Loeschen und Ueberschreiben, Umfang des Rueckgaengig. */
public class TextBearbeitungRegelnTest {

	@Test
	public void markierungBeimLoeschenUndUeberschreiben() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("abc def");
		// Klick mit winzigem Ziehen hinter dem Text: leere, aber aktive Markierung
		CursorShape cs = t.tf.getCursorShape();
		double y = (cs.getY1() + cs.getY2()) / 2;
		t.drag(cs.getX1() + 1, y, cs.getX1() + 1.02, y);
		assertTrue(t.tc.isMarkingActive());
		t.key(KeyEvent.VK_BACK_SPACE);
		t.key(KeyEvent.VK_BACK_SPACE);
		assertEquals("abc d", t.text());
		// rueckwaerts bis zum Anfang markiert: Rueckschritt loescht die Markierung
		t.key(KeyEvent.VK_LEFT);
		t.key(SHIFT, KeyEvent.VK_HOME);
		t.key(KeyEvent.VK_BACK_SPACE);
		assertEquals("d", t.text());
		// Tippen ueber eine Markierung gibt Cursor und Kopieren wieder frei
		t.key(SHIFT, KeyEvent.VK_END);
		assertTrue(CopyAction.getInstance().isEnabled());
		t.type("x");
		assertEquals("x", t.text());
		assertFalse(CopyAction.getInstance().isEnabled());
		assertTrue(t.c.getCursorController().isEnabled());
	}

	@Test
	public void rueckgaengigEntferntGenauDasEingefuegte() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("Er arbeitet ");
		ClipboardHelper.getInstance().setClipboardContents("[[A||gut|schlecht]]. Weiter");
		t.key(CTRL, KeyEvent.VK_B);
		assertEquals("Er arbeitet gut. Weiter", t.text());
		onEdt(t.tf::undoCommand);
		assertEquals("Er arbeitet ", t.text());
		// eine Bemerkung mit Menue an der Einfuegemarke, wie das Bemerkungsfeld sie einfuegt
		t.key(KeyEvent.VK_HOME);
		onEdt(() -> t.tc.insertBemerkung("[[B||Tim|Tom]]"));
		assertEquals("Tim Er arbeitet ", t.text());
		assertEquals(4, t.tc.getCursorPos());
		onEdt(t.tf::undoCommand);
		assertEquals("Er arbeitet ", t.text());
	}

	@Test
	public void fettAufLeereMarkierungAmAnfangRueckgaengig() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("Hallo");
		t.key(KeyEvent.VK_HOME);
		// Klick mit winzigem Ziehen am Textanfang: leere, aber aktive Markierung
		CursorShape cs = t.tf.getCursorShape();
		double y = (cs.getY1() + cs.getY2()) / 2;
		t.drag(cs.getX1() + 0.02, y, cs.getX1() + 0.06, y);
		assertTrue(t.tc.isMarkingActive());
		assertEquals(t.tc.getMarkStart(), t.tc.getMarkEnd());
		onEdt(() -> SetBoldAction.getInstance().actionPerformed(null));
		onEdt(t.tf::undoCommand);
		assertEquals("Hallo", t.text());
	}
}
