/*
 * Toolbar, titled by the key Modus, holding only the shared edit-mode toggle button.
 */
package gui.components.toolbars;

import gui.actions.ToggleEditModusAction;

public class EditModusBar extends MyJToolBar{
	public EditModusBar(){
		super("Modus");

		add(ToggleEditModusAction.getInstance());
	}
}
