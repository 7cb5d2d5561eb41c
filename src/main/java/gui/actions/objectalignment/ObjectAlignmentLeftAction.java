package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (left) within their common bounding box.
 */
public class ObjectAlignmentLeftAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentLeftAction instance;

	public static ObjectAlignmentLeftAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentLeftAction();
		}
		return instance;
	}

	private ObjectAlignmentLeftAction() {
		super("Links ausrichten", "data/img/menu/16/object_align_left.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.left));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
