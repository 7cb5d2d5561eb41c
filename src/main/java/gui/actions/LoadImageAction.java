package gui.actions;

import commands.InsertImageCommand;

import gui.components.mainpanel.MainPanelController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Action for loading and inserting an image into the current file.
 */
public class LoadImageAction  extends MyAction
{
        //only a single instance is needed: use static factory method to access it.
        private static LoadImageAction instance;
	
	public static LoadImageAction getInstance()
	{
		if (instance == null)
		{
			instance = new LoadImageAction();
		}
		return instance;
	}
        
	private LoadImageAction()
        {
                super("Grafik einfügen...", "data/img/menu/16/image_add.png");
	}

	/**
	 * Prompts the user to choose an image file and inserts the image in the current document.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		JFileChooser fc = new JFileChooser();
                // The dialog is modal and centred on the main panel; this call blocks until the
                // user closes it.
                int returnVal = fc.showOpenDialog(MainPanelController.getInstance().getMainPanel());
                
                // Cancel or a dialog error leaves the document unchanged.
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    try
                    {
                        File file = fc.getSelectedFile();
                        
                        // Constructing the command performs the insertion, since no reference is
                        // kept.
                        new InsertImageCommand(file);
                        DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
                    }
                    catch (Exception e)
                    {
                        // Failures are only written to the console; the user gets no message.
                        System.out.println(e);
                        e.printStackTrace();
                    }
                }
	}
        
        @Override
        protected void dispose() {
                instance = null;
        }
}
