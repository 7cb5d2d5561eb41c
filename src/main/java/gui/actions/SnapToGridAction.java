/*
 * Toolbar toggle for snapping to the grid, backed by Settings. Grid snapping excludes the other
 * two snap modes. Switching it on clears both their flags and their buttons' selection, while
 * switching it off changes nothing else.
 */
package gui.actions;

import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.Settings;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class SnapToGridAction extends MyAction{

	private static SnapToGridAction instance;
	
	public static SnapToGridAction getInstance(){
		if(instance==null){
			instance = new SnapToGridAction();
		}
		return instance;
	}
		
	private SnapToGridAction(){
		super("Einrasten am Gitter", "data/img/menu/16/lock_to_grid.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getInstance().setSnapToGrid(!Settings.getInstance().isSnapToGrid());
		setSelected(Settings.getInstance().isSnapToGrid());
		// The flag has already been flipped, so the other modes are cleared only when grid
		// snapping was just turned on.
		if(Settings.getInstance().isSnapToGrid()){
			Settings.getInstance().setSnapToArtificialLines(false);
			SnapToArtificialLinesAction.getInstance().setSelected(false);
			Settings.getInstance().setSnapToObjects(false);
			SnapToObjectsAction.getInstance().setSelected(false);
		}
		
		DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
	}
	
	@Override
	public void setButton(JButton button) {
		super.setButton(button);
		// Syncs a newly attached button with the flag stored in Settings.
		setSelected(Settings.getInstance().isSnapToGrid());
	}
	
	@Override
	protected void dispose() {
		instance = null;
	}
}
