/*
 * Switches the tab-order editing mode stored in Settings for the viewport of the active tab.
 * Turning it on puts the viewport into the idle tab-order state and disables the drawing and
 * command buttons. Turning it off passes an escape to the current viewport state and enables those
 * buttons again. setState chooses the icon and tooltip from the flag.
 */
package gui.actions;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.taborderedit.StateTOEIdle;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import gui.components.toolbars.CommandBar;
import gui.components.toolbars.DrawBar;

import init.Settings;

import java.awt.event.ActionEvent;

public class ToggleTabOrderEditAction extends MyAction{

	private static ToggleTabOrderEditAction instance;
	public static ToggleTabOrderEditAction getInstance(){
		if(instance==null){
			instance = new ToggleTabOrderEditAction();
		}
		return instance;
	}
	
	private ToggleTabOrderEditAction() {
		super("Tabreihenfolge bearbeiten", "data/img/menu/16/edit_taborder_off.png");
		// The icon and tooltip follow the flag as stored when the instance is created.
		setState();
	}
	
	public void setState(){
		if(Settings.getInstance().isTabOrderEditModus()){
			setImage("data/img/menu/16/edit_taborder.png");
			setTooltip("Taborder-Bearbeitungsmodus.");
			
		}
		else{
			setImage("data/img/menu/16/edit_taborder_off.png");
			setTooltip("Taborder-Bearbeitungsmodus ist ausgeschaltet.");
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController()
		.getPageViewPortController();
		// The flag is flipped first, so the branch below acts on the new value.
		Settings.getInstance().setTabOrderEditModus(!Settings.getInstance().isTabOrderEditModus());
		if(Settings.getInstance().isTabOrderEditModus()){
			controller.stateChanged(StateTOEIdle.enter(controller));
			setState();
			setSelected(true);
			DrawBar.getInstance().setDrawButtonsEnabled(false);
			CommandBar.getInstance().setButtonsEnabled(false);
		}
		else{
			// Leaving the mode is handed to the current state's escape handling, not set directly
			// here.
			controller.getState().ESCpressed();
			setSelected(false);
			DrawBar.getInstance().setDrawButtonsEnabled(true);
			CommandBar.getInstance().setButtonsEnabled(true);
		}
			
	}
	
	@Override
	protected void dispose() {
		instance =null;
	}
}
