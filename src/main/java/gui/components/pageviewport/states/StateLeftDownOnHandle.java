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
 * Zustand, wenn der Punkt Linke Maustaste geklickt wurde und sich der Mauspunkt auf
 * einem Handle befindet. Der Zustand wechselt, wenn die Maus danach (bei gedrückter linker Maustaste) 
 * bewegt wird in <code>StatePullHandle</code> bzw. <code>StateMoveObject</code>, wenn der Handle der
 * Move-Handle ist. Beim Loslassen der linken Maustaste wird in <code>StateIdle</code> gewechselt. 
 * @see StatePullHandle, StateIdle, StateMoveObject
 */
public class StateLeftDownOnHandle extends AbstractState {

	/**
	 * PageViewPortController
	 */
	private PageViewPortController controller;
	/**
	 * einzige Instanz
	 */
	private static StateLeftDownOnHandle instance;
	
	/**
	 * Punkt, bei dem die linke Maustaste gedrückt wurde (Weiterreichen an StatePullHandle)
	 */
	private PointDouble positionButtonPressed;
	
	/**
	 * Handle, der bewegt wird 
	 */
	private HandleController handle;
	
	private StateLeftDownOnHandle(PageViewPortController controller){
		this.controller = controller;
	}
	
	/**
	 * @param controller PageViewPortController
	 * @param positionButtonPressed Punkt, bei dem die linke Maustaste gedrückt wurde (Weiterreichen an StatePullHandle),
	 * 	pPanel
	 * @param handle Handle, der bewegt wird
	 * @return Instanz dieses Zustands
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed, HandleController handle){
		// One shared instance. Every call overwrites controller, press point and handle.
		if (instance == null){
			instance = new StateLeftDownOnHandle(controller);	
		}
		// The cursor controller is disabled and keyboard focus dropped while a handle is being
		// held.
		controller.getCursorController().setEnabled(false);
		controller.getStateInfo().setKeyboardFocusableObject(null);
		instance.controller = controller;
		instance.positionButtonPressed = positionButtonPressed;
		instance.handle = handle;
		// Snap positions are computed once, from the unmodified object, before any pulling starts.
		handle.renewSnapPositions(handle.getOriginalObject());
		return instance;
	}
	
	@Override
	public void ESCpressed() {
		
	}

	@Override
	public void keyboardpressed(KeyEvent e) {
		
	}

	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
		
	}

	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		// Releasing without movement returns to idle with marks and object unchanged.
		controller.stateChanged(StateIdle.enter(controller));
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		// The move handle moves all marked objects. A preview is made first, and the move starts
		// from the press point, so the first movement is measured from there.
		if (handle instanceof MoveHandleController){
			stateInfo.getMarkedObjects().makePreview();
			controller.beginMouseMove();
			info.getController().stateChanged(
					StateMoveObject.enter(controller, 
							positionButtonPressed));
		}else{
			// Pulling must start before StatePullHandle takes over. It starts at the press point,
			// so the first movement is measured from there.
			handle.startPulling(positionButtonPressed);
			controller.beginMouseMove();
			controller.stateChanged(StatePullHandle.enter(controller, positionButtonPressed, handle));			
		}
	}

	@Override
	public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {
		
	}

	@Override
	public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

}
