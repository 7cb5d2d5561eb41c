package gui.actions.textstyle;

import document.TextStyleChangeable;
import document.text.TextStyle;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Switches italic on or off for the marked text of the focused field or for new typing.
 */
public class SetItalicsAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetItalicsAction instance;

	public static SetItalicsAction getInstance() {
		if (instance == null) {
			instance = new SetItalicsAction();
		}
		return instance;
	}

	private SetItalicsAction() {
		super("Kursiv", "data/img/menu/16/text_italic.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.toggle(getActivePageViewPortController(), this, TextStyle::isItalic, TextStyleChangeable::setItalics);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
