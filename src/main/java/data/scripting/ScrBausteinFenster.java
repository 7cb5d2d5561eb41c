package data.scripting;

import data.localdatabase.DBSchuelerDaten;
import data.localdatabase.DBZeugnisDaten;

import document.AbstractKeyboardFocusable;
import document.text.MyTextField;
import document.text.TextFieldController;

import gui.components.bemerkungspanel.BemerkungsPanelController;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import javax.swing.SwingUtilities;

public class ScrBausteinFenster {

	private DBSchuelerDaten schueler;
	private DBZeugnisDaten zeugnis;

	public ScrBausteinFenster(DBSchuelerDaten schueler, DBZeugnisDaten zeugnis) {
		this.schueler = schueler;
		this.zeugnis = zeugnis;
	}

	/**
	 * Acts only when the keyboard focus of the active page is a MyTextField; any other focus makes
	 * this call do nothing.
	 */
	public void zeigeTextbausteine(String dateiname, String kennung) {
		PageViewPortController pvc = DocumentTabbedPaneController
				.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController();
		AbstractKeyboardFocusable akf = pvc.getStateInfo()
				.getKeyboardFocusableObject();
		if (akf instanceof document.text.MyTextField)
			zeigeTextbausteine(dateiname, kennung, (MyTextField) akf);
	}

	/**
	 * Shows the text modules for the given text field, which need not have the focus.
	 */
	void zeigeTextbausteine(String dateiname, String kennung, MyTextField tf) {
		TextFieldController tfc = tf.getTextfieldController();
		String vorname = schueler.getStringValueNotNull("vorname");
		BemerkungsPanelController bpc = MainPanelController.getInstance()
				.getBemerkungsPanelController();
		// The first character of "geschlecht" is passed on, so that value must be non-empty or
		// charAt throws. The text field's controller is passed so the panel can act on that
		// field.
		bpc.setupBemerkungsPanel(dateiname, kennung, schueler
				.getStringValueNotNull("geschlecht").charAt(0), vorname,
				'v', tfc);
		MainPanelController.getInstance().enableBemerkungsSplitPane(true);

		// Queued on the Swing event thread, so the cursor update runs after events already
		// pending, including any raised by the panel setup above.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DocumentTabbedPaneController.getInstance()
						.getActivePageScrollPaneController()
						.getPageViewPortController().updateCursor(true);
			}
		});
	}

}
