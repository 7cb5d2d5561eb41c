/*
 * Square swatch button, 14 pixels a side, that paints itself in its colour and, when clicked,
 * hands that colour to the given ColorChooserPanel.
 */
package gui.components.toolbars.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Small square button showing one colour; a click passes the colour to the ColorChooserPanel.
 */
public class ColorButton extends JButton {

	private static final int BUTTON_WIDTH = 14;

	private Color color;

	public static int getButtonWidth() {
		return BUTTON_WIDTH;
	}

	public ColorButton(Color color, final ColorChooserPanel panel) {
		setColor(color);
		setFocusable(false);
		setBorder(BorderFactory.createLineBorder(Color.gray));
		setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_WIDTH));
		// The field is read at click time, so a later setColor changes what is passed on.
		addActionListener(e -> panel.colorButtonPressed(this.color));
	}

	public void setColor(Color color) {
		this.color = color;
		setToolTipText("RGB " + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(color);
		// Skipping super means no text or default button look; only the border is drawn over the
		// fill.
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
