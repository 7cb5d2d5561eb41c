/*
 * Builds the single drawing toolbar from left to right: quick-view buttons, three shape tools,
 * three form-field tools, fill and line color choosers, line width and dash choosers, snapping and
 * frame toggles, then the tab-order toggle. Buttons made from actions go through MyJToolBar.add,
 * so their tooltips follow language changes, while the chooser parts are added as plain
 * components. Each tool action is handed back the button made for it through setButton. The three
 * setters enable or disable groups of controls after construction.
 */
package gui.components.toolbars;

import gui.actions.AddQuickviewAction;
import gui.actions.DrawCheckboxAction;
import gui.actions.DrawEllipseAction;
import gui.actions.DrawLineAction;
import gui.actions.DrawMarkfieldAction;
import gui.actions.DrawRectangleAction;
import gui.actions.DrawTextfieldAction;
import gui.actions.RemoveQuickviewAction;
import gui.actions.SnapToArtificialLinesAction;
import gui.actions.SnapToGridAction;
import gui.actions.SnapToObjectsAction;
import gui.actions.ToggleBlueFramesAction;
import gui.actions.ToggleTabOrderEditAction;
import gui.components.toolbars.colorchooser.FillColorChooser;
import gui.components.toolbars.colorchooser.LineColorChooser;
import gui.components.toolbars.linedashedchooser.LinedashedChooserButton;
import gui.components.toolbars.linewidthchooser.LinewidthChooserButton;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DrawBar extends MyJToolBar {

	private FillColorChooser fillColorChooser;
	private LineColorChooser lineColorChooser;
	private LinewidthChooserButton linewidthChooserButton;
	private LinedashedChooserButton linedashedChooserButton;

	private JButton drawRectangleButton;
	private JButton drawEllipseButton;
	private JButton drawLineButton;
	private JButton drawTextfieldButton;
	private JButton drawMarkfieldButton;
	private JButton drawCheckboxButton;

	private static DrawBar instance = null;

	public static DrawBar getInstance() {
		if (instance == null) instance = new DrawBar();
		return instance;
	}

	private DrawBar() {
		super("Zeichnen");

		// The quick-view buttons are not kept in fields, so setDrawButtonsEnabled leaves them as
		// they are.
		add(RemoveQuickviewAction.getInstance());
		add(AddQuickviewAction.getInstance());
		addSeparator();

		// add returns the button it created, which is kept here for setDrawButtonsEnabled and also
		// passed to the action's setButton.
		drawRectangleButton = add(DrawRectangleAction.getInstance());
		DrawRectangleAction.getInstance().setButton(drawRectangleButton);
		drawEllipseButton = add(DrawEllipseAction.getInstance());
		DrawEllipseAction.getInstance().setButton(drawEllipseButton);
		drawLineButton = add(DrawLineAction.getInstance());
		DrawLineAction.getInstance().setButton(drawLineButton);

		addSeparator();

		drawTextfieldButton = add(DrawTextfieldAction.getInstance());
		DrawTextfieldAction.getInstance().setButton(drawTextfieldButton);
		drawMarkfieldButton = add(DrawMarkfieldAction.getInstance());
		DrawMarkfieldAction.getInstance().setButton(drawMarkfieldButton);
		drawCheckboxButton = add(DrawCheckboxAction.getInstance());
		DrawCheckboxAction.getInstance().setButton(drawCheckboxButton);

		addSeparator();

		// Empty panels capped at 2 pixels wide space the chooser groups apart, since the toolbar's
		// layout respects these maximum sizes.
		JPanel space1 = new JPanel();
		space1.setMaximumSize(new Dimension(2, 10));
		add(space1);

		// Each color chooser contributes two separate buttons, its main button and its choose
		// button, placed side by side.
		fillColorChooser = new FillColorChooser();
		add(fillColorChooser.getMainButton());
		add(fillColorChooser.getChooseButton());

		JPanel space2 = new JPanel();
		space2.setMaximumSize(new Dimension(2, 10));
		add(space2);

		lineColorChooser = new LineColorChooser();
		add(lineColorChooser.getMainButton());
		add(lineColorChooser.getChooseButton());

		JPanel space3 = new JPanel();
		space3.setMaximumSize(new Dimension(2, 10));
		add(space3);

		linewidthChooserButton = new LinewidthChooserButton();
		add(linewidthChooserButton);

		linedashedChooserButton = new LinedashedChooserButton();
		add(linedashedChooserButton);

		// The space2 variable is reused for fresh panels; each assignment adds another spacer, and
		// the earlier ones stay in the bar.
		space2 = new JPanel();
		space2.setMaximumSize(new Dimension(2, 10));
		add(space2);

		addSeparator();

		space2 = new JPanel();
		space2.setMaximumSize(new Dimension(2, 10));
		add(space2);

		// These buttons are not stored in fields; each is created by add and handed straight to
		// its action.
		SnapToObjectsAction.getInstance().setButton(add(SnapToObjectsAction.getInstance()));
		SnapToArtificialLinesAction.getInstance().setButton(add(SnapToArtificialLinesAction.getInstance()));
		SnapToGridAction.getInstance().setButton(add(SnapToGridAction.getInstance()));
		ToggleBlueFramesAction.getInstance().setButton(add(ToggleBlueFramesAction.getInstance()));

		addSeparator();

		ToggleTabOrderEditAction.getInstance().setButton(add(ToggleTabOrderEditAction.getInstance()));
	}

	/**
	 * Touches the fill color chooser only; line color, width and dash controls belong to
	 * setLineStylesEnabled.
	 */
	public void setFillColorChooserEnabled(boolean enabled) {
		fillColorChooser.setEnabled(enabled);
	}

	public void setLineStylesEnabled(boolean enabled) {
		lineColorChooser.setEnabled(enabled);
		linedashedChooserButton.setEnabled(enabled);
		linewidthChooserButton.setEnabled(enabled);
	}

	/**
	 * Covers the six shape and form-field tools only, not the quick-view, snap, frame or tab-order
	 * buttons.
	 */
	public void setDrawButtonsEnabled(boolean isEnabled) {
		drawRectangleButton.setEnabled(isEnabled);
		drawEllipseButton.setEnabled(isEnabled);
		drawLineButton.setEnabled(isEnabled);
		drawTextfieldButton.setEnabled(isEnabled);
		drawMarkfieldButton.setEnabled(isEnabled);
		drawCheckboxButton.setEnabled(isEnabled);
	}
}
