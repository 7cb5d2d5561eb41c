package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectszOrderDecreaseCommand;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Moves the marked objects one level down in the z-order.
 */
public class ObjectsMoveBackwardsAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectsMoveBackwardsAction instance;

	public static ObjectsMoveBackwardsAction getInstance() {
		if (instance == null) {
			instance = new ObjectsMoveBackwardsAction();
		}
		return instance;
	}

	private ObjectsMoveBackwardsAction() {
		super("Eine Ebene nach hinten", "data/img/menu/16/object_move_backwards.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		new ObjectszOrderDecreaseCommand(c.getStateInfo());
		c.addJobPaintAll();
		c.doRepaint();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
