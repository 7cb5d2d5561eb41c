/*
 * Lazily created single toolbar with buttons for the shared move and stretch actions;
 * setButtonsEnabled switches both buttons at once.
 */
package gui.components.toolbars;

import gui.actions.changeobjects.MoveObjectAction;
import gui.actions.changeobjects.StretchObjectAction;

import javax.swing.JButton;

public class CommandBar extends MyJToolBar {

	private JButton moveObjectsButton;
	private JButton stretchObjectsButton;

	private static CommandBar instance = null;

	public static CommandBar getInstance() {
		if (instance == null) instance = new CommandBar();
		return instance;
	}

	private CommandBar() {
		super("Objekte bearbeiten");

		moveObjectsButton = add(MoveObjectAction.getInstance());
		stretchObjectsButton = add(StretchObjectAction.getInstance());
	}

	/**
	 * Sets only the two buttons' enabled flags, not the enabled state of the actions behind them.
	 */
	public void setButtonsEnabled(boolean isEnabled) {
		moveObjectsButton.setEnabled(isEnabled);
		stretchObjectsButton.setEnabled(isEnabled);
	}
}
