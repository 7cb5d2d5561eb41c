package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (bottom) within their common bounding box.
 */
public class ObjectAlignmentBottomAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentBottomAction instance;

	public static ObjectAlignmentBottomAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentBottomAction();
		}
		return instance;
	}

	private ObjectAlignmentBottomAction() {
		super("Unten ausrichten", "data/img/menu/16/object_align_bottom.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.bottom));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
