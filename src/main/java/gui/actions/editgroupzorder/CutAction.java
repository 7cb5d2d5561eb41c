package gui.actions.editgroupzorder;

import commands.cutcopypaste.CutObjectsCommand;

import document.AbstractKeyboardFocusable;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Cuts the marked text of the focused field, or else the marked objects into the object clipboard.
 */
public class CutAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static CutAction instance;

	public static CutAction getInstance() {
		if (instance == null) {
			instance = new CutAction();
		}
		return instance;
	}

	private CutAction() {
		super("Ausschneiden", "data/img/menu/16/editcut.png");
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
		MarkedObjectsAndHandles s = c.getStateInfo();
		AbstractKeyboardFocusable kf = s.getKeyboardFocusableObject();
		if (kf != null) {
			kf.copyTextToClipboard(true);
			c.updateCursor(true);
			c.addJobPaintTextfield(kf, true);
			c.doRepaint();
		} else if (s.getMarkedObjects().size() > 0) {
			new CutObjectsCommand(s);
			c.addJobPaintAll();
			c.doRepaint();
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
