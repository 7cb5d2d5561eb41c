package document.marks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import util.math.PointDouble;

/** Regeln, auf denen die Notenfelder ruhen: Tasten und Texte jedes Notenmodells; Treffertest eines gedrehten Notenfeldes. */
public class NotenfeldRegelnTest {

	/** Jede Taste wird angenommen und zeigt danach den Text an gleicher Stelle. */
	private static void angenommen(AbstractMarkModel m, String tasten, String... texte) {
		for (int i = 0; i < tasten.length(); i++) {
			assertTrue(m.typeCharacter(tasten.charAt(i)));
			assertEquals(texte[i], m.getText());
		}
	}

	/** Backspace, Entf und '-' löschen; andere Tasten werden abgelehnt und ändern nichts. */
	private static void loeschenUndAbgelehnt(AbstractMarkModel m, String abgelehnt) {
		for (char c : new char[] { '\b', '\u007f', '-' }) {
			assertTrue(m.typeCharacter('2'));
			assertTrue(m.typeCharacter(c));
			assertEquals("---", m.getText());
		}
		for (char c : abgelehnt.toCharArray())
			assertFalse(m.typeCharacter(c));
		assertEquals("---", m.getText());
	}

	@Test
	public void jedesModellNimmtSeineTastenAn() {
		MarkModelFactory mf = MarkModelFactory.getInstance();
		AbstractMarkModel m = mf.getMarkType("1-6", new MyMarkField());
		angenommen(m, "1\"§a$Um", "1", "2", "3", "4", "4", "6", "5");
		loeschenUndAbgelehnt(m, "70xc");

		m = mf.getMarkType(1, new MyMarkField());
		angenommen(m, "s2%U!b", "sehr gut", "gut", "mangelhaft", "ungenügend", "sehr gut", "befriedigend");
		loeschenUndAbgelehnt(m, "7x");

		m = mf.getMarkType("A-D", new MyMarkField());
		angenommen(m, "aB3d", "A", "B", "C", "D");
		loeschenUndAbgelehnt(m, "5Es0");
	}

	@Test
	public void treffertestLaesstDenMauspunktUnveraendert() {
		MyMarkField f = new MyMarkField();
		f.setMidX(5);
		f.setMidY(5);
		f.setWidth(4);
		f.setHeight(2);
		f.setAngleInDegrees(90);
		PointDouble p = new PointDouble(5.5, 6.5);
		assertTrue(f.isInside(p));
		assertTrue(f.isInside(p));
		assertEquals(new PointDouble(5.5, 6.5), p);
	}
}
