/*
 * Toolbar toggle for snapping to helper lines, backed by the shared Settings flag. Each trigger
 * inverts the flag, repaints the tabbed pane so the change shows, and sets the button's selected
 * state to the new value. Turning this on leaves grid snapping as it was.
 */
package gui.actions;

import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.Settings;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class SnapToArtificialLinesAction extends MyAction{

	private static SnapToArtificialLinesAction instance;
	
	public static SnapToArtificialLinesAction getInstance(){
		if(instance==null){
			instance = new SnapToArtificialLinesAction();
		}
		return instance;
	}
		
	private SnapToArtificialLinesAction(){
		super("Einrasten an Hilfslinien", "data/img/menu/16/snap_to_artificial_lines.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getInstance().setSnapToArtificialLines(!Settings.getInstance().isSnapToArtificialLines());
		DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
		setSelected(Settings.getInstance().isSnapToArtificialLines());
	}
	
	@Override
	public void setButton(JButton button) {
		super.setButton(button);
		// The selection is synced when a button is attached, so a button created later matches the
		// flag already stored in Settings.
		setSelected(Settings.getInstance().isSnapToArtificialLines());
	}
	
	@Override
	protected void dispose() {
		instance = null;
	}
}
