package gui.actions.textstyle;

import document.text.HorizontalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the horizontal text alignment (right) of the focused field, or of the single marked mark field.
 */
public class SetAlignmentRightAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetAlignmentRightAction instance;

	public static SetAlignmentRightAction getInstance() {
		if (instance == null) {
			instance = new SetAlignmentRightAction();
		}
		return instance;
	}

	private SetAlignmentRightAction() {
		super("Rechtsbündig", "data/img/menu/16/text_align_right.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setHorizontalAlignment(getActivePageViewPortController(), HorizontalAlignment.right);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
