/*
 * Builds text with a bold word, a pasted text menu and a manual hyphenation point, then saves and
 * reopens it with `speichernUndOeffnen`. The reopened text is checked for its characters, its
 * styles, the shared style instance, the menu range and the hyphenation point.
 */
package document.text;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import document.MyDocument;
import document.MyDocumentXmlTest;
import document.text.chunks.TextChunk;
import document.text.menutext.TextMenu;
import gui.actions.textstyle.SetBoldAction;
import util.clipboard.ClipboardHelper;

/** Regeln zu Schriftstil, Silbentrennung und Textmenues: Stile, Textmenues und eigene Trennstellen ueberstehen Speichern und Oeffnen. */
public class TextSpeichernLadenTest {

	@Test
	public void stileMenuesUndTrennstellenBleiben() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("Zeugnisse ");
		t.key(KeyEvent.VK_HOME);
		// Nine characters from the start mark "Zeugnisse".
		t.keys(9, SHIFT, KeyEvent.VK_RIGHT);
		onEdt(() -> SetBoldAction.getInstance().actionPerformed(null));
		t.key(KeyEvent.VK_END);
		ClipboardHelper.getInstance().setClipboardContents("Note:[[X||gut|schlecht]]");
		// Ctrl+B inserts the clipboard text. The menu markup shows its first option, so "Note:gut"
		// is added.
		t.key(CTRL, KeyEvent.VK_B);
		t.key(KeyEvent.VK_HOME);
		t.keys(4, 0, KeyEvent.VK_RIGHT);
		// The caret sits after "Zeug", so Ctrl+Minus records a manual hyphenation point at 4.
		t.key(CTRL, KeyEvent.VK_MINUS);

		MyDocument gelesen = MyDocumentXmlTest.speichernUndOeffnen(t.tf.getPage().getDocument());

		AttributedText vorher = t.tc.getAttributedText();
		AttributedText at = ((MyTextField) gelesen.getViews().get(0).getPage(0).getObjects().get(0))
				.getTextfieldController().getAttributedText();
		// Positions: "Zeugnisse" 0..8, space 9, "Note:" 10..14, "gut" 15..17, closing newline 18.
		assertEquals("Zeugnisse Note:gut\n", at.getText());
		assertTrue(at.getTextStyle(3).isBold());
		assertFalse(at.getTextStyle(12).isBold());
		// gleiche Werte geben dieselbe Stilinstanz
		assertSame(vorher.getTextStyle(12), at.getTextStyle(12));
		// das an "Note:" geklebte Menue und die Trennstelle hinter "Zeug"
		TextMenu menue = ((TextChunk) at.intToChunkPosition(16).getChunk()).getTextMenu();
		// Index 16 lies in "gut", and the menu covers 15 up to 18.
		assertEquals(15, at.getStartOfTextMenu(menue));
		assertEquals(18, at.getEndOfTextMenu(menue));
		assertEquals("[4]", ((TextChunk) at.intToChunkPosition(0).getChunk()).getManualHyphenationPositions().toString());
	}
}
