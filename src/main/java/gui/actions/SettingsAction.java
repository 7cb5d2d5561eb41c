/*
 * Menu action with the settings label and icon. Triggering it does nothing. It is a single, lazily
 * created instance that dispose clears.
 */
package gui.actions;

import java.awt.event.ActionEvent;

public class SettingsAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SettingsAction instance;

	public static SettingsAction getInstance() {
		if (instance == null) {
			instance = new SettingsAction();
		}
		return instance;
	}

	private SettingsAction() {
		super("Einstellungen", "data/img/menu/16/settings.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
