package document.text;

import static gui.components.pageviewport.ViewportDriver.CTRL;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** ein langes Wort wird am Zeilenende nach deutschen Regeln getrennt; Strg+Minus setzt eine eigene Trennstelle. */
public class SilbentrennungTest {

	@Test
	public void automatischUndManuellGetrennt() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(2.6, 3);
		t.type("Arbeitsverhalten");
		// Ar-beits-ver-hal-ten: die erste Zeile endet hinter "Arbeitsver"
		assertEquals(10, t.tc.getPosOneLineDown(0));
		t.keys(11, 0, KeyEvent.VK_LEFT);
		t.key(CTRL, KeyEvent.VK_MINUS);
		assertEquals(5, t.tc.getPosOneLineDown(0));
	}
}
