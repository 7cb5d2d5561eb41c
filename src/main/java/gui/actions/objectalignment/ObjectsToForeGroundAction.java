package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectsToForeGroundCommand;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Puts the marked objects on top of all others on their page.
 */
public class ObjectsToForeGroundAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectsToForeGroundAction instance;

	public static ObjectsToForeGroundAction getInstance() {
		if (instance == null) {
			instance = new ObjectsToForeGroundAction();
		}
		return instance;
	}

	private ObjectsToForeGroundAction() {
		super("In den Vordergrund", "data/img/menu/16/object_to_foreground.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		new ObjectsToForeGroundCommand(c.getStateInfo());
		c.addJobPaintAll();
		c.doRepaint();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
