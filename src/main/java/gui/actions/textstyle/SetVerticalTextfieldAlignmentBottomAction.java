/*
 * Menu action that sets the first marked object's vertical alignment to bottom:
 * TextStyleActions.setVerticalAlignment issues a text-field command for a MyTextField and a
 * mark-field command otherwise, then repaints the whole view; with no active view it does nothing.
 */
package gui.actions.textstyle;

import document.text.VerticalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the vertical text alignment (bottom) of the single marked text or mark field.
 */
public class SetVerticalTextfieldAlignmentBottomAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetVerticalTextfieldAlignmentBottomAction instance;

	public static SetVerticalTextfieldAlignmentBottomAction getInstance() {
		if (instance == null) {
			instance = new SetVerticalTextfieldAlignmentBottomAction();
		}
		return instance;
	}

	private SetVerticalTextfieldAlignmentBottomAction() {
		super("Unten", "data/img/menu/16/text_valign_bottom.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setVerticalAlignment(getActivePageViewPortController(), VerticalAlignment.bottom);
	}

	@Override
	protected void dispose() {
		// Clearing the shared instance makes the next getInstance call build a new one.
		instance = null;
	}
}
