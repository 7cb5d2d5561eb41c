/*
 * Undo for the active tab. If an object holds keyboard focus and its own undoCommand succeeds,
 * that local undo takes priority and only the cursor and the active text field are refreshed.
 * Otherwise a document-level undo command is created for the active document and the tabbed pane
 * is repainted.
 */
package gui.actions;

import commands.UndoCommand;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

public class UndoAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static UndoAction instance;

	public static UndoAction getInstance() {
		if (instance == null) {
			instance = new UndoAction();
		}
		return instance;
	}

	private UndoAction() {
		super("Rückgängig", "data/img/menu/16/undo.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		PageViewPortController vpc = spc.getPageViewPortController();
		AbstractKeyboardFocusable kf = vpc.getStateInfo().getKeyboardFocusableObject();
		// A false result from undoCommand, or no focused object at all, falls through to the
		// document-level undo.
		if (kf != null && kf.undoCommand()) {
			vpc.updateCursor(true);
			vpc.addJobPaintActiveTextfield(false);
		} else {
			// The command is created and not kept; the instance is not used afterwards.
			new UndoCommand(getActiveDocument());
			spc.getPageViewPortController().getStateInfo().getHandlesOfMarkedObjects();
			DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();

		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}

}
