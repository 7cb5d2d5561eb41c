/*
 * Menu action that puts the marked objects of the active page view above all others. The command
 * constructor is passed to MarkedObjectsCommand.run, which skips it when no tab is open and
 * repaints the view once the command is built.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectsToForeGroundCommand;

import gui.actions.MyAction;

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

	/**
	 * Unlike the alignment actions, this constructor leaves the enabled state as it is.
	 */
	private ObjectsToForeGroundAction() {
		super("In den Vordergrund", "data/img/menu/16/object_to_foreground.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), ObjectsToForeGroundCommand::new);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
