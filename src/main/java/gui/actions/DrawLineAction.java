/*
 * Starts interactive drawing of a straight line segment. Each trigger builds a line between two
 * initial points and installs the line-drawing idle state with it on the active page view's
 * controller, rather than the rectangle state used for area shapes.
 */
package gui.actions;

import document.MyLine;
import document.MyObject;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdleBeforeDrawingLine;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

import util.math.PointDouble;

/**
 * Action for drawing line-objects.
 */
public class DrawLineAction extends MyAction
{
	private static final long serialVersionUID = 1L;
	
	//only a single instance is needed: use static factory method to access it.

	private static DrawLineAction instance;
	
	/**
	 * Created on first use; after dispose, the next call builds a new instance and registers it
	 * again.
	 */
	public static DrawLineAction getInstance() 
	{
		if (instance == null)
		{
			instance = new DrawLineAction();
		}
		return instance;
	}
	
	private DrawLineAction() 
	{
		super("Strecke zeichnen", "data/img/menu/16/line.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		MyObject line=new MyLine(new PointDouble(1.0,1.0), new PointDouble(1.0,2.0));
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		controller.stateChanged(StateIdleBeforeDrawingLine.enter(controller, line, this));
		
		// Marks the toolbar or menu button as selected; without a registered button this does
		// nothing.
		setSelected(true);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
