package gui.actions.textstyle;

import document.TextStyleChangeable;
import document.text.TextStyle;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Switches bold on or off for the marked text of the focused field or for new typing.
 */
public class SetBoldAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetBoldAction instance;

	public static SetBoldAction getInstance() {
		if (instance == null) {
			instance = new SetBoldAction();
		}
		return instance;
	}

	private SetBoldAction() {
		super("Fett", "data/img/menu/16/text_bold.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.toggle(getActivePageViewPortController(), this, TextStyle::isBold, TextStyleChangeable::setBold);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
