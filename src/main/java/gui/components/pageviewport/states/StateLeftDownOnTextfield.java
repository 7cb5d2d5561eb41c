package gui.components.pageviewport.states;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

/**
 * Die linke Maustaste wurde geklickt, solange der Mauszeiger über einem Textfeld (auf dem Page-Viewport)
 * liegt. Entsprechende Actions für Maus-Aktionen in diesem Textfeld werden ausgeführt, bei ESC wird 
 * in <code>StateIdle</code> gewechselt.
 */
public class StateLeftDownOnTextfield extends AbstractState {

	/**
	 * PageViewPortController
	 */
	private PageViewPortController controller;
	/**
	 * einzige Instanz
	 */
	private static StateLeftDownOnTextfield instance;
	
	/**
	 * Punkt, bei dem die linke Maustaste gedrückt wurde 
	 */
	private PointDouble positionButtonPressed;
	
	/**
	 * Objekt, von dem ein Textfeld ist, auf dem der Mauszeiger liegt
	 */
	private AbstractKeyboardFocusable object;
	
	private StateLeftDownOnTextfield(PageViewPortController controller){
		this.controller = controller;
	}
	
	/**
	 * @param controller PageViewPort
	 * @param positionButtonPressed pPanel
	 * @param object Objekt, von dem ein Textfeld ist, auf dem der Mauszeiger liegt
	 * @return Instanz dieses Zustands
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed,
			AbstractKeyboardFocusable object){
		// One shared instance. Every call overwrites controller, object and press point.
		if (instance == null){
			instance = new StateLeftDownOnTextfield(controller);	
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
		// The Shift state is taken from the extended modifiers and passed on, so the text field
		// can extend its selection instead of replacing it.
		object.mouseLeftUp(info.getPPage(), (e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0, controller);
		// After the text field has handled the release, the state always returns to idle.
		controller.stateChanged(StateIdle.enter(controller));
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		// The pointer is converted relative to the object's own page, not taken from info.
		// Dragging past the page edge therefore still yields coordinates on that page.
		PointDouble pPage = controller.pixelToPageCm(info.getPPanel(), object.getPage());
		object.mouseMoved(pPage, e, controller);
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

	/**
	 * Press point as passed to enter. Within this class it is only stored.
	 */
	public PointDouble getPositionButtonPressed() {
		return positionButtonPressed;
	}

	public void setPositionButtonPressed(PointDouble positionButtonPressed) {
		this.positionButtonPressed = positionButtonPressed;
	}
}
