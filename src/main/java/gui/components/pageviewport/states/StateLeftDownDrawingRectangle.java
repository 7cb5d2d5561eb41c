package gui.components.pageviewport.states;

import document.MyObject;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

/**
 * Linke Maustaste wurde gedrückt und der Modus ist "Neues Rechteck zeihen". Wenn die Maus sich danach bewegt, wird 
 * in den Zustand <code>StatePullDrawingRectangle</code> gewechselt.
 * Das passiert genau dann, wenn die Maus nicht geklickt und wieder losgelassen wurde, sondern bei gedrückter
 * linker Maustaste bewegt wurde. Bei einer ESC-Taste wird abgebrochen.
 * @see StateIdle
 * @see StatePullDrawingRectangle
 */
public class StateLeftDownDrawingRectangle extends AbstractState {

	/**
	 * PageViewPortController
	 */
	private PageViewPortController controller;
	/**
	 * einzige Instanz
	 */
	private static StateLeftDownDrawingRectangle instance;
	
	/**
	 * Punkt, bei dem die linke Maustaste gedrückt wurde (Weiterreichen an StatePullDrawingRectangle)
	 */
	private PointDouble positionButtonPressed;
	
	/**
	 * neu zu zeichendes Objekt
	 */
	private MyObject object;
	
	/**
	 * Action des Buttons, mit dem dieses Objekt gezeichnet wird, damit man bei ESC
	 * den Button wieder deabktivieren kann
	 */
	private MyAction action;
	
	private StateLeftDownDrawingRectangle(PageViewPortController controller){
		this.controller = controller;
	}
	
	/**
	 * @param controller PageViewPort
	 * @param positionButtonPressed pPanel, Ursprung
	 * @param object neu zu zeichendes Objekt
	 * @param action Benutzerschnittstelle, die den Modus "Zeichnen" ausgelöst hat
	 * @return Instanz dieses Zustands
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed, 
			MyObject object, MyAction action){
		// One shared instance serves every rectangle drawing. Each call overwrites all fields, so
		// nothing from an earlier drawing carries over.
		if (instance == null){
			instance = new StateLeftDownDrawingRectangle(controller);	
		}
		instance.controller = controller;
		instance.positionButtonPressed = positionButtonPressed;
		instance.object = object;
		instance.action = action;
		// A mouse-move job is queued and the viewport repainted as soon as the button goes down,
		// before any movement.
		controller.addJobBeginMouseMove();
		controller.doRepaint();
		return instance;
	}
	
	@Override
	public void ESCpressed() {
		// The pending object is cleared and the drawing button deselected before returning to
		// idle. Otherwise the "draw" mode would stay active after cancelling.
		controller.getStateInfo().setObjectToDraw(null);
		action.setSelected(false);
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
		// Releasing without having moved counts as a cancel, so no zero-size rectangle is created.
		ESCpressed();
		
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		// The first move switches state. Press point, object and action are handed on unchanged.
		controller.stateChanged(StatePullDrawingRectangle.enter(controller, 
				positionButtonPressed, object, action));
		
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
