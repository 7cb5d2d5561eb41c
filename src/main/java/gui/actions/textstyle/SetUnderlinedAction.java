package gui.actions.textstyle;

import document.AbstractKeyboardFocusable;
import document.TextStyleChangeable;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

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
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		AbstractKeyboardFocusable kf = c.getStateInfo().getKeyboardFocusableObject();
		if (kf instanceof TextStyleChangeable) {
			TextStyleChangeable tsc = (TextStyleChangeable) kf;
			boolean underlined = !tsc.getTextStyle().isUnderlined();
			tsc.setUnderlined(underlined);
			setSelected(underlined);
			c.updateCursor(true);
			c.addJobPaintTextfield(kf, true);
			c.doRepaint();
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
