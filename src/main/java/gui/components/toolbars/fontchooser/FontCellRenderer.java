/*
 * List cell renderer that draws each font name in that font at 12 points, taken from FontManager,
 * keeping the default selection colours and text.
 */
package gui.components.toolbars.fontchooser;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import util.fontmanager.FontManager;

/**
 * Shows every font name of the list in its own font.
 */
public class FontCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Null entries keep the default font.
		if (value != null)
			setFont(FontManager.getInstance().getFont((String) value, Font.PLAIN, 12f));
		return this;
	}
}
