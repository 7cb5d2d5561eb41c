/*
 * Menu action that builds a horizontal-center alignment command on the marking of the active page
 * view through MarkedObjectsCommand.run, which then repaints the view. One instance lives until
 * dispose clears the static field, and the next getInstance then builds a new one.
 */
package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Aligns the marked objects (horizontalCenter) within their common bounding box.
 */
public class ObjectAlignmentHorizontalCenterAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static ObjectAlignmentHorizontalCenterAction instance;

	public static ObjectAlignmentHorizontalCenterAction getInstance() {
		if (instance == null) {
			instance = new ObjectAlignmentHorizontalCenterAction();
		}
		return instance;
	}

	private ObjectAlignmentHorizontalCenterAction() {
		super("Horizontal zentrieren", "data/img/menu/16/object_align_horizontal_center.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The lambda runs only when a page view is active. The new command object is not kept
		// here.
		MarkedObjectsCommand.run(getActivePageViewPortController(), s -> new ObjectAlignCommand(s, Alignment.horizontalCenter));
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
