package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectszOrderIncreaseCommand;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Moves the marked objects one level up in the z-order.
 */
public class ObjectsMoveForwardsAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectsMoveForwardsAction instance;

	public static ObjectsMoveForwardsAction getInstance() {
		if (instance == null) {
			instance = new ObjectsMoveForwardsAction();
		}
		return instance;
	}

	private ObjectsMoveForwardsAction() {
		super("Eine Ebene nach vorne", "data/img/menu/16/object_move_forwards.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		new ObjectszOrderIncreaseCommand(c.getStateInfo());
		c.addJobPaintAll();
		c.doRepaint();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
