/*
 * Toolbar toggle for the blue helper frames stored in Settings. Each trigger inverts the flag,
 * updates the button's selection and repaints the tabbed pane, so the frames appear or disappear
 * at once.
 */
package gui.actions;

import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.Settings;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ToggleBlueFramesAction extends MyAction{

	private static ToggleBlueFramesAction instance;
	
	public static ToggleBlueFramesAction getInstance(){
		if(instance==null){
			instance = new ToggleBlueFramesAction();
		}
		return instance;
	}
		
	private ToggleBlueFramesAction(){
		super("Blaue Hilfsrahmen", "data/img/menu/16/blue_lines.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getInstance().setBlue_Frames(!Settings.getInstance().isBlue_Frames());
		setSelected(Settings.getInstance().isBlue_Frames());
		DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
	}
	
	@Override
	public void setButton(JButton button) {
		super.setButton(button);
		// A newly attached button takes its selected state from the stored flag.
		setSelected(Settings.getInstance().isBlue_Frames());
	}
	
	@Override
	protected void dispose() {
		instance = null;
	}
}
