/*
 * Menu action that spreads the marked objects of the active page view evenly in the vertical
 * direction through MarkedObjectsCommand.run, which skips the work without an open tab and
 * repaints after it. The single instance is rebuilt by getInstance after dispose clears it.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (verticalJustified) within their common bounding box.
 */
public class ObjectAlignmentVerticalJustifiedAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentVerticalJustifiedAction instance;

	public static ObjectAlignmentVerticalJustifiedAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentVerticalJustifiedAction();
		}
		return instance;
	}

	private ObjectAlignmentVerticalJustifiedAction() {
		super("Vertikal gleichmäßig verteilen", "data/img/menu/16/object_align_vertical_justified.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The alignment command is only constructed here, and the object is not kept.
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.verticalJustified));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
