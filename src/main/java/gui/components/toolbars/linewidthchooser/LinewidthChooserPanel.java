package gui.components.toolbars.linewidthchooser;

import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import util.language.Lang;
import util.language.LanguageComponent;

/**
 * The popup window with the line widths, where a special line width can be
 * selected. This class shows all the line widths.
 */
public class LinewidthChooserPanel extends JPanel implements LanguageComponent {
	
	/** All fixed line widths in cm */
	private static float[] fixedLinewidths = new float[] { 0.01f, 0.03f,
			0.05f, 0.10f, 0.15f, 0.20f, 0.30f, 0.50f };

	/** All the buttons with the fixed line widthss */
	private LinewidthButton[] fixedLinewidthButtons = new LinewidthButton[fixedLinewidths.length];

	/** Panel with all fixed the line widths */
	private JPanel fixedLinewidthsPanel;

	/** Maximum number of last used line widths */
	private int maxLastUsedLinewidths = 3;

	/** All the buttons with the last used line widths */
	private LinewidthButton[] lastUsedLinewidths = new LinewidthButton[maxLastUsedLinewidths];

	/** Shows whether this line width of lastUsedLinewidths is used */
	private boolean[] isUsed = new boolean[maxLastUsedLinewidths];

	/** Panel with all the last used line widths */
	private JPanel lastUsedLinewidthsPanel;

	/** Next free location in lastUsedLinewidths for a new line width button */
	private int nextFreeUsedLinewidth = 0;

	/**
	 * Controller for a mouse press on this panel or on a button on this panel.
	 */
	private LinewidthChooserListener linewidthChooserListener;

	/**
	 * Constructor for this panel.
	 * 
	 * @param linewidthChooserListener
	 *            receiver of the events from this panel
	 */
	public LinewidthChooserPanel(LinewidthChooserListener linewidthChooserListener) {
		Lang.registerComponent(this);
		this.linewidthChooserListener = linewidthChooserListener;
		languageChanged();

		for (int i = 0; i < isUsed.length; i++) {
			isUsed[i] = false;
		}
		for (int i = 0; i < lastUsedLinewidths.length; i++) {
			// These are placeholder buttons with width 0 until addLastUsedLinewidth fills a slot.
			// They are created before makeLastUsedColorsPanel reads them.
			lastUsedLinewidths[i] = new LinewidthButton(0, this);
		}

		// This must run first, because it creates lastUsedLinewidthsPanel, which the next call
		// fills.
		makePanels();

		// create last used line widths panel
		makeLastUsedColorsPanel();

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(fixedLinewidthsPanel);
	}

	/**
	 * Creates the panel lastUsedLinewidthsPanel that shows the last used line
	 * widths by looking at the isUsed array.
	 */
	private void makeLastUsedColorsPanel() {
		int count = 0;
		// count is the length of the leading run of used slots. Slots are filled in order and
		// never cleared, so this is the number of widths added so far, at most 3.
		for (int i = 0; i < isUsed.length; i++) {
			if (isUsed[i] == false)
				break;
			count = i + 1;
		}

		// The panel is emptied and rebuilt on every call, so repeated calls do not add the same
		// button twice.
		lastUsedLinewidthsPanel.removeAll();
		lastUsedLinewidthsPanel.setLayout(new BoxLayout(
				lastUsedLinewidthsPanel, BoxLayout.Y_AXIS));
		for (int i = 0; i < count; i++)
			lastUsedLinewidthsPanel.add(lastUsedLinewidths[i]);
	}

	/**
	 * Creates all the components of this panel.
	 */
	private void makePanels() {

		// make the last used line widths panel
		lastUsedLinewidthsPanel = new JPanel();

		// make the fixed line widths panel
		fixedLinewidthsPanel = new JPanel(new GridLayout(fixedLinewidths.length, 1, 0, 1));
		// Each fixed width in cm gets its own button; for example, 0.01 cm is shown as "0.1 mm".
		for (int i = 0; i < fixedLinewidths.length; i++) {
			fixedLinewidthButtons[i] = new LinewidthButton(fixedLinewidths[i], this);
			fixedLinewidthsPanel.add(fixedLinewidthButtons[i]);
		}

	}

	/**
	 * Sets the text of the internationalized components.
	 */
	public void languageChanged() {
	}

	/**
	 * Adds a line width to the last used line widths.
	 * 
	 * @param linewidth
	 *            the used line width
	 */
	public void addLastUsedLinewidth(float linewidth) {
		// The slots form a ring of 3. The fourth width added overwrites slot 0, the fifth slot 1,
		// and so on. Buttons are shown in slot order, not in order of use.
		isUsed[nextFreeUsedLinewidth] = true;
		lastUsedLinewidths[nextFreeUsedLinewidth].setLinewidth(linewidth);
		nextFreeUsedLinewidth++;
		if (nextFreeUsedLinewidth == maxLastUsedLinewidths) {
			nextFreeUsedLinewidth = 0;
		}
		makeLastUsedColorsPanel();
	}

	/**
	 * Controller for a mouse click on the more line widths button. Does
	 * nothing.
	 */
	public void moreLinewidthsButtonPressed() {
	}

	/**
	 * Controller for a mouse click on a fixed line width button. Sets the value
	 * via the line width chooser listener.
	 * 
	 * @param linewidth
	 *            the choosen line width
	 */
	public void linewidthButtonPressed(float linewidth) {
		// The panel only forwards the width; hiding the popup is left to the listener.
		linewidthChooserListener.chooseLinewidth(linewidth);
	}
}
