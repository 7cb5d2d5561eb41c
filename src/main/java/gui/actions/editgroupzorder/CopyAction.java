package gui.actions.editgroupzorder;

import document.AbstractKeyboardFocusable;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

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
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		MarkedObjectsAndHandles s = c.getStateInfo();
		AbstractKeyboardFocusable kf = s.getKeyboardFocusableObject();
		if (kf != null) {
			kf.copyTextToClipboard(false);
			c.updateCursor(true);
			c.addJobPaintTextfield(kf, true);
			c.doRepaint();
		} else if (s.getMarkedObjects().size() > 0)
			// Not a command: copying changes nothing that could be undone.
			ObjectClipboard.getInstance().copy(s.getMarkedObjects());
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
