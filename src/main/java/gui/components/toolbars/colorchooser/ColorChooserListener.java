/*
 * Receives the chooser's results: a color, the no-color choice, or a new alpha while or after
 * dragging.
 */
package gui.components.toolbars.colorchooser;

import java.awt.Color;

public interface ColorChooserListener {
	public void colorPicked(Color color);
	public void withoutColorPicked();
	
	public void alphaChanged(int newAlpha, boolean isAdjusting);
}
