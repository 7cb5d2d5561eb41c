package gui.components.toolbars.colorchooser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import util.io.IO;

/**
 * A ColorChooserToolButton consists of 2 JButtons and the ColorChooserPopup.
 * They reside in the main view's toolbar. We have the main button and the choose
 * button. They are linked up, that means when the mouse enters one button, the
 * other button will enter too (and the same when leaving).
 */
public class ColorChooserToolButton implements ActionListener {
	/**
	 * Each ColorChooserToolButton owns one main button, one choose button and one popup; the
	 * toolbar gets the buttons through the getters.
	 */
	private JButton mainButton;
	private ImageIcon mainIcon;
	private Rectangle colorRectangle;
	/**
	 * Initial state: a click on the main button applies red until another color or "no color" is
	 * set.
	 */
	private Color color = Color.red;
	private boolean withoutColor = false;
	private JButton chooseButton;
	private ColorChooserPopup colorChooserPopup;
	private ColorChooserListener colorChooserListener;

	/**
	 * Constructs a new ColorChooserToolButton.
	 * @param pathToMainIcon icon to use in mainButton
	 * @param colorRectangle rectangle to use when color-rendering mainButton's icon
	 * @param colorChooserListener ColorChooserListener (callback)
	 * @param withoutColorText title of color which means 'No Color'
	 */
	public ColorChooserToolButton(String pathToMainIcon, Rectangle colorRectangle,
		ColorChooserListener colorChooserListener, String withoutColorText) {

		this.colorRectangle = colorRectangle;
		this.colorChooserListener = colorChooserListener;
		
		this.mainIcon = IO.loadImage(pathToMainIcon);
		this.mainButton = new JButton();
		// This needs mainIcon and colorRectangle, so it must run after both are assigned and after
		// mainButton exists.
		setMainIconImage();
		this.chooseButton = new JButton(IO.loadImage("/data/img/menu/16/triangle.png"));
		this.chooseButton.setSize(8, this.mainButton.getHeight());
		this.mainButton.setFocusable(false);
		this.chooseButton.setFocusable(false);
		this.chooseButton.addActionListener(this);

		this.chooseButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				// Forwarded events are built with screen coordinates 0,0, so this test stops the
				// two buttons from forwarding to each other without end. A real event at screen x
				// 0 is not mirrored either.
				if (e.getXOnScreen() != 0) // ignore the synthetic events dispatched by the linked button
					mainButton.dispatchEvent(new MouseEvent(mainButton,
						MouseEvent.MOUSE_ENTERED, e.getWhen(),
						e.getModifiers(), 1, 1, 0, 0, 0, false, 0));
				super.mouseEntered(e);
			}

