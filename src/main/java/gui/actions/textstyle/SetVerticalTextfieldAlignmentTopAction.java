/*
 * Menu action that aligns the first marked object to the top, along the same
 * TextStyleActions.setVerticalAlignment path as the bottom and centre actions: a text-field or
 * mark-field command, then a full repaint.
 */
package gui.actions.textstyle;

import document.text.VerticalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the vertical text alignment (top) of the single marked text or mark field.
 */
public class SetVerticalTextfieldAlignmentTopAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetVerticalTextfieldAlignmentTopAction instance;

	public static SetVerticalTextfieldAlignmentTopAction getInstance() {
		if (instance == null) {
			instance = new SetVerticalTextfieldAlignmentTopAction();
		}
		return instance;
	}

	private SetVerticalTextfieldAlignmentTopAction() {
		super("Oben", "data/img/menu/16/text_valign_top.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setVerticalAlignment(getActivePageViewPortController(), VerticalAlignment.top);
	}

	@Override
	protected void dispose() {
		// The next getInstance call then builds a fresh action.
		instance = null;
	}
}
