package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (right) within their common bounding box.
 */
public class ObjectAlignmentRightAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentRightAction instance;

	public static ObjectAlignmentRightAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentRightAction();
		}
		return instance;
	}

	private ObjectAlignmentRightAction() {
		super("Rechts ausrichten", "data/img/menu/16/object_align_right.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.right));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
