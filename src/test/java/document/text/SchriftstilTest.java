/*
 * After "Hallo Welt" is typed, Shift+Left four times marks "Welt", which is made bold and set to
 * size 20. Characters outside the marking keep their style, and a character typed after the
 * marking inherits the bold style.
 */
package document.text;

import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import gui.actions.textstyle.SetBoldAction;

/** Fett und Schriftgroesse fuer die Markierung und fuer neu Getipptes. */
public class SchriftstilTest {

	@Test
	public void markierungFettUndGroesser() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("Hallo Welt");
		// Four steps back from the end mark positions 6..9, "Welt".
		t.keys(4, SHIFT, KeyEvent.VK_LEFT);
		t.tf.getPage().getDocument().setDirty(false);
		onEdt(() -> SetBoldAction.getInstance().actionPerformed(null));
		onEdt(() -> t.tf.setFontSize(20));
		AttributedText at = t.tc.getAttributedText();
		// Index 7 lies in "Welt" and index 2 in "Hallo".
		assertTrue(at.getTextStyle(7).isBold());
		assertEquals(20, at.getTextStyle(7).getSize());
		assertFalse(at.getTextStyle(2).isBold());
		// Fett allein macht das Dokument schon geaendert
		assertTrue(t.tf.getPage().getDocument().isDirty());
		t.key(KeyEvent.VK_END);
		t.type("!");
		// The "!" at index 10 takes the bold style of the text before it.
		assertTrue(at.getTextStyle(10).isBold());
	}
}
