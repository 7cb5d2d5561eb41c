/*
 * Lets the user pick an XML file, parses it, rebuilds a document from the root element, and opens
 * each of its views as a tab. The absolute path is stored on the document so later saves write
 * back to it. The dirty flag is cleared, and the toolbars and quickview actions are refreshed for
 * the active tab. Cancelling the dialog does nothing.
 */
package gui.actions;

import document.MyDocument;
import document.view.MyView;

import gui.components.mainpanel.MainPanelController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.AppError;
import util.io.XMLFilter;
import util.language.Lang;
import util.xml.XMLReader;

/**
 * Action for opening a document from an XML file.
 */
public class OpenAction extends MyAction
{
	private static final long serialVersionUID = 1L;

	//only a single instance is needed: use static factory method to access it.
	private static OpenAction instance;
	
	public static OpenAction getInstance() 
	{
		if (instance == null)
		{
			instance = new OpenAction();
		}
		return instance;
	}
	private OpenAction() {
		super("Öffnen...", "data/img/menu/16/fileopen.png");
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
		
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new XMLFilter());
		int returnVal = fc.showOpenDialog(MainPanelController.getInstance().getMainPanel());
		
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				File file = fc.getSelectedFile();
				// The file is handed to the XML reader as an ASCII URI string rather than as a
				// plain path.
				String sfile = file.toURI().toASCIIString();
				
				Document doc = XMLReader.readFile(sfile);
				
				MyDocument document = new MyDocument();
				Element root = XMLReader.root(doc);
				document.deSerialize(root); 
				document.setFilename(file.getAbsolutePath());
				// The flag is cleared after deSerialize, so the freshly loaded document counts as
				// unmodified.
				document.setDirty(false);

				for (MyView view : document.views)
					dTPC.addView(view);
				MainPanelController.getInstance().getMainPanel().setupToolbarsAccordingToToggleEditMode(true);
				// These run after the views are added, since both read the active tab's document.
				RemoveQuickviewAction.getInstance().setEnabledStatus();
				AddQuickviewAction.getInstance().setEnabledStatus();
			}
			catch (Exception e)
			{
				// Reading or parsing failures are printed to the console and reported in a dialog.
				System.out.println(e);
				e.printStackTrace();
				AppError.showError(AppError.WARNING, Lang.get("Die Datei konnte nicht geöffnet werden.") + "\n" + e.getMessage());
			}
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
