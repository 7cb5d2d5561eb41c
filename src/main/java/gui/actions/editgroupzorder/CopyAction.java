package gui.actions.editgroupzorder;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.awt.event.ActionEvent;

import util.objectclipboard.ObjectClipboard;

/**
 * Copies the marked text of the focused field, or else the marked objects into the object clipboard.
 */
public class CopyAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static CopyAction instance;

	public static CopyAction getInstance() {
		if (instance == null) {
			instance = new CopyAction();
		}
		return instance;
	}

	private CopyAction() {
		super("Kopieren", "data/img/menu/16/editcopy.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on; a focused field copies its marked text.
		if (c == null || FocusedTextEdit.apply(c, kf -> kf.copyTextToClipboard(false)))
			return;
		MarkedObjectsAndHandles s = c.getStateInfo();
		if (s.getMarkedObjects().size() > 0)
			// Not a command: copying changes nothing that could be undone.
			ObjectClipboard.getInstance().copy(s.getMarkedObjects());
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
