package commands;

import commands.baseclasses.AbstractCommand;

import document.MyImage;
import document.MyPage;

import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.io.File;
import java.io.IOException;

import util.logging.Log;

/**
 * Command for inserting images.<br>
 * Creates the MyImage and invokes the command.
 *
 */
public class InsertImageCommand extends AbstractCommand {

	private MyPage page;
	private MyImage myImage;
	private PageViewPortController pageViewPortController;

	/**
	 * Constructor.<br>
	 * Reads the file from disk.
	 * @param src the file to read the image from
	 */
	public InsertImageCommand(File src) {
		// If the file cannot be read, the command is never registered and page stays null.
		try {
			myImage = new MyImage();
			myImage.readImageFromFile(src);
			
			// PageViewPortController feststellen, für den Zugriff auf page index
	        DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
	        PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();
	        this.pageViewPortController = controller;
			
			// mittlere sichtbare Seite als Ziel
			int index = (controller.getFirstVisiblePage() +
					controller.getLastVisiblePage()) / 2;
			// The target is the middle visible page, rounded down by integer division: first 2 and
			// last 5 give (2+5)/2 = 3.
			this.page = controller.getView().getPage(index);

			// Dieses Kommando der Liste der auszuführenden Kommandos
			page.getDocument().getCommandManager().invokeCommand(this);


		} catch (IOException ex) {
			// Only the read failure is caught here. Any other exception from this block propagates
			// to the caller.
			Log.log(3, "InsertImageCommand: could not read Image from file.");
		}
	}

	@Override
	public final boolean doIt() {
		page.addObject(myImage);
		return true;
	}

	@Override
	public final boolean undoIt() {
		page.removeObject(myImage);

		// Das entfernte Bild wird von der MarkedObjects-Liste des Viewports, in den es eingefügt
		// wurde, entfernt und die Handles werden neu erzeugt.
		pageViewPortController.getStateInfo().removeMarkedObject(myImage);
		pageViewPortController.getStateInfo().getHandlesOfMarkedObjects();

		return false;
	}

}
