package document.text;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import document.text.chunks.TextChunk;
import gui.components.popupmenus.textpopupmenu.TextPopupMenu;
import util.clipboard.ClipboardHelper;

/** Klick auf ein Menuewort, Eintrag waehlen; rueckgaengig im Textfeld. */
public class TextmenueTest {

	/** Klick auf das Menuewort an der Einfuegemarke, dann den zweiten Eintrag waehlen. */
	private static void zweitenEintragWaehlen(TextfeldTreiber t) throws Exception {
		CursorShape cs = t.tf.getCursorShape();
		t.click(0, cs.getX1(), (cs.getY1() + cs.getY2()) / 2);
		TextPopupMenu popup = (TextPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		onEdt(((JMenuItem) popup.getSubElements()[1])::doClick);
		onEdt(() -> popup.setVisible(false));
	}

	@Test
	public void menuewortWaehlenUndZurueck() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		ClipboardHelper.getInstance().setClipboardContents("Note: [[A||gut|schlecht]].");
		t.key(CTRL, KeyEvent.VK_B);
		t.key(KeyEvent.VK_LEFT);
		t.key(KeyEvent.VK_LEFT);
		zweitenEintragWaehlen(t);
		assertEquals("Note: schlecht.", t.text());
		AttributedText at = t.tc.getAttributedText();
		assertNotNull(((TextChunk) at.intToChunkPosition(8).getChunk()).getTextMenu());
		// die Wahl liegt im Verlauf des Textfelds und bringt das Menue zurueck
		onEdt(t.tf::undoCommand);
		assertEquals("Note: gut.", t.text());
		assertNotNull(((TextChunk) at.intToChunkPosition(7).getChunk()).getTextMenu());
	}

	@Test
	public void kuerzererEintragLaesstCursorImWort() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		ClipboardHelper.getInstance().setClipboardContents("[[A||schlecht|x]].");
		t.key(CTRL, KeyEvent.VK_B);
		t.keys(6, 0, KeyEvent.VK_LEFT);
		assertEquals(3, t.tc.getCursorPos());
		zweitenEintragWaehlen(t);
		// der Cursor stand im Menuewort und steht nun am Ende des kuerzeren Eintrags
		assertEquals("x.", t.text());
		assertEquals(1, t.tc.getCursorPos());
	}
}
