package gui.components.pageviewport.states;

import document.MyObject;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

/**
 * Linke Maustaste wurde gedrückt und der Mauszeiger befindet sich auf einem Objekt.
 * Wenn danach die Maus bewegt wird, wird in <code>StateMoveObject</code> gewechselt,
 * wenn die linke Maustaste losgelassen wird, wird das Objekt markiert, wenn ABER
 * die Umschalt-Taste gedrückt wird, wird bei bereits markierten Objekten die Markierung
 * für dieses Objekt entfernt;
 * bei ESC wird in <code>StateIdle</code> gewechselt.
 * @see StateIdle, StateMoveObject
 */
public class StateLeftDownOnObject extends AbstractState {

	/**
	 * PageViewPortController
	 */
	private PageViewPortController controller;
	/**
	 * einzige Instanz
	 */
	private static StateLeftDownOnObject instance;
	
	/**
	 * Punkt, bei dem die linke Maustaste gedrückt wurde (Weiterreichen an StateMoveObject)
	 */
	private PointDouble positionButtonPressed;
	
	/**
	 * Objekt, auf den das Klicken liegt 
	 */
	private MyObject object;
	
	private StateLeftDownOnObject(PageViewPortController controller){
		this.controller = controller;
	}
	
	/**
	 * @param controller PageViewPort
	 * @param positionButtonPressed pPanel
	 * @param object Objekt, auf den das Klicken liegt
	 * @return Instanz dieses Zustands
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed,
			MyObject object){
		if (instance == null){
			instance = new StateLeftDownOnObject(controller);	
		}
		instance.controller = controller;
		instance.object = object;
		instance.positionButtonPressed = positionButtonPressed;
		return instance;
	}
	
	@Override
	public void ESCpressed() {
		controller.stateChanged(StateIdle.enter(controller));
	}

	@Override
	public void keyboardpressed(KeyEvent e) {
		
	}

	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
		
	}

	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		// The object under the pointer at release is used here, not the stored one. Releasing over
		// empty space changes no marks.
		if (info.getObject() != null){
			MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
			// Without Shift the marks are cleared first, so the clicked object ends up as the only
			// marked one. With Shift its mark is toggled.
			if (!e.isShiftDown()){
				stateInfo.clearMarkedObjects();
			}
			if (stateInfo.isMarked(info.getObject())){
				stateInfo.unMarkObject(info.getObject());
			}else{
				stateInfo.addMarkedObject(info.getObject());
			}
			// Handles are recomputed after the marks change, then repainted.
			stateInfo.getHandlesOfMarkedObjects();
			controller.doRepaint();
		}
		controller.stateChanged(StateIdle.enter(controller));
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		// Without an object there is nothing to move, so this behaves like ESC.
		if (object != null){
			// Dragging an unmarked object replaces the selection with it. Dragging an already
			// marked one keeps the whole selection, so all marked objects move together.
			if (!stateInfo.isMarked(object)){
				stateInfo.clearMarkedObjects();
				stateInfo.addMarkedObject(object);
			}
			// The preview must exist before the move begins and StateMoveObject takes over.
			stateInfo.getMarkedObjects().makePreview();
			controller.beginMouseMove();
			controller.stateChanged(StateMoveObject.enter(controller, positionButtonPressed));
		}else{
			ESCpressed();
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
