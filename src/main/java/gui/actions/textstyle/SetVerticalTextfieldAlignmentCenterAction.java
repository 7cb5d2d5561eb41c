/*
 * Menu action that centres the first marked object vertically;
 * TextStyleActions.setVerticalAlignment uses the text-field command for a MyTextField and the
 * mark-field command for anything else, then repaints everything.
 */
package gui.actions.textstyle;

import document.text.VerticalAlignment;

import gui.actions.MyAction;

import java.awt.event.ActionEvent;

/**
 * Sets the vertical text alignment (center) of the single marked text or mark field.
 */
public class SetVerticalTextfieldAlignmentCenterAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SetVerticalTextfieldAlignmentCenterAction instance;

	public static SetVerticalTextfieldAlignmentCenterAction getInstance() {
		if (instance == null) {
			// Created on the first request and reused until dispose clears the field.
			instance = new SetVerticalTextfieldAlignmentCenterAction();
		}
		return instance;
	}

	private SetVerticalTextfieldAlignmentCenterAction() {
		super("Mitte", "data/img/menu/16/text_valign_center.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TextStyleActions.setVerticalAlignment(getActivePageViewPortController(), VerticalAlignment.center);
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
