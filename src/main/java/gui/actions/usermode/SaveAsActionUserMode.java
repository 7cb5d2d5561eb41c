/*
 * Like Save, but always asks for the target through a save dialog, even when a filename is already
 * stored. The edited report is serialized into the records first, and the data is written under a
 * "zeugnisdaten" root element. A successful write makes the chosen path the DataProvider's
 * filename, so a later plain Save writes to the same file.
 */
package gui.actions.usermode;

import data.localdatabase.DBExchangeObject;
import data.localdatabase.DataProvider;

import gui.actions.MyAction;
import gui.components.mainpanel.MainPanelController;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.AppError;
import util.io.XMLFilter;
import util.language.Lang;
import util.xml.XMLWriter;

public class SaveAsActionUserMode extends MyAction {

	private static final long serialVersionUID = 1L;

	private static SaveAsActionUserMode instance = null;

	public static SaveAsActionUserMode getInstance() {
		if (instance == null) {
			instance = new SaveAsActionUserMode();
		}
		return instance;
	}

	private SaveAsActionUserMode() {
		super("Datendatei Speichern unter ...", "data/img/menu/16/filesaveas.png");
	}

	public void actionPerformed(ActionEvent e) {
		MainPanelController mpc = MainPanelController.getInstance();
		// Persistiere aktuelles Zeugnis in den Records:
		mpc.serializeCurrentEditedZeugnis();

		DataProvider dp = mpc.getDataProvider();
		DBExchangeObject dbe = dp.getExchangeObject();

		// Create a file chooser
		final JFileChooser fc = new JFileChooser();

		// Only show xml:
		fc.addChoosableFileFilter(new XMLFilter());

		// Show it.
		int returnVal = fc.showSaveDialog(MainPanelController.getInstance().getMainPanel());

		// Cancelling the dialog writes nothing and changes no state.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File file = fc.getSelectedFile();
				// The suffix check is case sensitive: "noten" becomes "noten.xml".
				if (!file.getName().endsWith(".xml")) {
					file = new File(file.getAbsolutePath()+".xml");
				}

				Document doc = XMLWriter.createEmptyDocument();
				Element element = doc.createElement("zeugnisdaten");
				doc.appendChild(element);
				dbe.serialize(element);
				XMLWriter.writeToFile(doc, file);

				// Reached only when the write returned without an exception; on failure the old
				// filename stays attached.
				dp.setFilename(file.getAbsolutePath());
				MainPanelController.getInstance().setDataProviderDirty(false);
			} catch (Exception ex) {
				System.out.println(ex);
				ex.printStackTrace();
				AppError.showError(AppError.WARNING, Lang.get("Die Datei konnte nicht gespeichert werden.") + "\n" + ex.getMessage());
			}
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
