package gui.actions.textstyle;

import commands.changemarkfield.SetVerticalAlignment;
import commands.changetext.SetVerticalAlignmentOfTextfieldCommand;

import document.MyObject;
import document.TextStyleChangeable;
import document.text.MyTextField;
import document.text.VerticalAlignment;

import gui.actions.MyAction;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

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
		// With no tab open there is nothing to act on.
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		if (spc == null)
			return;
		PageViewPortController c = spc.getPageViewPortController();
		MyObject o = c.getStateInfo().getMarkedObjects().get(0);
		if (o instanceof MyTextField)
			new SetVerticalAlignmentOfTextfieldCommand((MyTextField) o, VerticalAlignment.bottom);
		else
			new SetVerticalAlignment(VerticalAlignment.bottom, (TextStyleChangeable) o);
		c.addJobPaintAll();
		c.doRepaint();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
