/*
 * Starts interactive drawing of a rectangle. Each trigger creates a rectangle object and puts the
 * active page view's controller into the rectangle-drawing idle state with it.
 */
package gui.actions;

import document.MyObject;
import document.MyRectangle;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdleBeforeDrawingRectangle;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for drawing rectangle-objects.
 */
public class DrawRectangleAction extends MyAction
{
	private static DrawRectangleAction instance;
	
	public static DrawRectangleAction getInstance() 
	{
		if (instance == null)
		{
			instance = new DrawRectangleAction();
		}
		return instance;
	}

	private DrawRectangleAction() 
	{
		super("Rechteck zeichnen", "data/img/menu/16/rectangle.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		MyObject rect=new MyRectangle(1.0,1.0,0.5,0.5,0.0);
		// Throws when no document tab is open, because the active scroll pane controller is then
		// null.
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		controller.stateChanged(StateIdleBeforeDrawingRectangle.enter(controller, rect, this));
		
		setSelected(true);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
