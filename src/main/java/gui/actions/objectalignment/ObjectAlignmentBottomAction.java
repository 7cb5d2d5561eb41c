package gui.actions.objectalignment;

import commands.objectaligngroupzorder.ObjectAlignCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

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
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		new ObjectAlignCommand(c.getStateInfo(), Alignment.bottom);
		c.addJobPaintAll();
		c.doRepaint();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