			public void mouseExited(MouseEvent e) {
				// Same guard as in mouseEntered, so exits are not bounced back and forth.
				if (e.getXOnScreen() != 0) // ignore the synthetic events dispatched by the linked button
					mainButton.dispatchEvent(new MouseEvent(mainButton,
						MouseEvent.MOUSE_EXITED, e.getWhen(),
						e.getModifiers(), 1, 1, 0, 0, 0, false, 0));
				super.mouseExited(e);
			}
		});

		// Mirror image of the choose button's listener: hover on either button shows on both.
		this.mainButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				if (e.getXOnScreen() != 0) // ignore the synthetic events dispatched by the linked button
					chooseButton.dispatchEvent(new MouseEvent(chooseButton,
						MouseEvent.MOUSE_ENTERED, e.getWhen(),
						e.getModifiers(), 1, 1, 0, 0, 0, false, 0));
				super.mouseEntered(e);
			}

			public void mouseExited(MouseEvent e) {
				if (e.getXOnScreen() != 0) // ignore the synthetic events dispatched by the linked button
					chooseButton.dispatchEvent(new MouseEvent(chooseButton,
						MouseEvent.MOUSE_EXITED, e.getWhen(),
						e.getModifiers(), 1, 1, 0, 0, 0, false, 0));
				super.mouseExited(e);
			}

			// The main button has no ActionListener; a click re-applies the last state, either "no
			// color" or the stored color.
			public void mouseClicked(MouseEvent e) {
				if (withoutColor) withoutColorPicked();
				else pickColor(color);
				super.mouseClicked(e);
			}
		});

		/* Create the popup which contains the chooseable colors. */
		this.colorChooserPopup = new ColorChooserPopup(colorChooserListener, withoutColorText);
	}

	/**
	 * Sets the image in the main button.
	 * Draws the main icon and the current colored rectangle.
	 */
	public void setMainIconImage() {
		/* Create buffered image. */
		BufferedImage image = new BufferedImage(this.mainIcon.getIconWidth(),
			this.mainIcon.getIconHeight(),
			BufferedImage.TYPE_INT_ARGB);
		/* Get its graphics context. */
		Graphics g = image.getGraphics();
		/* Paint main icon to bottom. */
		g.drawImage(this.mainIcon.getImage(), 0, 0, null);

		// drawRect covers width+1 by height+1 pixels. With (0,12,15,3), gray spans x 0..15, y
		// 12..15 and white spans x 1..14, y 13..14, leaving a hollow box.
		if (withoutColor) {
			/* Draw the little rectangle in gray with white interior. */
			g.setColor(Color.gray);
			g.drawRect(this.colorRectangle.x, this.colorRectangle.y,
				this.colorRectangle.width, this.colorRectangle.height);
			g.setColor(Color.white);
			g.drawRect(this.colorRectangle.x + 1, this.colorRectangle.y + 1,
				this.colorRectangle.width - 2, this.colorRectangle.height - 2);
		} else {
			/* Fill the little rectangle with the current color. */
			g.setColor(this.color);
			// fillRect covers exactly width by height, so (0,12,15,3) fills x 0..14, y 12..14.
			g.fillRect(this.colorRectangle.x, this.colorRectangle.y,
				this.colorRectangle.width, this.colorRectangle.height);
		}
		
		/* Set the new image into the button. */
		this.mainButton.setIcon(new ImageIcon(image));
	}

	/**
	 * Returns the choose button.
	 * 
	 * @return the choose button
	 */
	public JButton getChooseButton() {
		return this.chooseButton;
	}
	
	/**
	 * Returns the main button.
	 * 
	 * @return the main button
	 */
	public JButton getMainButton() {
		return this.mainButton;
	}

	/**
	 * Action method when chooseButton is clicked.
	 * Shows the popup.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.chooseButton) {
			/* Show the menu under (x=0,y=full height) */
			int x = 0;
			// Offset (0, height) puts the popup's top-left corner at the button's bottom-left
			// corner.
			int y = this.chooseButton.getHeight();
			/* Show popup. */
			this.colorChooserPopup.show(this.chooseButton, x, y);
		}
	}

	/**
	 * Installs an ancestor listener on the choose button. This way we can
	 * react when a parent container is hidden or if it is removed.
	 */
	protected void installAncestorListener() {
		// All three ancestor changes close the popup, so it does not stay open over a toolbar that
		// has moved, been shown again or been removed.
		this.chooseButton.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent event) {
				hidePopup();
			}

			public void ancestorRemoved(AncestorEvent event) {
				hidePopup();
			}

			public void ancestorMoved(AncestorEvent event) {
				/* Test if we really have been moved. */
				if (event.getAncestor() != chooseButton) hidePopup();
			}
		});
	}

	/**
	 * Hides the popup.
	 */
	public void hidePopup() {
		this.colorChooserPopup.setVisible(false);
	}
	
	/**
	 * Sets a new color into this ColorChooserToolButton. With this method,
	 * the color shown in the rectangle of mainButton will be updated, and the
	 * last used color will change.
	 * 
	 * @param c new main color
	 * @param withoutColor no color toggle
	 */
	public void setMainButtonColor(Color c, boolean withoutColor) {
		// Both fields are set before the icon is redrawn, since setMainIconImage reads them. The
		// color is stored even in "no color" mode, so the earlier color is lost.
		this.withoutColor = withoutColor;
		this.color = c;
		setMainIconImage();
	}

	/**
	 * This is called when a color was picked.
	 * @param c Color which has been picked
	 */
	public void pickColor(Color c) {
		/* Inform our colorChooserListener about the picked Color. */
		this.colorChooserListener.colorPicked(c);
	}
	
	/**
	 * This is called when the withoutColor button has been clicked.
	 */
	public void withoutColorPicked() {
		/* Inform our colorChooserListener about the required operation. */
		this.colorChooserListener.withoutColorPicked();
	}

	public boolean isWithoutColor() {
		return this.withoutColor;
	}

	/**
	 * En/disable buttons.
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		// Both halves change together so they never disagree.
		this.chooseButton.setEnabled(isEnabled);
		this.mainButton.setEnabled(isEnabled);
	}
}
