package gui.actions.textstyle;

import commands.changemarkfield.SetHorizontalAlignmentCommand;

import document.AbstractKeyboardFocusable;
import document.MyObject;
import document.TextStyleChangeable;
import document.text.HorizontalAlignment;
import document.text.MyTextField;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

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
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		MarkedObjectsAndHandles s = c.getStateInfo();
		AbstractKeyboardFocusable kf = s.getKeyboardFocusableObject();
		if (kf instanceof MyTextField) {
			// Aligns the paragraph at the cursor; the undo step goes to the field's own history.
			((MyTextField) kf).setHorizontalAlignment(HorizontalAlignment.justified);
			c.updateCursor(true);
			c.addJobPaintTextfield(kf, true);
			c.doRepaint();
		} else {
			MyObject o = kf != null ? kf : s.getMarkedObjects().get(0);
			if (o instanceof TextStyleChangeable) {
				new SetHorizontalAlignmentCommand(HorizontalAlignment.justified, (TextStyleChangeable) o);
				c.addJobPaintAll();
				c.doRepaint();
			}
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
