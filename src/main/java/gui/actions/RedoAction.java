package gui.actions;

import commands.RedoCommand;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for redoing the last change done to the document.
 */
public class RedoAction extends MyAction
{
	private static final long serialVersionUID = 1L;

	//only a single instance is needed: use static factory method to access it.
	private static RedoAction instance;
	
	public static RedoAction getInstance() 
	{
		if (instance == null)
		{
			instance = new RedoAction();
		}
		return instance;
	}
	
	private RedoAction()
	{
		super("Wiederherstellen", "data/img/menu/16/redo.png");
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		//get controllers and the keyboard-focused object, then redo either on that object or via the document.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		PageViewPortController vpc = spc.getPageViewPortController();
		AbstractKeyboardFocusable kf = vpc.getStateInfo().getKeyboardFocusableObject();
		// A keyboard-focused object gets the first chance to redo its own change; only if there is
		// none, or it cannot redo, does the document-level redo run.
		if (kf!=null && kf.redoCommand())//there is a keyboard-focused object and it could redo its own last change.
		{
			// The text cursor and the active text field are refreshed after a local redo.
			vpc.updateCursor(true);
			vpc.addJobPaintActiveTextfield(false);
		}
		else //redo via command-manager
		{
			// Constructing the command performs the redo on the active document.
			new RedoCommand(getActiveDocument());
			// Called for its effect on the state info; the result is discarded.
			spc.getPageViewPortController().getStateInfo().getHandlesOfMarkedObjects();
			DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
