package gui.actions.editgroupzorder;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageViewPortController;

import java.util.function.Consumer;

/**
 * The text branch shared by cut, copy and paste.
 */
final class FocusedTextEdit {

	private FocusedTextEdit() {
	}

	/**
	 * Applies the edit to the field with the keyboard focus and repaints that field. Returns false,
	 * doing nothing, when no field has the focus.
	 */
	static boolean apply(PageViewPortController c, Consumer<AbstractKeyboardFocusable> edit) {
		AbstractKeyboardFocusable kf = c.getStateInfo().getKeyboardFocusableObject();
		if (kf == null)
			return false;
		edit.accept(kf);
		c.updateCursor(true);
		c.addJobPaintTextfield(kf, true);
		c.doRepaint();
		return true;
	}
}
