/*
 * Popup menu holding one ColorChooserPanel, always with the transparency slider, packed to the
 * panel's size.
 */
package gui.components.toolbars.colorchooser;

import javax.swing.JPopupMenu;

public class ColorChooserPopup extends JPopupMenu{
	
	private ColorChooserPanel colorChooserPanel;
	
	public ColorChooserPopup(ColorChooserListener colorChooserListener, String withoutColorText){
		colorChooserPanel = new ColorChooserPanel(colorChooserListener, true, withoutColorText);
		add(colorChooserPanel);
		
		pack();
	}
}
