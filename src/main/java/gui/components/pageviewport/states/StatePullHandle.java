package gui.components.pageviewport.states;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

/**
 * State in which a handle is pulled with the mouse
 */
public class StatePullHandle extends AbstractState implements LeftUpCallBack {

	 /**
	  * While true, further mouseMoved calls skip the pull instead of waiting, so only one pull
	  * runs at a time; the flag is read and written only under semaphor.
	  */
	 private boolean pullingBlocked = false;
	 private Object  semaphor = new Object();
	
	 /** cb to controller */
	 private PageViewPortController controller;
	 /** position on screen where mouse is initially located before pulling */
	 private PointDouble mouseMoveBegin;
	 /** handle which is currently replaced/modified */
	 private HandleController  handle;
	 /**
	  * One shared instance; enter() overwrites controller, start point and handle on every entry,
	  * so nothing from an earlier pull carries over.
	  */
	 private static StatePullHandle instance;

	 private StatePullHandle (PageViewPortController controller){
		 this.controller=controller;
	}
	 
	 /**
	  * enters the state
	  * @param controller            cb to controller
	  * @param mouseMoveBegin        position on screen where mouse is initially located
	  * @param handle                handle which is currently replaced/modified
	  * @return                      single-instance
	  */
	public static AbstractState enter (PageViewPortController controller, PointDouble mouseMoveBegin, HandleController handle){
		 if (instance == null) instance = new StatePullHandle (controller);
		 // Reassigned even when the instance is reused, because it may have been created with an
		 // earlier controller.
		 instance.controller=controller;
		 instance.setMouseMoveBegin(mouseMoveBegin);
		 instance.handle=handle;
		 return instance;
		 
	 } 
	 
	 //--------------------------keyboard------------------------------------
	 @Override
	 public void ESCpressed() {
		 // Handle ist wieder sichtbar, das Objekt bleibt unveraendert
		 handle.cancelPulling();
		 controller.stateChanged(StateIdle.enter(controller));
		 // The result is not used; the call comes after the switch to idle and before the repaint.
		 controller.getStateInfo().getHandlesOfMarkedObjects();
		 controller.doRepaint();
	 };
	 @Override
	 public void keyboardpressed(KeyEvent e) {}

	 @Override
	 public void keyTyped(KeyEvent e) {}
	 
	 //--------------------------click Events---------------------------------
	 @Override
	 public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {}
	 @Override
	 public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		 // Pulling does not end here: the controller is handed this state and later calls
		 // leftUpCallBack, where endPulling runs.
		 controller.addLeftUpCallBack(e, info, this);
		 controller.doRepaint();
	 }
	 // end of pulling
	 @Override
	 public void leftUpCallBack(MouseEvent e, MouseDocumentInfo info){
		 MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		 
		 // The panel pixel is converted using the page of the marked objects, so endPulling gets
		 // centimetres on that page.
		 info.setPagePoint(controller.pixelToPageCm(info.getPPanel(), stateInfo.getMarkedObjects().getPage())); // damit das neue offset berechnet wird
		 handle.endPulling(new PointDouble(info.getXCm(),info.getYCm()) ,e.isShiftDown(),e.isControlDown(),stateInfo );
		 
		 // Idle is entered only after endPulling, so the handle still belongs to this state while
		 // it commits.
		 controller.stateChanged(StateIdle.enter(controller));
		 
		 controller.getStateInfo().getHandlesOfMarkedObjects();
		 controller.doRepaint();
	 }
	 
	
	 
	 @Override
	 public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {}
	 // a pull started with the right button ends on its release
	 @Override
	 public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) { mouseLeftUp(e, info); }
	 
	 //     event-subroutines
	 // --------------------------------------------------------------------

	 @Override
	 public void mouseMoved(MouseEvent e, MouseDocumentInfo info){
		 synchronized (semaphor) { 
				if (!pullingBlocked) {
					pullingBlocked = true;
					 
					 MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
					
					info.setPagePoint(controller.pixelToPageCm(info.getPPanel(), stateInfo.getMarkedObjects().getPage())); // damit das neue offset berechnet wird
					handle.pull(new PointDouble(info.getXCm(),info.getYCm()),e.isShiftDown(),e.isControlDown(),stateInfo );
					controller.addJobMouseMoveUpdate();
					controller.doRepaint();
				}
			}
			// Cleared in a separate block after the pull, so events that arrived during the pull
			// were dropped, not queued.
			synchronized (semaphor) {  
				pullingBlocked  = false;  
			}
	 }
	
	public PointDouble getMouseMoveBegin() {return mouseMoveBegin;}

	public void setMouseMoveBegin(PointDouble mouseMoveBegin) {this.mouseMoveBegin = mouseMoveBegin;}

	 
}
