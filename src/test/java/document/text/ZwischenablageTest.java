/*
 * Drives one text field through copy, paste and cut with Ctrl+C/V/X and checks text, cursor and
 * system clipboard after each step, then pastes clipboard text holding menu markup with Ctrl+B and
 * checks that a text menu results.
 */
package document.text;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.KeyEvent;

import org.junit.Test;

import document.text.chunks.TextChunk;
import util.clipboard.ClipboardHelper;

/** Strg+C/X/V ueber die Systemzwischenablage; Strg+B fuegt [[name||a|b]] als Textmenue ein. */
public class ZwischenablageTest {

	@Test
	public void kopierenAusschneidenEinfuegenUndMenue() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("Hallo Welt");
		// Four Shift+Left presses from the end of "Hallo Welt" select its last four characters,
		// "Welt".
		t.keys(4, SHIFT, KeyEvent.VK_LEFT);
		t.key(CTRL, KeyEvent.VK_C);
		assertEquals("Welt", ClipboardHelper.getInstance().getClipboardContents());
		t.key(KeyEvent.VK_END);
		t.key(CTRL, KeyEvent.VK_V);
		assertEquals("Hallo WeltWelt", t.text());
		// The cursor stays after the pasted text: 10 characters plus 4 gives 14.
		assertEquals(14, t.tc.getCursorPos());
		t.key(SHIFT, KeyEvent.VK_HOME);
		t.key(CTRL, KeyEvent.VK_X);
		assertEquals("", t.text());
		assertEquals("Hallo WeltWelt", ClipboardHelper.getInstance().getClipboardContents());

		ClipboardHelper.getInstance().setClipboardContents("Note: [[A||gut|schlecht]].");
		t.key(CTRL, KeyEvent.VK_B);
		assertEquals("Note: gut.", t.text());
		assertEquals(10, t.tc.getCursorPos());
		AttributedText at = t.tc.getAttributedText();
		assertNotNull(((TextChunk) at.intToChunkPosition(7).getChunk()).getTextMenu());
	}
}
