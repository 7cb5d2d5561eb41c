package gui.actions.changeobjects;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.forms.StretchFrameController;

import java.awt.event.ActionEvent;

/**
 * Opens the dialog that stretches the marked objects to an exact size.
 */
public class StretchObjectAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static StretchObjectAction instance;

	public static StretchObjectAction getInstance() {
		if (instance == null) {
			instance = new StretchObjectAction();
		}
		return instance;
	}

	private StretchObjectAction() {
		super("Objekte strecken", "data/img/menu/16/object_stretch.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController c = getActivePageViewPortController();
		// With no tab open there is nothing to act on.
		if (c == null)
			return;
		// A new dialog each time: it takes the size of the marking when it is built.
		new StretchFrameController(c.getStateInfo()).showWindow();
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
