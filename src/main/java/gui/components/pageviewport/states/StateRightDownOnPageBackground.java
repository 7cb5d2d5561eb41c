/*
 * Handles a right-button press on the empty page background: releasing the button opens the
 * context menu with no object, and closing the menu returns to idle. Mouse moves and left-button
 * events do nothing here, so unlike a press on an object, dragging starts no move. The single
 * instance is reused, and enter only refreshes the controller and the press position.
 */
package gui.components.pageviewport.states;

import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;
import gui.components.popupmenus.contextmenu.ContextmenuPopup;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateRightDownOnPageBackground extends AbstractStateWithContextMenu {

	 private PageViewPortController controller;
	 private static StateRightDownOnPageBackground instance;
	 private PointDouble positionButtonPressed;

	 private StateRightDownOnPageBackground (PageViewPortController controller){
		 this.controller=controller;
	}
	 
	public static AbstractState enter (PageViewPortController controller, PointDouble positionButtonPressed){
		 if (instance == null) instance = new StateRightDownOnPageBackground (controller);
		 instance.controller=controller;
		 instance.positionButtonPressed=positionButtonPressed;
		 return instance;
		 
	 } 
	 
	 //--------------------------keyboard------------------------------------
	 @Override
	 public void ESCpressed() {
		 controller.stateChanged(StateIdle.enter(controller));
	 }; 
	 @Override
	 public void keyboardpressed(KeyEvent e) {}

	 @Override
	 public void keyTyped(KeyEvent e) {}
	 
	 //--------------------------click Events---------------------------------
	 @Override
	 public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
	 }
	 @Override
	 public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
	 };

	 @Override
	 public void mouseMoved(MouseEvent e, MouseDocumentInfo info)
	 {
	 }
	 
	 @Override
	 public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {}
	 @Override
	 public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
		 MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		 
		// Null is passed as the object because the press hit no object on the page.
		ContextmenuPopup popupMenu = ContextmenuPopup.getInstance(this,info.getPPage(),info.getPage(),null);
		 // nur bei Vorhandensein eines markierten Objektes Kopieren möglich
		 CopyAction.getInstance().setEnabled(stateInfo.getMarkedObjects().getObjects().size()>0);
		 // The marking is not cleared here, so Copy and Cut stay enabled when objects are still
		 // marked and are disabled when none are.
		 CutAction.getInstance().setEnabled(stateInfo.getMarkedObjects().getObjects().size()>0);
	
		
		// The cursor is set to the default arrow before the popup appears, whatever cursor the
		// viewport showed before.
		controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		popupMenu.show(controller.getPageViewport(),info.getX(),info.getY());
	 }
	 @Override
	 public void actionAfterContextMenuPopup(){
		 // Called once the popup is closed, so the viewport goes back to idle only after the menu
		 // is finished.
		 controller.stateChanged(StateIdle.enter(controller)); 
	 }	 
	 
}
