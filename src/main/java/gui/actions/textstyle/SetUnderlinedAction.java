package gui.actions.textstyle;

import document.TextStyleChangeable;
import document.text.TextStyle;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Switches underlined on or off for the marked text of the focused field or for new typing.
 */
public class SetUnderlinedAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetUnderlinedAction instance;

	public static SetUnderlinedAction getInstance() {
		if (instance == null) {
			instance = new SetUnderlinedAction();
		}
		return instance;
	}

	private SetUnderlinedAction() {
		super("Unterstrichen", "data/img/menu/16/text_underline.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.toggle(getActivePageViewPortController(), this, TextStyle::isUnderlined, TextStyleChangeable::setUnderlined);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
