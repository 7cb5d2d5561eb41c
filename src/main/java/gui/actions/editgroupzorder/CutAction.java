package gui.actions.editgroupzorder;

import commands.cutcopypaste.CutObjectsCommand;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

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
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on; a focused field cuts its marked text.
		if (c == null || FocusedTextEdit.apply(c, kf -> kf.copyTextToClipboard(true)))
			return;
		MarkedObjectsAndHandles s = c.getStateInfo();
		if (s.getMarkedObjects().size() > 0) {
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
