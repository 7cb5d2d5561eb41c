package gui.components.toolbars.colorchooser;

import commands.changefillings.ChangeFillingAlphaCommand;
import commands.changefillings.ChangeFillingColorCommand;

import document.MyGroup;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * A FillColorChooser handles the fill color changing.
 * It consists of a ColorChooserToolButton and the logic applying the changes.
 * @see gui.components.toolbars.colorchooser.ColorChooserToolButton
 */
public class FillColorChooser implements ColorChooserListener {
	/**
	 * Receives the popup and main-button callbacks; this class is the listener passed in.
	 */
	private ColorChooserToolButton colorChooserToolButton;
	/**
	 * True between the first adjusting alpha event of a drag and the final one.
	 */
	private boolean alphaAdjustInProgress = false;

	
	/**
	 * Constructs a new FillColorChooser.
	 */
	public FillColorChooser() {
		// The color strip is 15x3 pixels starting at row 12 of the paint bucket icon.
		this.colorChooserToolButton = new ColorChooserToolButton("/data/img/menu/16/paintbucket.png",
			new Rectangle(0, 12, 15, 3), this, "Ohne Füllung");
	}

	/**
	 * This is called when a color was picked.
	 * Creates the ChangeFillingColorCommand.
	 * @param c Color which has been picked
	 */
	public void colorPicked(Color c) {
		// The controller is looked up on every call so the change goes to whichever tab is active
		// now.
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		// The command is created and not kept.
		new ChangeFillingColorCommand(info, c, false);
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
	 * During a drag, only the preview object changes. One ChangeFillingAlphaCommand is built on
	 * release, not one per intermediate value.
	 */
	public void alphaChanged(int alpha, boolean valueIsAdjusting) {
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		if (valueIsAdjusting) {
			// The preview is made once per drag, on the first adjusting event.
			if (!this.alphaAdjustInProgress) {
				this.alphaAdjustInProgress = true;
				info.getMarkedObjects().makePreview();
				controller.addJobChangeMarkedObjects();
			}

			// The cast assumes the preview of the marked objects is a MyGroup.
			MyGroup previewObject = (MyGroup) info.getMarkedObjects().getPreviewObject();
			previewObject.setFillingAlpha(alpha);					
			controller.addJobMouseMoveUpdate();
			controller.doRepaint();
		} else {
			// Reset so the next drag makes a fresh preview. A non-adjusting event with no earlier
			// drag still releases the preview and builds a command.
			this.alphaAdjustInProgress = false;
			info.getMarkedObjects().releasePreview();
			new ChangeFillingAlphaCommand(info, alpha);
			controller.doRepaint();

			/* Hide the popup after the alpha has been set. */
			this.colorChooserToolButton.hidePopup();
		}
	}

	public void withoutColorPicked() {
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MarkedObjectsAndHandles info = controller.getStateInfo();
		// A null color together with true means "no filling".
		new ChangeFillingColorCommand(info, null, true);
		controller.doRepaint();
		// With withoutColor true the icon shows the hollow box, so Color.black is never drawn. It
		// does replace the remembered color.
		this.colorChooserToolButton.setMainButtonColor(Color.black, true);
		this.colorChooserToolButton.hidePopup();
	}

	public void setEnabled(boolean isEnabled) {
		this.colorChooserToolButton.setEnabled(isEnabled);
	}
}
