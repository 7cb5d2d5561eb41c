/*
 * Types a sentence too long for a 3 by 1 cm text field and waits for the field's first icon to
 * become visible, then deletes the whole text and waits for the icon to hide again.
 */
package document.text;

import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

import gui.components.pageviewport.ViewportDriver;
import gui.icons.ViewportIcon.MouseState;

/** das Warnsymbol erscheint, solange der Text nicht ins Feld passt. */
public class UeberlaufTest {

	@Test
	public void warnsymbolBeiZuLangemText() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(3, 1);
		t.type("Das Arbeitsverhalten ist lobenswert.");
		// The icon state can change only after queued work runs, so the loop flushes up to 20
		// times before asserting.
		for (int i = 0; i < 20 && t.tf.getIcons().get(0).getMouseState() != MouseState.normal; i++)
			ViewportDriver.flush();
		assertEquals(MouseState.normal, t.tf.getIcons().get(0).getMouseState());
		t.key(SHIFT, KeyEvent.VK_HOME);
		t.key(KeyEvent.VK_DELETE);
		for (int i = 0; i < 20 && t.tf.getIcons().get(0).getMouseState() != MouseState.invisible; i++)
			ViewportDriver.flush();
		assertEquals(MouseState.invisible, t.tf.getIcons().get(0).getMouseState());
	}
}
