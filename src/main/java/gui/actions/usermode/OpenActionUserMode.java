/*
 * Loads a data file chosen by the user into the shared DataProvider. The user picks a file in an
 * open dialog; it is parsed as XML, and the "Exchange" element under the root is handed to the
 * exchange object's deserialize. After a load, the pupil panel and toolbars are refreshed, the
 * first pupil row is selected, and the filename is recorded with the dirty flag cleared.
 * getInstance creates the shared instance lazily, and dispose drops it so the next call builds a
 * new one.
 */
package gui.actions.usermode;

import data.localdatabase.DBExchangeObject;
import data.localdatabase.DataProvider;

import gui.actions.MyAction;
import gui.components.mainpanel.MainPanelController;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.AppError;
import util.io.XMLFilter;
import util.language.Lang;
import util.xml.XMLReader;

public class OpenActionUserMode extends MyAction {

	private static final long serialVersionUID = 1L;

	private static OpenActionUserMode instance = null;

	public static OpenActionUserMode getInstance() {
		if (instance == null) {
			instance = new OpenActionUserMode();
		}
		return instance;
	}

	private OpenActionUserMode() {
		super("Datendatei Öffnen ...", "data/img/menu/16/fileopen.png");
	}

	/**
	 * Nothing happens if the dialog is cancelled. Nothing happens either, with no message, when
	 * the root has no "Exchange" element.
	 */
	public void actionPerformed(ActionEvent e) {

		// Create a file chooser
		final JFileChooser fc = new JFileChooser();

		// Only show xml:
		fc.addChoosableFileFilter(new XMLFilter());

		// Show it.
		int returnVal = fc.showOpenDialog(MainPanelController.getInstance().getMainPanel());

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			DataProvider dp = null;
			try {
				File file = fc.getSelectedFile();
	            // The path reaches XMLReader as an ASCII URI string rather than a plain file path.
	            String filepath = file.toURI().toASCIIString();

				Document doc = XMLReader.readFile(filepath);
				Element root = XMLReader.root(doc);
				Element exchangeElement = XMLReader.element(root, "Exchange");

				if (exchangeElement != null) {
					MainPanelController.getInstance().getMainPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					// dp is set only after the Exchange element is found. A failure while reading
					// or parsing therefore leaves the earlier filename and dirty flag untouched,
					// because the catch block resets them only when dp is set.
					dp = MainPanelController.getInstance().getDataProvider();
					DBExchangeObject dbeo = dp.getExchangeObject();
					dbeo.deserialize(exchangeElement);

					MainPanelController.getInstance().getPupilPanel().setDataProvidedStatus();
					MainPanelController.getInstance().getMainPanel().setupToolbarsAccordingToToggleEditMode(MainPanelController.getInstance().getPupilPanel().isDataProvided());
					MainPanelController.getInstance().getPupilPanel().selectPupilRow(0);

					// Filename and the clean flag are set only after deserialize succeeded; an
					// exception skips both; the catch then detaches the data from the earlier filename.
					dp.setFilename(file.getAbsolutePath());
					MainPanelController.getInstance().setDataProviderDirty(false);
				}
			} catch (Exception ex) {
				System.out.println(ex);
				ex.printStackTrace();
				if (dp != null) {
					// The data may be partly replaced, so it no longer belongs to the earlier file.
					dp.setFilename("");
					MainPanelController.getInstance().setDataProviderDirty(true);
				}
				AppError.showError(AppError.WARNING, Lang.get("Die Datei konnte nicht geöffnet werden.") + "\n" + ex.getMessage());
			} finally {
				// Restoring the cursor in finally means a failed load never leaves the wait cursor
				// showing.
				MainPanelController.getInstance().getMainPanel().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
