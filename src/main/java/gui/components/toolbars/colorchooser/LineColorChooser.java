package gui.components.toolbars.colorchooser;

import commands.changelinestyles.ChangeLineAlphaCommand;
import commands.changelinestyles.ChangeLineColorCommand;

import document.MyGroup;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * A LineColorChooser handles the line color changing.
 * It consists of a ColorChooserToolButton and the logic applying the changes.
 * @see ColorChooserToolButton
 */
public class LineColorChooser implements ColorChooserListener {

	private ColorChooserToolButton colorChooserToolButton;
	/**
	 * Marks an alpha drag in progress so makePreview runs only once per drag.
	 */
	private boolean alphaAdjustInProgress = false;

	/**
	 * The brush icon gets the same 15x3 strip at row 12 as the fill chooser.
	 */
	public LineColorChooser() {
		this.colorChooserToolButton = new ColorChooserToolButton("/data/img/menu/16/brush.png",
			new Rectangle(0, 12, 15, 3), this, "Ohne Rand");
	}

	/**
	 * This is called when a color was picked.
	 * Creates the ChangeLineColorCommand.
	 * @param c Color which has been picked
	 */
	@Override
	public void colorPicked(Color c) {
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		// The command acts on the marked objects of the active tab and is not kept.
		new ChangeLineColorCommand(info, c, false);
		controller.doRepaint();
		
		/* Update the main button in the ToolButton and choose new color for future will be
		 * immediately applied. */
		this.colorChooserToolButton.setMainButtonColor(c, false);
		/* Hide the popup after the color has been picked. */
		this.colorChooserToolButton.hidePopup();
	}

	public JButton getMainButton() {
		return this.colorChooserToolButton.getMainButton();
	}

	public JButton getChooseButton() {
		return this.colorChooserToolButton.getChooseButton();
	}

	/**
	 * While the slider is adjusting, only the preview's line alpha changes. The real
	 * ChangeLineAlphaCommand is built once, when adjusting ends.
	 */
	@Override
	public void alphaChanged(int alpha, boolean valueIsAdjusting) {
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		if (valueIsAdjusting) {
			if (!this.alphaAdjustInProgress) {
				this.alphaAdjustInProgress = true;
				// makePreview and addJobChangeMarkedObjects run only on the first adjusting event
				// of a drag.
				info.getMarkedObjects().makePreview();
				controller.addJobChangeMarkedObjects();
			}

			// This cast requires the preview object to be a MyGroup.
			MyGroup previewObject = (MyGroup) info.getMarkedObjects().getPreviewObject();
			previewObject.setLineAlpha(alpha);					
			controller.addJobMouseMoveUpdate();
			controller.doRepaint();
		} else {
			// Cleared before the command so the next drag starts a new preview.
			this.alphaAdjustInProgress = false;
			info.getMarkedObjects().releasePreview();
			new ChangeLineAlphaCommand(info, alpha);
			controller.doRepaint();

			/* Hide the popup after the alpha has been set. */
			this.colorChooserToolButton.hidePopup();
		}
	}

	@Override
	public void withoutColorPicked() {
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		// A null color with true removes the line ("no border").
		new ChangeLineColorCommand(info, null, true);
		controller.doRepaint();
		// In no-color mode the icon draws the hollow box; black only overwrites the stored color.
		this.colorChooserToolButton.setMainButtonColor(Color.black, true);
		this.colorChooserToolButton.hidePopup();
	}

	public void setEnabled(boolean isEnabled) {
		this.colorChooserToolButton.setEnabled(isEnabled);
	}
}
