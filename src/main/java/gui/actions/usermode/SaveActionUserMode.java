/*
 * Writes the current data to an XML file, reusing the filename the DataProvider already holds and
 * asking through a save dialog only when that name is empty. First the report being edited is
 * serialized into the records, so edits not yet committed are included. The exchange object
 * serializes into a "zeugnisdaten" root element, which is then written out. On success the path
 * becomes the stored filename and the dirty flag is cleared.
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

public class SaveActionUserMode extends MyAction {

	private static final long serialVersionUID = 1L;

	private static SaveActionUserMode instance = null;

	public static SaveActionUserMode getInstance() {
		if (instance == null) {
			instance = new SaveActionUserMode();
		}
		return instance;
	}

	private SaveActionUserMode() {
		super("Datendatei Speichern", "data/img/menu/16/filesaveas.png");
	}

	public void actionPerformed(ActionEvent e) {
		MainPanelController mpc = MainPanelController.getInstance();
		// Persistiere aktuelles Zeugnis in den Records:
		mpc.serializeCurrentEditedZeugnis();

		DataProvider dp = mpc.getDataProvider();
		DBExchangeObject dbe = dp.getExchangeObject();

		File file = null;

		// An empty filename means no file is attached yet, or a failed open has detached one.
		// Cancelling the dialog leaves file null, so nothing is written.
		if (!dp.getFilename().isEmpty()) {
			file = new File(dp.getFilename());
		} else {
			// Create a file chooser
			final JFileChooser fc = new JFileChooser();
			// Only show xml:
			fc.addChoosableFileFilter(new XMLFilter());
			int returnVal = fc.showSaveDialog(MainPanelController.getInstance().getMainPanel());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				file = fc.getSelectedFile();
			}
		}

		if (file != null) {
			try {
				// The check is case sensitive: "noten" becomes "noten.xml", and "noten.XML"
				// becomes "noten.XML.xml".
				if (!file.getName().endsWith(".xml")) {
					file = new File(file.getAbsolutePath() + ".xml");
				}

				Document doc = XMLWriter.createEmptyDocument();
				Element element = doc.createElement("zeugnisdaten");
				doc.appendChild(element);
				dbe.serialize(element);
				XMLWriter.writeToFile(doc, file);

				// Filename and clean flag are set only after the write returned, so a later Save
				// goes to this file.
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
