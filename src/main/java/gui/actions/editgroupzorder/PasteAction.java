package gui.actions.editgroupzorder;

import commands.cutcopypaste.PasteObjectsCommand;

import document.AbstractKeyboardFocusable;
import document.MyPage;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.awt.event.ActionEvent;

import util.math.PointDouble;
import util.objectclipboard.ObjectClipboard;

/**
 * Pastes text into the focused field, or else the contents of the object clipboard.
 */
public class PasteAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static PasteAction instance;

	public static PasteAction getInstance() {
		if (instance == null) {
			instance = new PasteAction();
		}
		return instance;
	}

	private PasteAction() {
		super("Einfügen", "data/img/menu/16/editpaste.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on; a focused field takes the text.
		if (c == null || FocusedTextEdit.apply(c, AbstractKeyboardFocusable::pasteTextFromClipboard))
			return;
		MarkedObjectsAndHandles s = c.getStateInfo();
		if (ObjectClipboard.getInstance().hasContent()) {
			// Onto the page of the marking, else (null) onto the middle visible page. Each paste is set off
			// by 5 mm from the last, so repeated pastes do not cover each other.
			MyPage page = s.getMarkedObjects().size() > 0 ? s.getMarkedObjects().getPage() : null;
			new PasteObjectsCommand(page, new PointDouble(0.5, 0.5), true);
			c.addJobPaintAll();
			c.doRepaint();
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
