package gui.actions.textstyle;

import document.text.HorizontalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the horizontal text alignment (justified) of the focused field, or of the single marked mark field.
 */
public class SetAlignmentJustifiedAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetAlignmentJustifiedAction instance;

	public static SetAlignmentJustifiedAction getInstance() {
		if (instance == null) {
			instance = new SetAlignmentJustifiedAction();
		}
		return instance;
	}

	private SetAlignmentJustifiedAction() {
		super("Blocksatz", "data/img/menu/16/text_align_justify.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setHorizontalAlignment(getActivePageViewPortController(), HorizontalAlignment.justified);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
