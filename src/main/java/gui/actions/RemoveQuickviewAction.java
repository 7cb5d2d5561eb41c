/*
 * Removes the current document's quickview through a command and keeps the add and remove
 * quickview actions in step. The remove action starts disabled; setEnabledStatus enables it
 * exactly when the active tab's document has a quickview. That is the opposite of the add action's
 * rule, so while a document is open one of the two is enabled.
 */
package gui.actions;

import commands.RemoveQuickviewCommand;

import document.MyDocument;
import document.view.MyView;

import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action to remove the quickview of a document
 */
public class RemoveQuickviewAction extends MyAction
{
	private static final long serialVersionUID = 1L;
	//only a single instance is needed: use static factory method to access it.

	private static RemoveQuickviewAction instance;
	
	public static RemoveQuickviewAction getInstance() 
	{
		if (instance == null)
		{
			instance = new RemoveQuickviewAction();
		}
		return instance;
	}
	
	private RemoveQuickviewAction()
	{
		super("Schnelleingabeansicht entfernen", "data/img/menu/16/remove_quickview.png");
		setEnabled(false);
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
		// Assumes an open tab; with none, the chain throws.
		PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();
		MyDocument document = controller.getDocument();
		
		new RemoveQuickviewCommand(document);
		
		// Neue Quickview-Ansicht kann hinzugefügt werden, aktuelle wird entfernt. Disable this action.
		AddQuickviewAction.getInstance().setEnabled(true);
		this.setEnabled(false);
	}
	
	public void setEnabledStatus()
	{
		try {
			PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
			MyDocument document = controller.getDocument();
			MyView quickView = document.getQuickView();
			boolean enabled = quickView != null;
			
			setEnabled(enabled);
		}
		catch (Exception e)
		{
			// Any failure, such as no open tab making the controller chain null, leaves the action
			// disabled.
			setEnabled(false);
		}
	}
	
	@Override
	protected void dispose() {
		instance = null;
	}
}
