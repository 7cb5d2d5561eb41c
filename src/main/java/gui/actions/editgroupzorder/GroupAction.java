package gui.actions.editgroupzorder;

import commands.objectaligngroupzorder.ObjectsGroupCommand;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.awt.event.ActionEvent;

/**
 * Groups the marked objects.
 */
public class GroupAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static GroupAction instance;

	public static GroupAction getInstance() {
		if (instance == null) {
			instance = new GroupAction();
		}
		return instance;
	}

	private GroupAction() {
		super("Gruppieren", "data/img/menu/16/shape_group.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on.
		if (c == null)
			return;
		MarkedObjectsAndHandles s = c.getStateInfo();
		// The enabled state is set only on a right click on an object and may be stale, so the count is
		// checked here.
		if (s.getMarkedObjects().size() > 1) {
			new ObjectsGroupCommand(s);
			c.addJobPaintAll();
			c.doRepaint();
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
