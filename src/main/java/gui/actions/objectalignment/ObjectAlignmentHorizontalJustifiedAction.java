/*
 * Menu action that spreads the marked objects of the active page view evenly in the horizontal
 * direction. It passes a lambda that builds the alignment command to MarkedObjectsCommand.run,
 * which repaints afterwards. dispose drops the single instance so that getInstance creates a fresh
 * one.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (horizontalJustified) within their common bounding box.
 */
public class ObjectAlignmentHorizontalJustifiedAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentHorizontalJustifiedAction instance;

	public static ObjectAlignmentHorizontalJustifiedAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentHorizontalJustifiedAction();
		}
		return instance;
	}

	private ObjectAlignmentHorizontalJustifiedAction() {
		super("Horizontal gleichmäßig verteilen", "data/img/menu/16/object_align_horizontal_justified.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without an open tab, run returns before calling the lambda. The constructed command is
		// not stored here.
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.horizontalJustified));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
