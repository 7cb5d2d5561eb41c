package gui.components.toolbars.linewidthchooser;

import javax.swing.JPopupMenu;

/**
 * The popup window with the line widths, where a special line width can be
 * selected. This popup shows the panel with the line widths.
 */
public class LinewidthChooserPopup extends JPopupMenu {

	/** Panel with all the line widths */
	private LinewidthChooserPanel linewidthChooserPanel;

	/**
	 * Constructor for this popup.
	 * 
	 * @param linewidthChooserListener
	 *            controller for mouse actions
	 */
	public LinewidthChooserPopup(LinewidthChooserListener linewidthChooserListener) {
		linewidthChooserPanel = new LinewidthChooserPanel(linewidthChooserListener);
		add(linewidthChooserPanel);
		// pack sizes the popup to the panel's preferred size, which is the fixed-width buttons
		// stacked in the grid.
		pack();
	}

}
