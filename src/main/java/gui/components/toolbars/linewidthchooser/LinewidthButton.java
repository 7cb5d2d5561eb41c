package gui.components.toolbars.linewidthchooser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.JPanel;

/**
 * Shows a line width. This panel reacts on mouse actions to select the
 * line width. This class is used in the LinewidthChooserPanel.
 */
public class LinewidthButton extends JPanel implements MouseListener {

	/** Width of the border area */
	private static int borderWidth = 4;

	/** Height of the button */
	private static int buttonHeight = 26;

	/** Width of the area where an example of the linewidth is shown */
	private static int exampleWidth = 30;

	/** Width of the area where the description of the linewidth is shown */
	private static int textWidth = 50;

	/** Width of the line */
	private float linewidth;

	/** The controling panel of this button */
	private LinewidthChooserPanel panel;

	/** Shows whether the mouse is over this button */
	private boolean isMouseOver = false;

	/** Shows whether the mouse has been pressed on this button */
	private boolean isMousePressed = false;

	/** Dpi value of the screen resolution */
	private static float dpi = Toolkit.getDefaultToolkit().getScreenResolution();

	/** Font to show the linewidth parameter */
	private static Font font = new Font("Arial", Font.PLAIN, 10);

	/**
	 * Constructor of this button.
	 * 
	 * @param linewidth
	 *            linewidth in cm
	 * @param panel
	 *            the linewidth chooser panel controlling this button
	 */
	public LinewidthButton(float linewidth, LinewidthChooserPanel panel) {
		// Width is 2 * 4 + 50 + 30 = 88 pixels and height 26. The maximum size equals the
		// preferred size, so the button is not stretched.
		int width = 2 * borderWidth + textWidth + exampleWidth;
		setPreferredSize(new Dimension(width, buttonHeight));
		setMaximumSize(new Dimension(width, buttonHeight));
		this.linewidth = linewidth;
		this.panel = panel;
		addMouseListener(this);

		setFocusable(false);
	}

	public void mouseClicked(MouseEvent e) {
		/* nicht benutzt */
	}

	public void mouseEntered(MouseEvent e) {
		isMouseOver = true;
		repaint();
	}

	public void mouseExited(MouseEvent e) {
		isMouseOver = false;
		repaint();
	}

	public void mousePressed(MouseEvent e) {
		isMousePressed = true;
		repaint();
	}

	public void mouseReleased(MouseEvent e) {
		isMousePressed = false;
		if (isMouseOver) {
			// The width is only reported if the pointer is still over the button on release. The
			// hover flag is cleared so the button is not drawn highlighted when the popup is shown
			// again.
			panel.linewidthButtonPressed(linewidth);
			isMouseOver = false;
		}
		repaint();
	}

	/**
	 * Paints this component.
	 * 
	 * @param g
	 *            graphics context for this component
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (isMouseOver || isMousePressed) {
			if (isMousePressed) {
				g.setColor(new Color(176, 176, 255));
			} else {
				g.setColor(Color.white);
			}
			
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(Color.black);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 2);
		}

		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.black);
		
		// text (linewidth in mm)
		g2d.setFont(font);
		
		FontRenderContext frc = g2d.getFontRenderContext();
		// buttonHeight / 2 is integer division (13). Adding half the ascent and subtracting half
		// the descent centres the text on the middle line. For example, ascent 10 and descent 2
		// give a baseline at 13 + 5 - 1 = 17.
		LineMetrics lm = font.getLineMetrics("Tg", frc);
		float ypos = buttonHeight / 2 + lm.getAscent() / 2 - lm.getDescent() / 2;
		
		g2d.drawString(getLinewidthString(linewidth), borderWidth, ypos);

		// linewidth
		double ppc = dpi / 2.54; // pixels per cm
		// The width is stored in cm and converted to screen pixels. At 96 dpi, ppc is about 37.8,
		// so 0.05 cm becomes a stroke of about 1.9 pixels.
		g2d.setStroke(new BasicStroke((float) (linewidth * ppc)));
		// The example line runs from x = 54 to x = 84 at y = 13, to the right of the text area.
		g2d.drawLine(borderWidth + textWidth, buttonHeight / 2, borderWidth + textWidth + exampleWidth,
				buttonHeight / 2);
	}

	/**
	 * Gibt die Linienbreite im String-Format zurück.
	 */
	private String getLinewidthString(double linewidth) {
		// Centimetres are shown as millimetres, so 0.05 cm becomes "0.5 mm". String.format uses
		// the default locale, so the decimal separator may be a comma.
		linewidth *= 10;
		Double x = new Double(linewidth);
		String s = String.format("%1.1f", x);

		s += " mm";
		return s;
	}

	/**
	 * Setzt die ganze Linienbreite
	 */
	public void setLinewidth(float linewidth) {
		this.linewidth = linewidth;
		repaint();
	}
}
