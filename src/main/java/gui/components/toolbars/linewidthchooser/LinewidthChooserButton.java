package gui.components.toolbars.linewidthchooser;

import commands.changelinestyles.ChangeLineWidthCommand;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import util.io.IO;

/**
 * This class implements the button where the line width can be choosen. If this
 * button is pressed a popup menu is shown where the line width can be choosen.
 */
public class LinewidthChooserButton extends JButton implements ActionListener,
		LinewidthChooserListener {

	/** The popup menu for the linewidth chooser */
	LinewidthChooserPopup popup;

	/**
	 * Constructor of this button.
	 */
	public LinewidthChooserButton() {
		super(IO.loadImage("/data/img/menu/16/linewidth.png"));
		popup = new LinewidthChooserPopup(this);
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

	public void chooseLinewidth(float linewidth) {
		// The change applies to the page view of the document in the active tab.
		PageViewPortController controller = DocumentTabbedPaneController
				.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		// The command is only constructed; no reference to it is kept.
		new ChangeLineWidthCommand(info, linewidth);
		controller.doRepaint();
		// The popup is hidden only after the width has been applied and the view repainted.
		popup.setVisible(false);
	}
}
