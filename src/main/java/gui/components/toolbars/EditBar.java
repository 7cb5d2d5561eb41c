/*
 * Single editing toolbar with clipboard, PDF export, print, undo and redo buttons, followed by a
 * spacer and the shared zoom factor combo box.
 */
package gui.components.toolbars;

import gui.actions.PrintAction;
import gui.actions.RedoAction;
import gui.actions.SaveAsPdfAction;
import gui.actions.UndoAction;
import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.PasteAction;
import gui.components.zoomfactor.ZoomfactorComboBox;

import java.awt.Dimension;

import javax.swing.JPanel;

public class EditBar extends MyJToolBar {
	private ZoomfactorComboBox zoomfactorComboBox;

	private static EditBar instance;

	public static EditBar getInstance() {
		if(instance == null) instance = new EditBar();
		return instance;
	}

	public EditBar() {
		super("Bearbeiten");

		add(CopyAction.getInstance());
		add(CutAction.getInstance());
		add(PasteAction.getInstance());

		addSeparator();
		add(SaveAsPdfAction.getInstance());
		add(PrintAction.getInstance());

		addSeparator();

		add(UndoAction.getInstance());
		add(RedoAction.getInstance());


		JPanel space = new JPanel();
		space.setMaximumSize(new Dimension(2, 10));
		add(space);

		// The combo box is a shared instance; since a Swing component has only one parent, adding
		// it here removes it from any earlier container.
		zoomfactorComboBox  = ZoomfactorComboBox.getInstance();
		add(zoomfactorComboBox);
		// Width capped at 100 and height tied to the bar's preferred height at this point, so the
		// combo box does not stretch to fill the toolbar.
		zoomfactorComboBox.setMaximumSize(new Dimension(100, getPreferredSize().height));
	}
}
