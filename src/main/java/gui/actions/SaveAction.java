/*
 * Saves the active tab's document as XML. A document that already has a filename is written
 * straight back to it; otherwise a save dialog asks for a file, and cancelling writes nothing. The
 * current event script is saved through the main panel first, then the document is serialized
 * under a root element named document.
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

/**
 * Action for saving the current document.
 */
public class SaveAction extends MyAction
{	
	//only a single instance is needed: use static factory method to access it.
	private static SaveAction instance;
	
	public static SaveAction getInstance()
	{
		if (instance == null)
		{
			instance = new SaveAction();
		}
		return instance;
	}
	
	private SaveAction() {
		super("Speichern", "data/img/menu/16/filesaveas.png");
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		
		MainPanelController.getInstance().saveCurrentEventScript();
		
		MyDocument document = controller.getDocument();
		File file = null;
		// Until a filename is set, as OpenAction and a successful save both do, it is empty and
		// the dialog is shown.
		if  (!document.getFilename().isEmpty())
		    file = new File(document.getFilename());
		else
		{
		    JFileChooser fc = new JFileChooser();
		    fc.setFileFilter(new XMLFilter());
		    int returnVal = fc.showSaveDialog(MainPanelController.getInstance().getMainPanel());

		    if (returnVal == JFileChooser.APPROVE_OPTION)
		    {
			    file = fc.getSelectedFile();
			}
		}

		if (file != null)
		{
		    try
		    {
				// The check is case-sensitive: a chosen name report becomes report.xml, and
				// report.XML becomes report.XML.xml.
				if (!file.getName().endsWith(".xml"))
					file = new File(file.getAbsolutePath() + ".xml");

				Document doc = XMLWriter.createEmptyDocument();
				Element element = doc.createElement("document");
				doc.appendChild(element);

				document.serialize(element);

				XMLWriter.writeToFile(doc, file);

				// The filename is stored only after the write succeeds, so the next save skips the
				// dialog; the dirty flag is cleared at the same point.
				document.setFilename(file.getAbsolutePath());
				document.setDirty(false);
		    }
		    catch (Exception e)
		    {
				// On failure the filename and dirty flag are left as they were, and the error is
				// printed and shown to the user.
				System.out.println(e);
				e.printStackTrace();
				AppError.showError(AppError.WARNING, Lang.get("Die Datei konnte nicht gespeichert werden.") + "\n" + e.getMessage());
		    }
	    }
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
