package gui.components.toolbars.fontchooser;

import document.AbstractKeyboardFocusable;
import document.TextStyleChangeable;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * A JComboBox containing font sizes from 5 to 50.
 * When a new item is selected, this change will be applied on the
 * keyboard-focused text object.
 * Use getFontSize() to access the current selected font size.
 */
public class FontSizeChooserComboBox extends JComboBox {

	/**
	 * Only these 17 sizes can be chosen; the steps between them are uneven.
	 */
	private static Object[] sizes = {5, 6, 7, 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 30,
		40, 50};
	private static FontSizeChooserComboBox instance;
	private int size;
	private boolean noAction = false;

	/**
	 * Constructs the comboBox.
	 */
	public FontSizeChooserComboBox() {
		super(FontSizeChooserComboBox.sizes);
		// The default is the first entry, 5.
		this.size = ((Integer) FontSizeChooserComboBox.sizes[0]).intValue();
		// JComboBox is itself an ActionListener; this registers the overriding actionPerformed
		// below.
		addActionListener(this);
		setFocusable(false);
	}
	
	public static FontSizeChooserComboBox getInstance() {
		if (instance == null) {
			instance = new FontSizeChooserComboBox();
		}
		return instance;
	}

	/**
	 * Invoked when a new font size has been selected.
	 */
	public void actionPerformed(ActionEvent e) {
		if (!this.noAction) {
			/* Catch the font size. */
			this.size = ((Integer) getSelectedItem()).intValue();
			
			PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
			MarkedObjectsAndHandles info = controller.getStateInfo();

			AbstractKeyboardFocusable kf = info.getKeyboardFocusableObject();
			// With no focused text-style object, only the stored size changes.
			if (kf != null && kf instanceof TextStyleChangeable) {
				TextStyleChangeable tsc = (TextStyleChangeable) kf;
				tsc.setFontSize(this.size);
				controller.updateCursor(true);
				controller.addJobPaintTextfield(kf, true);
				controller.doRepaint();
			}
		} else {
			// Swallows the single event raised by setFontSize.
			this.noAction = false;
		}
	}
	
	/**
	 * Sets a new font size into the combo box. The resulting action event is ignored.
	 * 
	 * @param size font size
	 */
	public void setFontSize(int size) {
		// A size not in the list, such as 13, is ignored: selection and stored size stay as they
		// were.
		int index = -1;
		for (int i = 0; i < sizes.length; i++) {
			if (size == ((Integer)sizes[i]).intValue()) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			// Must precede setSelectedIndex, which fires the action event at once.
			this.noAction = true;
			setSelectedIndex(index);
			this.size = size;
		}
	}
	
	public int getFontSize() {
		return this.size;
	}
}
