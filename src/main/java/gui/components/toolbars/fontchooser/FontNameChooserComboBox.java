package gui.components.toolbars.fontchooser;

import document.AbstractKeyboardFocusable;
import document.TextStyleChangeable;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import util.fontmanager.FontManager;

/**
 * A JComboBox containing the user font names of the FontManager.
 * When a new item is selected, this change will be applied on the
 * keyboard-focused text object.
 * Use getFontName() to access the current selected font name.
 */
public class FontNameChooserComboBox extends JComboBox implements ActionListener {

	/**
	 * Static and reassigned by every constructor call, so all instances share the latest list.
	 */
	private static Object[] fontNames;
	private static FontNameChooserComboBox instance;
	private String fontName;
	/**
	 * When true, the next action event comes from setFontName and is swallowed instead of applied.
	 */
	private boolean noAction = false;

	/**
	 * Constructs the comboBox.
	 */
	public FontNameChooserComboBox() {
		FontNameChooserComboBox.fontNames = FontManager.getInstance().getUserFontNames();
		if (FontNameChooserComboBox.fontNames.length > 0) {
			this.fontName = (String) FontNameChooserComboBox.fontNames[0];
		} else {
			// With no user fonts the list is empty and getFontName returns "".
			this.fontName = "";
		}
		setModel(new DefaultComboBoxModel(FontNameChooserComboBox.fontNames));
		setEditable(false);
		setRenderer(new FontCellRenderer());
		// One row per font, so the whole list shows without scrolling.
		setMaximumRowCount(FontNameChooserComboBox.fontNames.length);
		addActionListener(this);
		setFocusable(false);
	}
	
	/**
	 * Created lazily on first call. The public constructor can still make other instances.
	 */
	public static FontNameChooserComboBox getInstance() {
		if (instance == null) {
			instance = new FontNameChooserComboBox();
		}
		return instance;
	}

	/**
	 * Invoked when a new font name has been selected.
	 */
	public void actionPerformed(ActionEvent e) {
		if (!this.noAction) {
			/* Catch the font name. */
			this.fontName = (String) getSelectedItem();
			
			PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
			MarkedObjectsAndHandles info = controller.getStateInfo();

			AbstractKeyboardFocusable kf = info.getKeyboardFocusableObject();
			// Only a keyboard-focused object that supports text styles is changed; with none, only
			// the stored name changes.
			if (kf != null && kf instanceof TextStyleChangeable) {
				TextStyleChangeable tsc = (TextStyleChangeable) kf;
				tsc.setFontName(this.fontName);
				controller.updateCursor(true);
				controller.addJobPaintTextfield(kf, true);
				controller.doRepaint();
			}
		} else {
			// Consumes the one event caused by setSelectedIndex, so syncing the box to a text
			// object does not write back to it.
			this.noAction = false;
		}
	}
	
	/**
	 * Sets a new font into the combo box. The resulting action event is ignored.
	 * 
	 * @param name font name
	 */
	public void setFontName(String name) {
		// Matching is exact and case-sensitive. A name not in the list leaves the selection,
		// fontName and noAction unchanged.
		int index = -1;
		for (int i = 0; i < fontNames.length; i++) {
			if (name.compareTo((String)fontNames[i]) == 0) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			// Set before setSelectedIndex because the action event fires during that call.
			this.noAction = true;
			setSelectedIndex(index);
			this.fontName = name;
		}
	}
	
	public String getFontName() {
		return this.fontName;
	}
}
