package gui.components.toolbars.linewidthchooser;

/**
 * Interface for a linewidth chooser listener.
 */
public interface LinewidthChooserListener {
	/**
	 * linewidth is in cm, like the fixed widths offered by LinewidthChooserPanel.
	 */
	public void chooseLinewidth(float linewidth);
}
