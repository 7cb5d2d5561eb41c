/*
 * In an 8 by 3 text field, centring the typed "ab" stores the centre alignment on the closing line
 * break and moves the caret more than 2 to the right. A Ctrl-click then marks the text field as an
 * object, and bottom alignment reaches both the field and its controller.
 */
package document.text;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import document.text.chunks.LineBreak;
import gui.actions.textstyle.SetAlignmentCenterAction;
import gui.actions.textstyle.SetVerticalTextfieldAlignmentBottomAction;

/** Absatz zentrieren; Textfeld markieren und den Text unten ausrichten. */
public class AusrichtungTest {

	@Test
	public void zentriertUndUnten() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("ab");
		// Caret x before centring, used as the baseline for the shift.
		float links = t.tc.getCursorShape().getX1();
		onEdt(() -> SetAlignmentCenterAction.getInstance().actionPerformed(null));
		AttributedText at = t.tc.getAttributedText();
		// The paragraph alignment is held by the last chunk, a `LineBreak`.
		assertEquals(HorizontalAlignment.center, ((LineBreak) at.chunks.get(at.chunks.size() - 1)).getAlignment());
		assertTrue(t.tc.getCursorShape().getX1() > links + 2);

		// With Ctrl the click marks the field itself instead of placing the caret.
		t.click(CTRL, 4.3, 4.3);
		assertTrue(t.c.getStateInfo().isMarked(t.tf));
		onEdt(() -> SetVerticalTextfieldAlignmentBottomAction.getInstance().actionPerformed(null));
		assertEquals(VerticalAlignment.bottom, t.tf.getVerticalAlignment());
		assertEquals(VerticalAlignment.bottom, t.tc.getVerticalAlignment());
	}
}
