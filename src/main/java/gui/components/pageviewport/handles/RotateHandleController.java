package gui.components.pageviewport.handles;

import commands.RotateCommand;

import document.MyObject;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.handles.CircleArrowHandle;

import util.math.MyMath;
import util.math.PointDouble;

/**
 * Handle that rotates the object around its mid. Ctrl is ignored here.
 */
public class RotateHandleController extends HandleController {	
	
	/******
	 * constructor
	 * @param originalObject
	 * 				object which this handle corresponds to
	 ******/
	public RotateHandleController(MyObject originalObject, 
			float midX, float midY, double angle,
			PageViewport pageViewPort){
		this.originalObject = originalObject;
		handle = new CircleArrowHandle();
		setPositionAngle(midX, midY, angle);
		this.pageViewPortController = pageViewPort.getController();
	}
	
	
	/**********************
	 * overridden methods
	 **********************/
	/**
	 * transforms the original-object according to the handle's movement depending on the mouse cursor position mousePosition. 
	 * A command object manages the transformation for undoing or redoing.<BR>
	 * If (transformOriginal=false) the object is transformed by operations on its preview-object.<BR>
	 * {@inheritDoc}
	 */
	@Override
	public void transformByPulling(PointDouble mousePosition, boolean shiftPressed, boolean ctrlPressed, boolean transformOriginal, MarkedObjectsAndHandles stateInfo) {
		PointDouble center = new PointDouble(originalObject.getMidX(), originalObject.getMidY());
		// the angle measured from the start-position and the new position to the center
		double angle = MyMath.angle(startPoint, center, mousePosition);	

		// shift is pressed => angle has to 'fit' to discrete step			
		if (shiftPressed){				
			// The angle is rounded to 15-degree steps, 24 per turn. Example: 0.3 rad / 0.2618 =
			// 1.15, which rounds to 1 step = 0.2618 rad.
			double angleStep = Math.PI/12;
			angle = angleStep * Math.round(angle/angleStep);
		}
		
		// if the transforming shall not inflict upon the original-object (=on its data), make a copy
		MyObject objectToTransform = null;
		
		if (transformOriginal){
			new RotateCommand(stateInfo, originalObject, center, angle);
		}
		else{	
			// The preview is refilled from the original, so rotations don't add up across mouse
			// moves.
			originalObject.copyToPreviewObject();
			objectToTransform= originalObject.getPreviewObject();
			objectToTransform.rotate(center, angle);
		}			
	}	

}
