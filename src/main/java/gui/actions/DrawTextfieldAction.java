/*
 * Starts interactive drawing of a text field. Each trigger builds a text field, switches off its
 * painting with setNoPaint, and installs the rectangle-drawing idle state with it on the active
 * page view's controller.
 */
package gui.actions;

import document.text.MyTextField;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdleBeforeDrawingRectangle;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for drawing textfield-objects.
 */
public class DrawTextfieldAction extends MyAction
{
	private static final long serialVersionUID = 1L;
        
	//only a single instance is needed: use static factory method to access it.

	private static DrawTextfieldAction instance;
	
	public static DrawTextfieldAction getInstance() 
	{
		if (instance == null)
		{
			instance = new DrawTextfieldAction();
		}
		return instance;
	}
	
	private DrawTextfieldAction() 
	{
		// The caption is a key that Lang translates; MyAction keeps the untranslated key for later
		// language switches.
		super("Textfeld zeichnen", "data/img/menu/16/textfield.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0)
	{	
		MyTextField textfield=new MyTextField(1.0,1.0,0.5,0.5,0.0);
		textfield.setNoPaint();
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		controller.stateChanged(StateIdleBeforeDrawingRectangle.enter(controller, textfield, this));
		
		// This only has an effect once a button has been set on the action.
		setSelected(true);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
