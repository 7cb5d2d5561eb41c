package gui.components.choosepupilpanel;

import static gui.components.choosepupilpanel.Zeugnisprogramm.feld;
import static gui.components.choosepupilpanel.Zeugnisprogramm.fokus;
import static gui.components.choosepupilpanel.Zeugnisprogramm.text;
import static gui.components.choosepupilpanel.Zeugnisprogramm.tippe;
import static gui.components.choosepupilpanel.Zeugnisprogramm.waehleSchueler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import document.marks.MyMarkField;
import gui.components.mainpanel.MainPanelController;

import org.junit.Test;

/** ein anderer Schüler öffnet sein Zeugnis; zurück beim ersten sind dessen Eingaben noch da. */
public class SchuelerWechselTest {

	@Test
	public void eingabenBleibenBeimSchuelerwechsel() throws Exception {
		Zeugnisprogramm.starte("userMode_in_ASV");
		MyMarkField mathe = feld("Mathematik");
		fokus(mathe);
		tippe("2");
		waehleSchueler(1);
		assertTrue(text("Schueler").startsWith("für Berta Bartoschek"));
		assertEquals("---", ((MyMarkField) feld("Mathematik")).getModel().getText());
		// die Eingaben des ersten Schülers zählen als ungespeichert, auch ohne sein Zeugnis offen
		assertTrue(MainPanelController.getInstance().getDataProvider().isDirty());
		waehleSchueler(0);
		assertEquals("2", ((MyMarkField) feld("Mathematik")).getModel().getText());
	}
}
