package gui.actions.editgroupzorder;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.netbeansforms.PropertyEditorController;
import gui.netbeansforms.ViewPropertyEditorController;

import java.awt.event.ActionEvent;

/**
 * Opens the property editor of the single marked object, or of the view when nothing is marked.
 */
public class EditPropertiesAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static EditPropertiesAction instance;

	public static EditPropertiesAction getInstance() {
		if (instance == null) {
			instance = new EditPropertiesAction();
		}
		return instance;
	}

	private EditPropertiesAction() {
		super("Eigenschaften...", "data/img/menu/16/edit_properties.png");
		// Disabled until the marking state of a page view enables it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on.
		if (c == null)
			return;
		int marked = c.getStateInfo().getMarkedObjects().size();
		if (marked == 1)
			PropertyEditorController.getInstance().showPropertyEditor(c);
		else if (marked == 0)
			ViewPropertyEditorController.getInstance().showPropertyEditor(c.getView());
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
