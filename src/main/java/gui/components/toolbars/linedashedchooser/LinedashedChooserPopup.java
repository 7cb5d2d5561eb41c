package gui.components.toolbars.linedashedchooser;

import javax.swing.JPopupMenu;

/**
 * The popup window with the line dash styles, where a special line dash style
 * can be selected. This popup shows the panel with the line dash styles.
 */
public class LinedashedChooserPopup extends JPopupMenu {

	/** Panel with all the line dash styles */
	private LinedashedChooserPanel linedashedChooserPanel;

	/**
	 * Constructor for this popup.
	 * 
	 * @param linedashedChooserListener
	 *            controller for mouse actions
	 */
	public LinedashedChooserPopup(LinedashedChooserListener linedashedChooserListener) {
		linedashedChooserPanel = new LinedashedChooserPanel(linedashedChooserListener);
		add(linedashedChooserPanel);
		// pack sizes the popup to the panel's preferred size, which is the button sizes stacked in
		// the grid.
		pack();
	}

}
