/*
 * Single text-style toolbar: shared font name and size combo boxes, then italic, bold and
 * underline buttons, a separator and four alignment buttons. Each style action gets back, through
 * setButton, the button created for it, and the buttons are kept in fields.
 */
package gui.components.toolbars;

import gui.actions.textstyle.SetAlignmentCenterAction;
import gui.actions.textstyle.SetAlignmentJustifiedAction;
import gui.actions.textstyle.SetAlignmentLeftAction;
import gui.actions.textstyle.SetAlignmentRightAction;
import gui.actions.textstyle.SetBoldAction;
import gui.actions.textstyle.SetItalicsAction;
import gui.actions.textstyle.SetUnderlinedAction;
import gui.components.toolbars.fontchooser.FontNameChooserComboBox;
import gui.components.toolbars.fontchooser.FontSizeChooserComboBox;

import java.awt.Dimension;

import javax.swing.JButton;

public class TextStyleBar extends MyJToolBar {

	private static TextStyleBar instance = null;

	public static TextStyleBar getInstance() {
		if (instance == null) instance = new TextStyleBar();
		return instance;
	}

	private JButton italicsButton;
	private JButton underlinedButton;
	private JButton boldButton;
	private JButton alignmentLeftButton;
	private JButton alignmentRightButton;
	private JButton alignmentCenterButton;
	private JButton alignmentJustifiedButton;

	/**
	 * Field initializers run after the super constructor and before the constructor body, so this
	 * combo box is already set when the body sizes it.
	 */
	private FontNameChooserComboBox fontChooserComboBox = FontNameChooserComboBox.getInstance();
	private FontSizeChooserComboBox fontSizeChooserComboBox;

	public TextStyleBar() {
		super("Textstil");

		// Preferred width 100 and maximum 140, both 24 high, so the box can widen a little in the
		// toolbar but never grow taller.
		fontChooserComboBox.setPreferredSize(new Dimension(100, 24));
		fontChooserComboBox.setMaximumSize(new Dimension(140, 24));
		add(fontChooserComboBox);

		fontSizeChooserComboBox = FontSizeChooserComboBox.getInstance();
		// The size box likewise prefers 30 pixels and may widen to 60.
		fontSizeChooserComboBox.setPreferredSize(new Dimension(30, 24));
		fontSizeChooserComboBox.setMaximumSize(new Dimension(60, 24));
		add(fontSizeChooserComboBox);

		// These buttons come from MyJToolBar.add, so their tooltips follow language changes; the
		// combo boxes above are plain components without that tooltip handling.
		italicsButton = add(SetItalicsAction.getInstance());
		SetItalicsAction.getInstance().setButton(italicsButton);
		boldButton = add(SetBoldAction.getInstance());
		SetBoldAction.getInstance().setButton(boldButton);
		underlinedButton = add(SetUnderlinedAction.getInstance());
		SetUnderlinedAction.getInstance().setButton(underlinedButton);

		addSeparator();

		alignmentLeftButton = add(SetAlignmentLeftAction.getInstance());
		SetAlignmentLeftAction.getInstance().setButton(alignmentLeftButton);
		alignmentCenterButton = add(SetAlignmentCenterAction.getInstance());
		SetAlignmentCenterAction.getInstance().setButton(alignmentCenterButton);
		alignmentRightButton = add(SetAlignmentRightAction.getInstance());
		SetAlignmentRightAction.getInstance().setButton(alignmentRightButton);
		alignmentJustifiedButton = add(SetAlignmentJustifiedAction.getInstance());
		SetAlignmentJustifiedAction.getInstance().setButton(alignmentJustifiedButton);
	}
}
