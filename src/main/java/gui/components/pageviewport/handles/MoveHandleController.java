package gui.components.pageviewport.handles;

import document.MyObject;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.handles.MoveHandle;

import util.math.PointDouble;

/**
 * This handle never changes the object. A pull only makes and then releases a preview, and
 * endPulling creates no command.
 */
public class MoveHandleController extends HandleController {
	
	/******
	 * constructor
	 * @param originalObject
	 * 				object which this handle corresponds to
	 ******/
	public MoveHandleController(MyObject originalObject, 
			float midX, float midY, double angle,
			PageViewport pageViewPort){
		this.originalObject = originalObject;
		handle = new MoveHandle();
		setPositionAngle(midX, midY, angle);
		this.pageViewPortController = pageViewPort.getController();
	}
		

	/**********************
	 * overridden methods
	 **********************/
	/**
	 * This handle does not transform the object.<BR>
	 * {@inheritDoc}
	 */
	@Override
	public void transformByPulling(PointDouble mousePosition, boolean shiftPressed, boolean ctrlPressed, boolean transformOriginal, MarkedObjectsAndHandles stateInfo) {
		// do nothing
	}
		

}
