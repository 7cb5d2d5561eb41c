package gui.components.toolbars.linedashedchooser;

import document.MyLineStyle;

import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import util.language.Lang;
import util.language.LanguageComponent;

/**
 * The popup window with the line dash styles, where a special line dash style
 * can be selected. This class shows all the line dash styles.
 */
public class LinedashedChooserPanel extends JPanel implements LanguageComponent {

	/** All the buttons with the line dash styles */
	private LineDashedButton[] lineDashedButtons = new LineDashedButton[MyLineStyle.dashStyles.length];

	/** Panel with all the line dash styles */
	private JPanel dashedStylesPanel;

	/**
	 * Controller for a mouse press on this panel or on a button on this panel.
	 */
	private LinedashedChooserListener linedashedChooserListener;

	/**
	 * Constructor for this panel.
	 * 
	 * @param linedashedChooserListener
	 *            controller for mouse actions
	 */
	public LinedashedChooserPanel(LinedashedChooserListener linedashedChooserListener) {
		Lang.registerComponent(this);
		this.linedashedChooserListener = linedashedChooserListener;
		// Called once at construction, just as it would be after a language change.
		languageChanged();

		// This must run before the add below, because dashedStylesPanel is created here.
		makePanels();

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(dashedStylesPanel);
	}

	/**
	 * Creates all the components of this panel.
	 */
	private void makePanels() {

		// make the line dash style panel
		dashedStylesPanel = new JPanel(new GridLayout(
				lineDashedButtons.length, 1, 0, 1));
		// There is one button per entry of MyLineStyle.dashStyles, and the index i is the style
		// number. The grid has a single column with a 1 pixel gap between rows.
		for (int i = 0; i < lineDashedButtons.length; i++) {
			lineDashedButtons[i] = new LineDashedButton(i, this);
			dashedStylesPanel.add(lineDashedButtons[i]);
		}
	}

	public void languageChanged() {
	}

	/**
	 * Controller for a mouse click on a line dash button. Sets the value via
	 * the linedash chooser listener.
	 * 
	 * @param dashStyle
	 *            number of the appropriate dash style
	 */
	public void dashStyleButtonPressed(int dashStyle) {
		// The panel only forwards the selection; hiding the popup is left to the listener.
		linedashedChooserListener.chooseLinedashStyle(dashStyle);
	}
}
