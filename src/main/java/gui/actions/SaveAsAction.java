/*
 * Saves the document of the active tab to an XML file that the user picks. Before the dialog
 * opens, the main panel's current event script is stored, so the script is part of what gets
 * serialized. The document writes itself into a root element named document in a fresh DOM, and
 * that DOM is then written to the file. Any failure is printed to the console and shown as a
 * warning dialog.
 */
package gui.actions;

import document.MyDocument;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.AppError;
import util.io.XMLFilter;
import util.language.Lang;
import util.xml.XMLWriter;

public class SaveAsAction extends MyAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by getInstance and cleared by dispose, so the next call builds a new
	 * instance.
	 */
	private static SaveAsAction instance;

	public static SaveAsAction getInstance() {
		if (instance == null) {
			instance = new SaveAsAction();
		}
		return instance;
	}

	private SaveAsAction() {
		super("Speichern unter...", "data/img/menu/16/filesaveas.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController();
		
		//save code before saving a document
		MainPanelController.getInstance().saveCurrentEventScript();

		MyDocument document = controller.getDocument();

		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new XMLFilter());

		int returnVal = fc.showSaveDialog(MainPanelController.getInstance().getMainPanel());

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File file = fc.getSelectedFile();
				// The check is case-sensitive: "plan" becomes "plan.xml" in the same folder,
				// "plan.xml" is kept, and "plan.XML" becomes "plan.XML.xml".
				if (!file.getName().endsWith(".xml")) {
					file = new File(file.getAbsolutePath() + ".xml");
				}

				Document doc = XMLWriter.createEmptyDocument();
				Element element = doc.createElement("document");
				// The root element is attached before serializing, so everything the document adds
				// under it ends up in the written file.
				doc.appendChild(element);
				document.serialize(element);
				XMLWriter.writeToFile(doc, file);

				// The filename and the clean state are recorded only after the write returned; if
				// any step throws, the document keeps its previous name and stays dirty.
				document.setFilename(file.getAbsolutePath());
				document.setDirty(false);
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
