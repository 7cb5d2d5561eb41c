package document.text.hyphenation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Regeln der Silbentrennung: Trennmuster (dehypha.tex), die Ausnahmetabelle, Bindestriche und lange Woerter. */
public class SilbentrennungRegelnTest {

	private static String getrennt(String wort) {
		return Hyphenation.getInstance().getSpelledWord(wort);
	}

	@Test
	public void musterUndAusnahmetabelle() {
		assertEquals("Zeug-nis-se", getrennt("Zeugnisse"));
		assertEquals("Stra-ße", getrennt("Straße"));
		assertEquals("Ar-beits-ver-hal-ten", getrennt("Arbeitsverhalten"));
		// die Muster trennen "be-inhal-tet"; die Tabelle gilt, auch gross geschrieben
		assertEquals("Be-in-hal-tet", getrennt("Beinhaltet"));
		assertEquals("Mu-sik-er-zie-hung", getrennt("Musikerziehung"));
	}

	@Test
	public void bindestrichUndUeberlangeWoerter() {
		// nach dem Bindestrich zaehlt texhyphj ein unsichtbares Zeichen mit
		assertEquals("Mül-ler-Lü-den-scheidt", getrennt("Müller-Lüdenscheidt"));
		// mehr als 127 Zeichen, etwa eine Unterschriftenlinie
		assertEquals(0, Hyphenation.getInstance().getHyphenationArray("_".repeat(140)).length);
		byte[] pos = Hyphenation.getInstance().getHyphenationArray("Arbeitsverhalten".repeat(10));
		assertArrayEquals(new byte[] { 2, 7, 10, 13 }, java.util.Arrays.copyOf(pos, 4));
		assertEquals(125, pos[pos.length - 1]);
	}
}
