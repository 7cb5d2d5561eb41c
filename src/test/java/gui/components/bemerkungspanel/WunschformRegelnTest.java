/*
 * Tests the remark building blocks: reading one placeholder map in parentheses, choosing a map in
 * a Bemerkung by the requested form code, and the form code the panel builds from its radio
 * buttons and from the text before the cursor.
 */
package gui.components.bemerkungspanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import document.text.AttributedText;
import document.text.MyTextField;
import document.text.TextFieldController;
import document.text.TextStyleFactory;

import java.awt.Color;

import org.junit.Test;

/** Regeln der Textbausteine: Platzhalterkarten, Wahl der Karte nach Wunschform, Wunschform-Code des Panels. */
public class WunschformRegelnTest {

	@Test
	public void platzhalterkarteLesen() {
		PlaceholderMap pm = new PlaceholderMap();
		// Reading starts at index 1, after the "x", covers "(wpv:VN|zeigte|ihren)" and returns 22,
		// the index just past its closing parenthesis; the second map is left unread.
		assertEquals(22, pm.init("x(wpv:VN|zeigte|ihren)(muv:Er)", 1));
		assertEquals("wpv", pm.getType());
		assertArrayEquals(new String[] { "VN", "zeigte", "ihren" }, pm.getPlaceholders());
		pm = new PlaceholderMap();
		// "(buv:)" has 6 characters, so 6 is again the index after it.
		assertEquals(6, pm.init("(buv:)", 0)); // Karte ohne Werte
		assertEquals(0, pm.getPlaceholders().length);
	}

	@Test
	public void karteNachWunschform() {
		Bemerkungen datei = new Bemerkungen();
		datei.getFromFile("bausteine_gs_23.01.2008.txt");
		assertEquals("Klassengemeinschaft", datei.getSubfieldLongform("SOZV_KLA"));
		Bemerkung regeln = datei.getBemerkungen().get(1); // (mpg:VN|hält)(mug:Er|hält)(wpg:VN|hält)…
		// As the expected sentences show, the second letter p gives the name and u the pronoun,
		// and the third letter g gives present and v past tense.
		assertEquals("Anna hielt sich [[meist|überwiegend]] an die vereinbarten Regeln.", regeln.getBemerkung("wpv", "Anna"));
		assertEquals("Sie hält sich [[meist|überwiegend]] an die vereinbarten Regeln.", regeln.getBemerkung("wug", "Anna"));
		assertEquals("Er hielt sich [[meist|überwiegend]] an die vereinbarten Regeln.", regeln.getBemerkung("muv", "Ernst"));
		// "b" gilt für beide Geschlechter, nur die Zeit entscheidet
		assertEquals("Die Hausaufgaben waren [[oft|manchmal]] unvollständig.", datei.getBemerkungen().get(8).getBemerkung("wuv", "Eva"));
		// eine Karte des verlangten Geschlechts geht einer "b"-Karte vor
		Bemerkung b = new Bemerkung();
		b.addStringWithMaps("10_LERN_ARB_1_/1 lernt.", "(bpg:VN)(wug:Sie)");
		// The wug map wins for wpg here, although bpg would match the other two letters.
		assertEquals("Sie lernt.", b.getBemerkung("wpg", "Eva"));
		b = new Bemerkung();
		b.addStringWithMaps("9_LERN_ARB_1_/1 lernt.", "(mpg:VN)");
		assertEquals("Eva lernt.", b.getBemerkung("wuv", "Eva")); // passt keine Karte, gilt die erste
	}

	@Test
	public void wunschformCodeAusDenKnoepfen() {
		MyTextField tf = new MyTextField(5, 5, 10, 3, 0);
		TextFieldController tfc = tf.getTextfieldController();
		BemerkungsPanelController bpc = new BemerkungsPanelController();
		// Setup with gender 'w', name Anna and tense 'v', so the first remark comes out in the
		// past tense with the name.
		bpc.setupBemerkungsPanel("bausteine_gs_23.01.2008.txt", "sozv", 'w', "Anna", 'v', tfc);
		Bemerkung erste = bpc.getBemerkungsPanel().getBemerkungen().get(0);
		assertEquals("Anna zeigte sich [[stets|immer]] hilfsbereit und freundlich gegenüber ihren Mitschülern.", erste.toString());
		// The radio buttons now request m, g and u: a male pronoun in the present tense, as the
		// next sentence shows.
		bpc.getBemerkungsPanel().setRadiobuttonStatus('m', 'g', 'u');
		bpc.getBemerkungsPanel().updateBemerkungsList("Anna");
		assertEquals("Er zeigt sich [[stets|immer]] hilfsbereit und freundlich gegenüber seinen Mitschülern.", erste.toString());
		// steht der Name schon im letzten Satz vor dem Cursor, schlägt das Panel das Fürwort vor
		AttributedText at = tfc.getAttributedText();
		at.insertAt("Anna lacht. ", at.intToChunkPosition(0), TextStyleFactory.getInstance().getTextStyle("Arial", 10, Color.black, false, false, false), null, true);
		// Cursor 11 stands right after "lacht.", so the last sentence before it contains Anna.
		tfc.setCursor(11);
		bpc.setupBemerkungen();
		// The sentence is female and in the past tense again, with the pronoun in place of the
		// name.
		assertEquals("Sie zeigte sich [[stets|immer]] hilfsbereit und freundlich gegenüber ihren Mitschülern.", erste.toString());
	}
}
