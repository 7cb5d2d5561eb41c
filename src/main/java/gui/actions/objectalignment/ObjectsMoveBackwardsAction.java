/*
 * Menu action that lowers the marked objects of the active page view by one z-order level. The
 * command constructor is passed as the consumer to MarkedObjectsCommand.run, which skips it
 * without an open tab and repaints afterwards.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectszOrderDecreaseCommand;

import gui.actions.MyAction;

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

	/**
	 * Unlike the alignment actions, this constructor does not disable the action.
	 */
	private ObjectsMoveBackwardsAction() {
		super("Eine Ebene nach hinten", "data/img/menu/16/object_move_backwards.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), ObjectszOrderDecreaseCommand::new);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
