/*
 * Color picker panel stacked top to bottom: a grid of recently used colors, a fixed palette, a
 * button opening the standard Swing color dialog, a no-color button and an optional transparency
 * slider. Picks and slider moves go to the one ColorChooserListener given at construction. Recent
 * colors live in a fixed ring of slots that addLastUsedColor fills in order, rebuilding the recent
 * grid each time.
 */
package gui.components.toolbars.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import util.language.Lang;
import util.language.LanguageComponent;

public class ColorChooserPanel extends JPanel implements LanguageComponent, ChangeListener{

	private int columns = 7;

	/**
	 * Two rows of seven, so at most 14 recent colors.
	 */
	private int maxLastUsedColors = columns*2;

	private ColorButton[] lastUsedColors = new ColorButton[maxLastUsedColors];

	/**
	 * Marks which recent slots hold a color; slots fill from index 0 upward, so the true entries
	 * always form a prefix.
	 */
	private boolean[] isUsed = new boolean[maxLastUsedColors];

	private JPanel lastUsedColorsPanel;

	/**
	 * Next slot to write; it wraps from 13 back to 0, so the 15th color replaces the first.
	 */
	private int nextFreeUsedColor = 0;

	private int rowsOfFixedColors = 6;

	/**
	 * 42 buttons, one per entry of colors, row by row; colors must not hold more than 42 values.
	 */
	private ColorButton[] fixedColors = new ColorButton[columns*rowsOfFixedColors];

	private JPanel fixedColorsPanel;

	private static int[] colors = {
		0x333333, 0x5A5A5A, 0x808080, 0x999999, 0xC0C0C0, 0xE0E0E0, 0xFFFFFF,
		0, 0x3399, 0x3333, 0x3300, 0x663300, 0x800000, 0x993333,
		0x80, 0x66FF, 0x8080, 0x8000, 0x808000, 0xFF0000, 0x996666,
		0xFF, 0x99FF, 0xCC99, 0x669933, 0xCCCC33, 0xFF6633, 0x800080,
		0xFF00FF, 0xCCFF, 0xFFFF, 0xFF00, 0xFFFF00, 0xFFCC00, 0x663399,
		0xCC99FF, 0x99CCFF, 0x99FFFF, 0xCCFFCC, 0xFFFFCC, 0xFFCC99, 0xFF99CC
	};

	/**
	 * Range 0 to 255, starting at 0; the value is read as transparency and inverted before it
	 * reaches the listener.
	 */
	private JSlider alphaSlider = new JSlider(0, 255, 0);

	private JLabel transparencyLabel = new JLabel();

	private JPanel sliderPanel;

	private JButton moreColorsButton = new JButton();

	private JButton withOutColorButton = new JButton();
	private String withOutColorText;

	private ColorChooserListener colorChooserListener;

	/**
	 * Passes a palette or recent color straight to the listener without adding it to the recent
	 * list.
	 */
	public void colorButtonPressed(Color color){
		colorChooserListener.colorPicked(color);
	}

