package gui.components.pageviewport.states;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.handles.MoveHandleController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

/**
 * State after the mouse button was pressed on a handle
 */
public class StateRightDownOnHandle extends AbstractState {

	 /** cb to controller */
	 private PageViewPortController controller;
	 /** position on screen where mouse button is pressed */
	 private PointDouble positionButtonPressed;
	 /** handle which is currently replaced/modified */
	 private HandleController handle; 
	 /** single-instance of the state */
	 private static StateRightDownOnHandle instance;

	 private StateRightDownOnHandle (PageViewPortController controller){
		 this.controller=controller;
	}
	 
	 /**
	 * @param controller            cb to controller
	 * @param positionButtonPressed position on screen where mouse button is pressed
	 * @param handle                handle which is currently replaced/modified
	 * @return single-instance
	 */
	public static AbstractState enter (PageViewPortController controller, PointDouble positionButtonPressed , HandleController handle){
		 if (instance == null) instance = new StateRightDownOnHandle (controller);
		 // Cursor is hidden 
		 controller.getCursorController().setEnabled(false);
			// The keyboard focus object is cleared on every entry, not only when the instance is
			// first created.
			controller.getStateInfo().setKeyboardFocusableObject(null);
		 instance.controller=controller;
		 instance.positionButtonPressed=positionButtonPressed;
		 
		 instance.handle=handle; 
		 // Snap positions come from the handle's original object before any change, so they
		 // reflect the layout at button press.
		 handle.renewSnapPositions(handle.getOriginalObject());
		 return instance;
		 
	 } 
	 
	 //--------------------------keyboard------------------------------------
	 @Override
	 public void ESCpressed() {}
	 @Override
	 public void keyboardpressed(KeyEvent e) {}

	 @Override
	 public void keyTyped(KeyEvent e) {}
	 
	 //--------------------------click Events---------------------------------
	 @Override
	 public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {}
	 @Override
	 public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		 // A release without movement returns to idle with nothing moved or pulled.
		 controller.stateChanged(StateIdle.enter(controller));
	 }
	 /**
	  * mouse is moved after RightDown:
	  * we want to pull an object or we want to move an object
	  */
	 @Override
	 public void mouseMoved(MouseEvent e, MouseDocumentInfo info)
	 {
		 // The first move leaves this state in both branches, so the choice between move and pull
		 // is made once per press.
		 MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

		 // Object move (not in resizing way)
		 if (	handle instanceof  MoveHandleController 
			 )  // only move all marked objects
		 {
			 // The preview is made before beginMouseMove and before the state switch.
			 stateInfo.getMarkedObjects().makePreview();
			 controller.beginMouseMove();
			 // The move starts from positionButtonPressed, so the first move also covers the
			 // distance moved before this event.
			 info.getController().stateChanged(StateMoveObject.enter(controller, positionButtonPressed));
		 }
		 // pulling
		 else            
		 {
			 // Pulling starts from the press position, so the first pull also covers the distance
			 // moved before this event.
			 handle.startPulling(positionButtonPressed);
			 controller.beginMouseMove();
			 controller.stateChanged(StatePullHandle.enter(controller, positionButtonPressed, handle));
			 
		 }
	 }
	 @Override
	 public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {}
	 @Override
	 public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) { mouseLeftUp(e, info); }
}
