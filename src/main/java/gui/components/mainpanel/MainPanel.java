/*
 * Panel that holds the toolbars at the top and, once MainPanelController adds it, the central
 * split pane. The constructor creates its own edit-mode bar and fetches the four shared toolbar
 * singletons, then starts with every bar hidden. setupToolbarsAccordingToToggleEditMode works out
 * which bars to show from the edit-mode toggle and whether a document is open, and passes the
 * result to setupToolbars.
 */
package gui.components.mainpanel;

import gui.components.toolbars.CommandBar;
import gui.components.toolbars.DrawBar;
import gui.components.toolbars.EditBar;
import gui.components.toolbars.EditModusBar;
import gui.components.toolbars.MyJToolBar;
import gui.components.toolbars.TextStyleBar;
import gui.layout.DockLayout;

import init.Settings;

import java.awt.BorderLayout;

import javax.swing.JPanel;

//
// The JPanel holding all subcomponents.
//
public class MainPanel extends JPanel {
	MyJToolBar drawBar;
	MyJToolBar editBar;
	MyJToolBar textStyleBar;
	MyJToolBar editModusBar;
	MyJToolBar commandBar;
	MainPanelController controller;

	public MainPanel(MainPanelController controller) {
		this.controller = controller;
		this.setLayout(new DockLayout());

		editModusBar = new EditModusBar();
		drawBar = DrawBar.getInstance();
		editBar = EditBar.getInstance();
		textStyleBar = TextStyleBar.getInstance();
		commandBar = CommandBar.getInstance();

		setupToolbars(false, false, false, false,
				false);
	}

	public void setupToolbarsAccordingToToggleEditMode(boolean documentExists) {
		// The draw and command bars need both the edit toggle and an open document, while the
		// edit-mode, edit and text-style bars need only a document. Example: toggle on edit but no
		// document open gives all five bars hidden.
		boolean isEditMode = (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit);
		isEditMode = isEditMode && documentExists;
		this.setupToolbars(documentExists, isEditMode, documentExists,
				documentExists, isEditMode);
	}

	// Shows only the selected toolbars at the top of the panel
	public void setupToolbars(boolean isEditModusBar, boolean isDrawBar,
			boolean isEditBar, boolean isTextStyleBar, boolean isCommandBar)
	{

		// Removing every bar first means a repeated call never keeps a bar that is now deselected,
		// and it never adds one twice.
		remove(editModusBar);
		remove(drawBar);
		remove(editBar);
		remove(textStyleBar);
		remove(commandBar);

		if (isEditModusBar)
			add(editModusBar, BorderLayout.NORTH);
		if (isDrawBar)
			add(drawBar, BorderLayout.NORTH);
		if (isEditBar)
			add(editBar, BorderLayout.NORTH);
		if (isTextStyleBar)
			add(textStyleBar, BorderLayout.NORTH);
		if (isCommandBar)
			add(commandBar, BorderLayout.NORTH);
		revalidate();
		repaint();
	}
}
