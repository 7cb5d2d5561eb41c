package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (verticalCenter) within their common bounding box.
 */
public class ObjectAlignmentVerticalCenterAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentVerticalCenterAction instance;

	public static ObjectAlignmentVerticalCenterAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentVerticalCenterAction();
		}
		return instance;
	}

	private ObjectAlignmentVerticalCenterAction() {
		super("Vertikal zentrieren", "data/img/menu/16/object_align_vertical_center.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.verticalCenter));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
