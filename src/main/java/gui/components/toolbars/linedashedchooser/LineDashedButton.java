package gui.components.toolbars.linedashedchooser;

import document.MyLineStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * Shows a line dash pattern. This panel reacts on mouse actions to select the
 * dash pattern. This class is used in the LinedashedChooserPanel.
 */
public class LineDashedButton extends JPanel implements MouseListener {

	/** Width of the border area */
	private static int borderWidth = 4;

	/** Height of the button */
	private static int buttonHeight = 20;

	/** Width of the area where an example of the linedash is shown */
	private static int exampleWidth = 75;

	/** Number of the linedash style */
	private int dashStyle;

	/** The controling panel of this button */
	private LinedashedChooserPanel panel;

	/** Shows whether the mouse is over this button */
	private boolean isMouseOver = false;

	/** Shows whether the mouse has been pressed on this button */
	private boolean isMousePressed = false;

	/** DashStyle for java graphics */
	private float[] individualDashStyle;

	/** Line width of the example line */
	private float lineWidth = 2.0f;

	/**
	 * Constructor of this button.
	 * 
	 * @param dashStyle
	 *            number of the dash style
	 * @param panel
	 *            the linedashed chooser panel controlling this button
	 */
	public LineDashedButton(int dashStyle, LinedashedChooserPanel panel) {
		// Width is 2 * 4 + 75 = 83 pixels and height 20. The maximum size equals the preferred
		// size, so a layout cannot stretch the button beyond that.
		int width = 2 * borderWidth + exampleWidth;
		setPreferredSize(new Dimension(width, buttonHeight));
		setMaximumSize(new Dimension(width, buttonHeight));
		this.dashStyle = dashStyle;
		// This must run after dashStyle is assigned. lineWidth already holds 2.0 from its field
		// initializer, so the pattern is built for the width the example line is drawn with.
		makeIndividualDashStyle();
		this.panel = panel;
		addMouseListener(this);

		// A click on the button does not take keyboard focus.
		setFocusable(false);
	}

	public void mouseClicked(MouseEvent e) {
		/* not used */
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
		// The choice is only reported if the pointer is still over the button on release, so
		// dragging off the button before releasing selects nothing. The hover flag is cleared so
		// the button is not drawn highlighted when the popup is shown again.
		if (isMouseOver) {
			panel.dashStyleButtonPressed(dashStyle);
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

		// When the mouse is pressed, the blue fill wins over the white hover fill.
		if (isMouseOver || isMousePressed) {
			if (isMousePressed)
				g.setColor(new Color(176, 176, 255));
			else
				g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(Color.black);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 2);
		}

		// dash Style
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.black);

		// a solid line is drawn without a dash pattern
		if (dashStyle == 0)
			g2d.setStroke(new BasicStroke(lineWidth));
		else
			g2d.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER, 1.0f, individualDashStyle, 0.0f));
		// The example line is vertically centred: y = 20 / 2 = 10, from x = 4 to x = 79.
		g2d.drawLine(borderWidth, buttonHeight / 2, borderWidth + exampleWidth,
				buttonHeight / 2);

	}

	/**
	 * Sets the new line dash style.
	 * 
	 * @param dashStyle
	 *            the new dash style
	 */
	public void setDashStyle(int dashStyle) {
		// The pattern is rebuilt before the repaint, so painting never combines the new style with
		// the old pattern.
		this.dashStyle = dashStyle;
		makeIndividualDashStyle();
		repaint();
	}

	/**
	 * Creates an individual linestyle for this button.
	 */
	private void makeIndividualDashStyle() {
		// Style 0 keeps a null pattern. paintComponent draws style 0 with a plain stroke, so the
		// null array is never passed to BasicStroke.
		if (dashStyle == 0) {
			individualDashStyle = null;
			return;
		}
		individualDashStyle = MyLineStyle.makeIndividualDashStyle(dashStyle,
				lineWidth);
	}
}