	public ColorChooserPanel(ColorChooserListener colorChooserListener, boolean withAlphaValueSlider, String withOutColorText) {
		
		Lang.registerComponent(this);
		this.withOutColorText = withOutColorText;
		
		this.colorChooserListener = colorChooserListener;
		// Can run this early because it only touches the label and two buttons that field
		// initializers have already created.
		languageChanged();

		for (int i = 0; i<isUsed.length ; i++)
			isUsed[i] = false;

		for (int i = 0; i< lastUsedColors.length; i++)
			lastUsedColors[i] = new ColorButton(Color.black, this);

		// makePanels must come first: it creates lastUsedColorsPanel, which
		// makeLastUsedColorsPanel then fills.
		makePanels();
		makeLastUsedColorsPanel();

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		this.add(lastUsedColorsPanel);
		this.add(new JPopupMenu.Separator());
		this.add(fixedColorsPanel);

		moreColorsButton.setFocusable(false);
		JPanel moreColorsPanel = new JPanel(new BorderLayout());
		moreColorsPanel.add(moreColorsButton, BorderLayout.CENTER);
		this.add(moreColorsPanel);

		withOutColorButton.setFocusable(false);
		JPanel withoutColorPanel = new JPanel(new BorderLayout());
		withoutColorPanel.add(withOutColorButton, BorderLayout.CENTER);
		this.add(withoutColorPanel);

		this.add(new JPopupMenu.Separator());

		if(withAlphaValueSlider) this.add(sliderPanel);

		withOutColorButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				withoutColorButtonPressed();
				super.mouseClicked(e);
			}
		});

		moreColorsButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				moreColorsButtonPressed();
				super.mouseClicked(e);
			}
		});
	}

	private void makeLastUsedColorsPanel() {

		int count = 0;
		// count is the length of the leading run of used slots, which by the prefix rule is the
		// number of recent colors.
		for (int i =0; i < isUsed.length && isUsed[i]; i++)
			count = i+1;

		// Integer division truncating toward zero gives count 0 one row, count 9 two rows as
		// (8/7)+1, and count 14 two rows.
		int rows = ((count-1)/columns)+1;

		lastUsedColorsPanel.removeAll();

		lastUsedColorsPanel.setLayout(new GridLayout(rows, columns, 1, 1));

		for (int i=0; i<count; i++)
			lastUsedColorsPanel.add(lastUsedColors[i]);

		Dimension d = new Dimension(ColorButton.getButtonWidth(), ColorButton.getButtonWidth());

		// GridLayout ignores the column count when rows is nonzero, so a partly filled last row is
		// padded with button-sized empty panels; with 9 colors, 5 fillers keep seven columns
		// instead of five.
		if (count%columns > 0)
			for (int i= count; i<rows * columns; i++) {
				JPanel panel = new JPanel();
				panel.setPreferredSize(d);
				lastUsedColorsPanel.add(panel);
			}
	}

	private void makePanels() {

		lastUsedColorsPanel = new JPanel();

		fixedColorsPanel = new JPanel(new GridLayout(rowsOfFixedColors, columns, 1, 1));
		makeFixedColorButtons();
		for (int i = 0; i< fixedColors.length; i++)
			fixedColorsPanel.add(fixedColors[i]);

		sliderPanel = new JPanel();
		Dimension alphaSliderSize = alphaSlider.getPreferredSize();
		alphaSliderSize.width = 50;
		alphaSlider.setPreferredSize(alphaSliderSize);
		sliderPanel.setLayout(new BorderLayout());
		sliderPanel.add(transparencyLabel);
		sliderPanel.add(alphaSlider, BorderLayout.SOUTH);
		sliderPanel.setFocusable(false);
		alphaSlider.setFocusable(false);

		alphaSlider.addChangeListener(this);
	}

	private void makeFixedColorButtons() {

		for (int i=0; i<colors.length; i++)
			fixedColors[i] = new ColorButton(new Color(colors[i]), this);
	}

	public void languageChanged() {
		transparencyLabel.setText(Lang.get("Transparenz:"));
		moreColorsButton.setText(Lang.get("Weitere Farben..."));
		withOutColorButton.setText(Lang.get(withOutColorText));
	}


	public void addLastUsedColor(Color c){
		// No duplicate check, so the same color picked twice takes two slots.
		isUsed[nextFreeUsedColor] = true;
		lastUsedColors[nextFreeUsedColor].setColor(c);

		nextFreeUsedColor++;

		// Once every slot has been used isUsed stays all true, and the grid shows slot order
		// rather than recency.
		if (nextFreeUsedColor == maxLastUsedColors) nextFreeUsedColor = 0;

		makeLastUsedColorsPanel();
	}

	public void stateChanged(ChangeEvent e) {
		// The cast holds because this panel listens only to alphaSlider; a slider value of 64
		// reaches the listener as alpha 191.
		JSlider source = (JSlider)e.getSource();
		// the slider shows transparency, the listener gets the alpha value
		colorChooserListener.alphaChanged(255-source.getValue(), source.getValueIsAdjusting());
	}

	public void moreColorsButtonPressed(){

		// Modal dialog that returns null when cancelled, in which case nothing is forwarded or
		// recorded.
		Color newColor = JColorChooser.showDialog(this,
				"Choose Background Color",
				Color.black);
		
		if (newColor != null){

			colorChooserListener.colorPicked(newColor);
			addLastUsedColor(newColor);

			makeLastUsedColorsPanel();
		}
	}

	public void withoutColorButtonPressed(){
		colorChooserListener.withoutColorPicked();
	}

}
