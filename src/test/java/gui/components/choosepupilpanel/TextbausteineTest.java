/*
 * Opens the text-module panel with F1 in the remarks field of the second pupil, then selects the
 * first module and inserts it. The inserted sentence must carry the pupil's first name and
 * feminine forms. Opening the panel alone leaves the data provider clean; only the insertion marks
 * it dirty.
 */
package gui.components.choosepupilpanel;

import static gui.components.choosepupilpanel.Zeugnisprogramm.feld;
import static gui.components.choosepupilpanel.Zeugnisprogramm.fokus;
import static gui.components.choosepupilpanel.Zeugnisprogramm.text;
import static gui.components.pageviewport.ViewportDriver.findIn;
import static gui.components.pageviewport.ViewportDriver.flush;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import gui.components.bemerkungspanel.BemerkungsList;
import gui.components.bemerkungspanel.BemerkungsPanel;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.ViewportDriver;

import org.junit.Test;

/** F1 im Bemerkungsfeld öffnet die Textbausteine; der gewählte wird mit Name und Wunschform eingefügt. */
public class TextbausteineTest {

	@Test
	public void bausteinFuerSchuelerinInVergangenheitMitName() throws Exception {
		Zeugnisprogramm.starte("userMode_in_ASV");
		Zeugnisprogramm.waehleSchueler(1);
		MainPanelController mpc = MainPanelController.getInstance();
		fokus(feld("Bemerkungen"));
		ViewportDriver.active().key(KeyEvent.VK_F1);
		assertTrue(mpc.isBemerkungspanelOpen());
		// Showing the panel must not count as a change.
		assertFalse(mpc.isDataProviderDirty());
		BemerkungsPanel p = mpc.getBemerkungsPanelController().getBemerkungsPanel();
		// Selection and click both run on the EDT. The flush that follows lets the insertion
		// finish before the field text is read.
		onEdt(() -> findIn(BemerkungsList.class, p, 0).setSelectedIndex(0));
		onEdt(() -> ViewportDriver.clickButton(p, "Einfügen"));
		flush();
		assertEquals("Berta zeigte sich stets hilfsbereit und freundlich gegenüber ihren Mitschülern.",
				text("Bemerkungen").trim());
		assertTrue(mpc.isDataProviderDirty());
	}
}
