package gui.actions;

import commands.AddQuickviewCommand;

import document.MyDocument;

import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for adding a quickview to a document.
 */
public class AddQuickviewAction extends MyAction
{
	private static final long serialVersionUID = 1L;
	
	//only a single instance is needed: use static factory method to access it.

	private static AddQuickviewAction instance;
	
	public static AddQuickviewAction getInstance() 
	{
		if (instance == null)
		{
			instance = new AddQuickviewAction();
		}
		return instance;
	}
	
	private AddQuickviewAction()
	{
		super("Schnelleingabeansicht hinzufügen", "data/img/menu/16/add_quickview.png");
		// Starts disabled; setEnabledStatus turns it on only when the active document has no
		// quickview.
		setEnabled(false);
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		// Building the command is what adds the quickview, since no reference to it is kept.
		new AddQuickviewCommand();
		
		//enable the "remove quickview" action
		RemoveQuickviewAction.getInstance().setEnabled(true);
		
		//because action will only add 1 quickview, disable the action now
		this.setEnabled(false);
	}
	
	public void setEnabledStatus()
	{
		// Any exception while reaching the active document disables the action instead of
		// propagating.
		try {
			PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
			MyDocument document = controller.getDocument();
			boolean enabled = document.getQuickView() == null;
			
			setEnabled(enabled);
		}
		catch (Exception e)
		{
			setEnabled(false);
		}
	}

	@Override
	protected void dispose() {
		// Clearing the instance makes getInstance build a fresh action after disposeAll.
		instance = null;
	}
}
