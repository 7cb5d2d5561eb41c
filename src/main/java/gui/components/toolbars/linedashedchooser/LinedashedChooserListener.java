package gui.components.toolbars.linedashedchooser;

/**
 * Interface for a linedash chooser listener.
 */
public interface LinedashedChooserListener {
	/**
	 * dashStyle is an index into MyLineStyle.dashStyles; 0 is drawn as a solid line.
	 */
	public void chooseLinedashStyle(int dashStyle);
}
