/*
 * Starts interactive drawing of an ellipse. Each trigger builds a fresh ellipse object and
 * installs the rectangle-drawing idle state with it on the active page view's controller, then
 * marks the action's button as selected.
 */
package gui.actions;

import document.MyEllipse;
import document.MyObject;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdleBeforeDrawingRectangle;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for drawing ellipse-objects.
 */
public class DrawEllipseAction extends MyAction
{
	private static final long serialVersionUID = 1L;
        
	//only a single instance is needed: use static factory method to access it.

	private static DrawEllipseAction instance;
	
	public static DrawEllipseAction getInstance() 
	{
		if (instance == null)
		{
			instance = new DrawEllipseAction();
		}
		return instance;
	}
	
	private DrawEllipseAction() 
	{
		super("Ellipse zeichnen", "data/img/menu/16/ellipse.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		// A new object is built on every trigger, so separate drawings never share one instance.
		MyObject ellipse=new MyEllipse(1.0,1.0,0.5,0.5,0.0);
		// Needs an open tab; otherwise the scroll pane controller is null and this throws.
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		controller.stateChanged(StateIdleBeforeDrawingRectangle.enter(controller, ellipse, this));
		
		setSelected(true);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
