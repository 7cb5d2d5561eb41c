package gui.actions;

import gui.components.mainpanel.MainPanel;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.Settings;
import init.Settings.ToggleEditModus;

import java.awt.event.ActionEvent;

/**
 * Zwischen "edit" und "fillIn" schalten
 *
 */
public class ToggleEditModusAction extends MyAction{

	private static ToggleEditModusAction instance;
	
	public static ToggleEditModusAction getInstance(){
		if(instance==null){
			instance = new ToggleEditModusAction();
		}
		return instance;
	}
	
	private ToggleEditModusAction() {
		super("Bearbeitungsmodus", "data/img/menu/16/lock_open.png");
		// Icon and tooltip match the mode stored in Settings as soon as the action is built.
		setState();
	}
	
	/**
	 * Setzt den Status des Buttons entsprechend des aktuellen Modus.
	 */
	private void setState(){
		switch (Settings.getInstance().getToggleEditModus()) {
		case edit:
			setImage("data/img/menu/16/lock_open.png");
			setTooltip("Bearbeiten ist uneingeschränkt möglich.");
			break;
		case fillIn:
			setImage("data/img/menu/16/lock.png");
			setTooltip("Bearbeiten nur in freigegebenen Feldern möglich.");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {	
		// aktuellen toggleEditMode wechseln
		MainPanel mainPanel = MainPanelController.getInstance().getMainPanel();
		ToggleEditModus editmode = Settings.getInstance().getToggleEditModus();
		// edit switches to fillIn and fillIn to edit, and the toolbars follow the new mode. Any
		// other value leaves everything unchanged.
		switch (editmode) {
		case edit:
			Settings.getInstance().setToggleEditModus(ToggleEditModus.fillIn);
			mainPanel.setupToolbarsAccordingToToggleEditMode(true);
			break;
		case fillIn:
			Settings.getInstance().setToggleEditModus(ToggleEditModus.edit);
			mainPanel.setupToolbarsAccordingToToggleEditMode(true);
			break;
		default:
			break;
		}
		// Runs after the switch, so the icon and tooltip show the new mode.
		setState();
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController();
		editmode = Settings.getInstance().getToggleEditModus();
		// every open view (one per tab) switches to the new mode
		for (int i = 0; i < DocumentTabbedPaneController.getInstance().getTabbedPane().getTabCount(); i++)
			DocumentTabbedPaneController.getInstance().getView(i).switchEditMode(editmode);
		// Lay out the active view again, then repaint it for the new mode.
		controller.viewPortResized();
		controller.doRepaint();
	}
	
	@Override
	protected void dispose() {
		instance = null;
	}
}
