/*
 * Handles the mouse after the right button went down on a page object: moving the mouse turns the
 * press into a drag of the marked objects, while releasing the button opens the context menu
 * instead. One shared instance is reused, and enter resets its fields, including the flag that
 * blocks dragging while the popup is showing. When the popup closes, actionAfterContextMenuPopup
 * clears that flag and returns to the idle state.
 */
package gui.components.pageviewport.states;

import document.MyObject;

import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.GroupAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;
import gui.components.popupmenus.contextmenu.ContextmenuPopup;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateRightDownOnObject extends AbstractStateWithContextMenu { 

	 private PageViewPortController controller;
	 private static StateRightDownOnObject instance;
	 private PointDouble positionButtonPressed;
	 
	 private MyObject object;
	 /**
	  * Set true in mouseRightUp so that mouse moves while the popup is open do not start a move;
	  * enter and actionAfterContextMenuPopup set it back to false.
	  */
	 private boolean popupOpenThereforeNoMove = false; // nur Anzeigen aber nicht bewegen

	 private StateRightDownOnObject (PageViewPortController controller){
		 this.controller=controller;
	}
	 
	public static AbstractState enter (PageViewPortController controller, PointDouble positionButtonPressed, MyObject object){
		 if (instance == null) instance = new StateRightDownOnObject (controller);
		 instance.controller=controller;
		 instance.object=object;
		 instance.positionButtonPressed=positionButtonPressed;
		 // The reset is needed because the instance is reused, and a flag left true from an
		 // earlier popup would block every later drag.
		 instance.popupOpenThereforeNoMove = false;
		 return instance;
		 
	 } 
	 
	 //--------------------------keyboard------------------------------------
	 @Override
	 public void ESCpressed() {
		 controller.stateChanged(StateIdle.enter(controller));
	 }
	 @Override
	 public void keyboardpressed(KeyEvent e) {}

	 @Override
	 public void keyTyped(KeyEvent e) {}
	 
	 //--------------------------click Events---------------------------------
	 @Override
	 public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {}
	 @Override
	 public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
	 }
	 @Override 
	 public void mouseMoved(MouseEvent e, MouseDocumentInfo info)
	 {
		 if (!popupOpenThereforeNoMove){
			 MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
			 if (object!=null){
				 // An unmarked object replaces the whole marking, so dragging it moves only that
				 // object, while dragging an already marked object moves the whole marked group.
				 if (!stateInfo.isMarked(object)){ 
				  // Objekt markieren
					stateInfo.clearMarkedObjects();
					stateInfo.addMarkedObject(object);
				 }
				 stateInfo.getMarkedObjects().makePreview();
				 controller.beginMouseMove();
				 controller.stateChanged(StateMoveObject.enter(controller, positionButtonPressed));
			 }
			 else{
				 // With no object under the press nothing can be moved, so the state falls back to
				 // idle.
				 ESCpressed();
			 }
		 }
	 }
	 @Override
	 public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {}
	 @Override
	 public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
		 MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		
		 // wenn Objekt nicht enthalten ist, nur dieses Objekt markieren
		 if (!stateInfo.getMarkedObjects().getObjects().contains(object))
		 {
					// The marking is replaced by this object alone and its handles are requested
					// before the repaint, so the menu acts on the object that was clicked.
					stateInfo.clearMarkedObjects();
					stateInfo.addMarkedObject(object);
					stateInfo.getHandlesOfMarkedObjects();
			
					controller.doRepaint();
		 } 
			
			ContextmenuPopup popupMenu = ContextmenuPopup.getInstance(this,info.getPPage(),info.getPage(),info.getObject());
		
			// nur bei Vorhandensein eines markierten Objektes Gruppieren + Kopieren möglich
			CopyAction.getInstance().setEnabled(stateInfo.getMarkedObjects().getObjects().size()>0);
			CutAction.getInstance().setEnabled(stateInfo.getMarkedObjects().getObjects().size()>0);
			// Grouping needs at least two marked objects: with one marked object, Copy and Cut are
			// enabled but Group is not.
			GroupAction.getInstance().setEnabled(stateInfo.getMarkedObjects().getObjects().size()>1);
			
			// Set before the popup is shown, so mouseMoved ignores moves while the menu is open.
			popupOpenThereforeNoMove = true;
			controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			popupMenu.show(controller.getPageViewport(),info.getX(),info.getY());
		
	 }
	 @Override
	 public void actionAfterContextMenuPopup(){
		 popupOpenThereforeNoMove = false;
		 controller.stateChanged(StateIdle.enter(controller));
	 }
}
