/*
 * Starts interactive drawing of a checkbox. Each trigger builds a checkbox with white filling and
 * hands it, together with this action, to the active page view's controller as the state that
 * waits for a rectangle to be drawn. One lazily created instance is kept until dispose clears it.
 */
package gui.actions;

import document.interactiveobjects.MyCheckbox;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdleBeforeDrawingRectangle;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * Action for drawing checkbox-objects.
 */
public class DrawCheckboxAction extends MyAction
{
	//only a single instance is needed: use static factory method to access it.

	private static DrawCheckboxAction instance;
	
	public static DrawCheckboxAction getInstance() 
	{
		if (instance == null)
		{
			instance = new DrawCheckboxAction();
		}
		return instance;
	}
	
	private DrawCheckboxAction() 
	{
		super("Ankreuzfeld zeichnen", "data/img/menu/16/checkbox.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		MyCheckbox checkbox = new MyCheckbox();
		checkbox.getFilling().setColorPaint(Color.white);
		
		// Expects an open tab; with none, the active scroll pane controller is null and this chain
		// throws.
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		controller.stateChanged(StateIdleBeforeDrawingRectangle.enter(controller, checkbox, this));
		
		setSelected(true);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
