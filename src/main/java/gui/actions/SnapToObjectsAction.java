/*
 * Toolbar toggle for snapping to other objects, backed by the shared Settings flag. Each trigger
 * inverts the flag, repaints the tabbed pane and sets the button's selected state to the new
 * value. Grid snapping is not touched.
 */
package gui.actions;

import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.Settings;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class SnapToObjectsAction extends MyAction{

	private static SnapToObjectsAction instance;
	
	public static SnapToObjectsAction getInstance(){
		if(instance==null){
			instance = new SnapToObjectsAction();
		}
		return instance;
	}
		
	private SnapToObjectsAction(){
		super("Einrasten an anderen Objekten", "data/img/menu/16/snap_to_objects.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getInstance().setSnapToObjects(!Settings.getInstance().isSnapToObjects());
		DocumentTabbedPaneController.getInstance().getTabbedPane().repaint();
		setSelected(Settings.getInstance().isSnapToObjects());
	}
	
	@Override
	public void setButton(JButton button) {
		super.setButton(button);
		// The selection is synced when a button is attached, so it matches the stored flag from
		// the start.
		setSelected(Settings.getInstance().isSnapToObjects());
	}
	
	@Override
	protected void dispose() {
		instance = null;
	}
}
