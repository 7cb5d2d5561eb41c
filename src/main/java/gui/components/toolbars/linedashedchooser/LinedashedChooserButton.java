package gui.components.toolbars.linedashedchooser;

import commands.changelinestyles.ChangeDashStyleCommand;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import util.io.IO;

/**
 * This class implements the button where the line dash style can be choosen. If
 * this button is pressed a popup menu is shown where the line dash style can be
 * choosen.
 */
public class LinedashedChooserButton extends JButton implements ActionListener,
		LinedashedChooserListener {

	/** The popup menu for the linedash style chooser */
	LinedashedChooserPopup popup;

	/**
	 * Constructor of this button.
	 */
	public LinedashedChooserButton() {
		super(IO.loadImage("/data/img/menu/16/dashed.png"));
		popup = new LinedashedChooserPopup(this);
		setFocusable(false);
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		int x = 0;
		int y = getHeight();
		// The popup's top-left corner is placed at the button's bottom-left corner, so it opens
		// directly below the button.
		popup.show(this, x, y);
	}

	public void chooseLinedashStyle(int dashStyle) {
		// The change applies to the page view of the document in the active tab.
		PageViewPortController controller = DocumentTabbedPaneController
				.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		// The command is only constructed; no reference to it is kept.
		new ChangeDashStyleCommand(info, dashStyle);
		controller.doRepaint();
		// The popup is hidden only after the style has been applied and the view repainted.
		popup.setVisible(false);
	}
}
