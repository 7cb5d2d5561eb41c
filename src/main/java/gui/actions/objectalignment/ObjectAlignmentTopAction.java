package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (top) within their common bounding box.
 */
public class ObjectAlignmentTopAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentTopAction instance;

	public static ObjectAlignmentTopAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentTopAction();
		}
		return instance;
	}

	private ObjectAlignmentTopAction() {
		super("Oben ausrichten", "data/img/menu/16/object_align_top.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.top));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
