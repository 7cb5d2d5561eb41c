package gui.actions.textstyle;

import document.text.HorizontalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the horizontal text alignment (left) of the focused field, or of the single marked mark field.
 */
public class SetAlignmentLeftAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetAlignmentLeftAction instance;

	public static SetAlignmentLeftAction getInstance() {
		if (instance == null) {
			instance = new SetAlignmentLeftAction();
		}
		return instance;
	}

	private SetAlignmentLeftAction() {
		super("Linksbündig", "data/img/menu/16/text_align_left.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setHorizontalAlignment(getActivePageViewPortController(), HorizontalAlignment.left);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
