/*
 * Starts interactive drawing of a mark field. Each trigger creates a default-constructed mark
 * field and installs the rectangle-drawing idle state with it on the active page view's
 * controller, passing this action along.
 */
package gui.actions;

import document.marks.MyMarkField;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdleBeforeDrawingRectangle;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for drawing markfield-objects.
 */
public class DrawMarkfieldAction extends MyAction
{
	//only a single instance is needed: use static factory method to access it.

	private static DrawMarkfieldAction instance;
	
	/**
	 * Lazily created. dispose sets the field back to null, so the next call constructs a fresh
	 * action, which registers itself again with Lang and with the shared action list.
	 */
	public static DrawMarkfieldAction getInstance() 
	{
		if (instance == null)
		{
			instance = new DrawMarkfieldAction();
		}
		return instance;
	}
	
	private DrawMarkfieldAction() 
	{
		super("Noteneingabefeld zeichnen", "data/img/menu/16/markfield.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		MyMarkField markfield=new MyMarkField();
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		controller.stateChanged(StateIdleBeforeDrawingRectangle.enter(controller, markfield, this));
		
		setSelected(true);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
