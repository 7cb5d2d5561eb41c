package gui.actions.editgroupzorder;

import commands.cutcopypaste.AllowDenyEditObjectsCommand;

import document.MyObject.EditingAllowedInFillinModus;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.awt.event.ActionEvent;

/**
 * Allows or denies editing the marked objects in fill-in mode. The caption names what a click does.
 */
public class AllowDenyEditingAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static AllowDenyEditingAction instance;

	public static AllowDenyEditingAction getInstance() {
		if (instance == null) {
			instance = new AllowDenyEditingAction();
		}
		return instance;
	}

	private AllowDenyEditingAction() {
		super("Bearbeiten im Ausfüllmodus erlauben", "data/img/menu/16/edit_allowdeny.png");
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
		// Only when all marked objects are allowed is editing denied; a mixed marking becomes allowed.
		boolean allowed = s.getMarkedObjects().getIsEditingAllowedInFillinModus() == EditingAllowedInFillinModus.allowed;
		new AllowDenyEditObjectsCommand(s, allowed ? EditingAllowedInFillinModus.denied : EditingAllowedInFillinModus.allowed);
		setState(s.getMarkedObjects().getIsEditingAllowedInFillinModus());
		c.addJobPaintAll();
		c.doRepaint();
	}

	/**
	 * Sets the caption to the opposite of the state of the marked objects.
	 */
	public static void setState(EditingAllowedInFillinModus state) {
		getInstance().setCaption(state == EditingAllowedInFillinModus.allowed
				? "Bearbeiten im Ausfüllmodus verbieten" : "Bearbeiten im Ausfüllmodus erlauben");
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
