/*
 * Menu action that puts the marked objects of the active page view below all others. The command
 * constructor serves as the consumer for MarkedObjectsCommand.run, which returns early without an
 * open tab and repaints the whole view afterwards.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectsToBackGroundCommand;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Puts the marked objects below all others on their page.
 */
public class ObjectsToBackGroundAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectsToBackGroundAction instance;

	public static ObjectsToBackGroundAction getInstance() {
		if (instance == null) {
			instance = new ObjectsToBackGroundAction();
		}
		return instance;
	}

	/**
	 * The action is not disabled here, unlike the alignment actions.
	 */
	private ObjectsToBackGroundAction() {
		super("In den Hintergrund", "data/img/menu/16/object_to_background.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), ObjectsToBackGroundCommand::new);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
