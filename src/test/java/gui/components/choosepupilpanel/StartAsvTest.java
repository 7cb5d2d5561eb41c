package gui.components.choosepupilpanel;

import static gui.components.choosepupilpanel.Zeugnisprogramm.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** userMode_in_ASV holt die Schüler aus TestDatabase; das Zeugnis des ersten ist geöffnet und von seinen Skripten ausgefüllt. */
public class StartAsvTest {

	@Test
	public void ersterSchuelerIstGeoeffnetUndAusgefuellt() {
		Zeugnisprogramm.starte("userMode_in_ASV");
		assertEquals("Andraschko", Zeugnisprogramm.tabelle().getValueAt(0, 1));
		// seine Zeile ist gewählt, so dass die Zeugnisauswahl für ihn gilt
		assertEquals(0, Zeugnisprogramm.tabelle().getSelectedRow());
		assertEquals("für Anna Andraschko\ngeboren am 17.04.1999 in München\nKlasse 4a im Schuljahr 2008/09",
				text("Schueler"));
		assertEquals("Lukas-Lokomotivführer-Volksschule Lummerland", text("Schule"));
		// DOCUMENT_SETUP setzt ortDatum, das OBJECT_SETUP des Feldes danach einsetzt
		assertEquals("Lummerland, den 21.07.2008", text("Ort und Datum"));
	}
}
