/*
 * Menu action that raises the marked objects of the active page view by one z-order level. The
 * command constructor is handed to MarkedObjectsCommand.run, which does nothing without an open
 * tab and repaints the view after the command is built.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectszOrderIncreaseCommand;

import gui.actions.MyAction;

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

	/**
	 * This constructor does not call setEnabled(false), unlike the alignment actions.
	 */
	private ObjectsMoveForwardsAction() {
		super("Eine Ebene nach vorne", "data/img/menu/16/object_move_forwards.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), ObjectszOrderIncreaseCommand::new);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
