package gui.actions.textstyle;

import document.text.HorizontalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the horizontal text alignment (center) of the focused field, or of the single marked mark field.
 */
public class SetAlignmentCenterAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetAlignmentCenterAction instance;

	public static SetAlignmentCenterAction getInstance() {
		if (instance == null) {
			instance = new SetAlignmentCenterAction();
		}
		return instance;
	}

	private SetAlignmentCenterAction() {
		super("Zentriert", "data/img/menu/16/text_align_center.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setHorizontalAlignment(getActivePageViewPortController(), HorizontalAlignment.center);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
