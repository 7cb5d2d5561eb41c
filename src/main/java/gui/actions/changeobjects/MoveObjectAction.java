package gui.actions.changeobjects;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.forms.MoveFrameController;

import java.awt.event.ActionEvent;

/**
 * Opens the dialog that moves the marked objects by an exact distance.
 */
public class MoveObjectAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static MoveObjectAction instance;
	private MoveFrameController moveFrameController;
	private MarkedObjectsAndHandles stateInfo;

	public static MoveObjectAction getInstance() {
		if (instance == null) {
			instance = new MoveObjectAction();
		}
		return instance;
	}

	private MoveObjectAction() {
		super("Objekte verschieben", "data/img/menu/16/object_move.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on.
		if (c == null)
			return;
		MarkedObjectsAndHandles s = c.getStateInfo();
		// The dialog is kept while the same page view is active, so the entered distances stay for the
		// next showing.
		if (moveFrameController == null || stateInfo != s) {
			moveFrameController = new MoveFrameController(s);
			stateInfo = s;
		}
		moveFrameController.showWindow();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
