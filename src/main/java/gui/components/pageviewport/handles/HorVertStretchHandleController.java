package gui.components.pageviewport.handles;

import commands.StretchHorVertCommand;

import document.MyObject;

import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.autoarrange.SnapPosition;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.handles.ArrowHandle;

import util.math.MyMath;
import util.math.PointDouble;

/**
 * Handle on an edge of the object. Pulling it stretches along one axis of the object's rotated
 * frame, and the other factor is forced to 1.
 */
public class HorVertStretchHandleController extends HandleController{		
	
	/************
	 * variables
	 ************/	
	// is the preview-object only stretched horizontally or vertically
	public enum Direction{
		horizontal, vertical
	}
	Direction direction;
	
	PointDouble referencedPoint; // the point of the object which is pulled by this handle
	
	/******
	 * constructor
	 ******/
	public HorVertStretchHandleController(MyObject originalObject, float midX, float midY, double angle, PointDouble referencedPoint, Direction direction, 
			PageViewport pageViewPort){
		this.originalObject = originalObject;
		// Kept fixed for the drag. Every pull recomputes from this point plus the total mouse
		// movement.
		this.referencedPoint = referencedPoint.getCopy();
		this.direction = direction;
		handle = new ArrowHandle();
		setPositionAngle(midX, midY, angle);
		this.pageViewPortController = pageViewPort.getController();
	}	
	
	
	/**********************
	 * overridden methods
	 **********************/
	/**
	 * transforms the original-object according to the mouse cursor position mousePosition. A command manages the transformation for undoing or redoing.<BR>
	 * If (transformOriginal=false) the object is transformed by operations on its preview-object.<BR>
	 * {@inheritDoc}
	 */
	@Override
	public void transformByPulling(PointDouble mousePosition, boolean shiftPressed, boolean ctrlPressed, boolean transformOriginal, MarkedObjectsAndHandles stateInfo) {		
		PageController pc = pageViewPortController.getPageController(originalObject.getPage());
		SnapPositions snapPositions = pc.getSnapPositions();
		snapPositions.clearActivePositions();
		double maxSnapDistance = pageViewPortController.getSnapDeltaCm(); // maximum distance in cm for a position to snap
		
		/* These Points and Vectors are used:
		 * ----------------------------------
		 * center: center of the transformation (object's mid or the point opposite to referencedPoint)
		 * startPoint: mouse-position, where pushing the mouse button started
		 * mouseDelta: difference between startPoint and mousePosition
		 * referencedPoint: point pulled by this handle.
		 * oldVector: difference between referenced Point and center before stretching.
		 * newPosition: referencedPoint moved by mouseDelta (snapped to certain position)  
		 * newVector: difference between newPosition and center after stretching
		 */

		// The object may be rotated, therefore the vectors are rotated into the object's coordinate system before stretching.
		
		// at first compute the center (ctrl pressed: object's mid, else the point opposite to referencedPoint)
		PointDouble center = new PointDouble(originalObject.getMidX(), originalObject.getMidY());		
		if (!ctrlPressed){
			// This mirrors the pulled point through the mid: center = 2*mid - point. For an edge
			// point this is the matching point on the opposite edge, which stays in place.
			center.setX(2*(center.getX() - referencedPoint.getX())+referencedPoint.getX());
			center.setY(2*(center.getY() - referencedPoint.getY())+referencedPoint.getY()); 
		}
		
		// mouseDelta = mousePosition - startPoint
		PointDouble mouseDelta = mousePosition.getCopy();
		mouseDelta.sub(startPoint);
				
		// from there compute the original vector
		PointDouble oldVector = new PointDouble(referencedPoint.getX() - center.getX(), referencedPoint.getY() - center.getY());
		
		// newPosition = referencedPoint + mouseDelta
		PointDouble newPosition = referencedPoint.getCopy();
		newPosition.add(mouseDelta);
				
		//---------------------------------
		// now consider snapping
		//---------------------------------
		pageViewPortController.setAllArtificialAndBorderLinesToInactive();
		// Grid and artificial-line snapping runs first. Page snap positions come next, and grid or
		// line results are then restored per axis, so they win.
		SnapInfo snapInfo = new SnapInfo();
				
		// first consider the snap to grid/artificial lines. They have priority!
		pageViewPortController.snapToGridAndArtificialLines(newPosition, newPosition, snapInfo);
		
		// newPosition after artificial-line/grid has been applied
		PointDouble posAfterArtificialLineGridSnap = newPosition.getCopy();
						
		// snap to the snap-positions of the page, if one is near enough 
		SnapPosition snapX = snapPositions.isNearPosition(newPosition, maxSnapDistance, SnapPositions.Type.horizontal);
		if (snapX != null) newPosition.setX(snapX.x);
		SnapPosition snapY = snapPositions.isNearPosition(newPosition, maxSnapDistance, SnapPositions.Type.vertical);		
		if (snapY != null) newPosition.setY(snapY.y);
		
		// if the snap to grid/artificial-line method had to snap a point, this information of the snapInfo-object should have priority
		if (snapInfo.xCoordinateGotSnapped) newPosition.x = posAfterArtificialLineGridSnap.x; 
		if (snapInfo.yCoordinateGotSnapped)	newPosition.y = posAfterArtificialLineGridSnap.y; 
				
		// newVector = newPosition - center
		PointDouble newVector = newPosition.getCopy();
		newVector.sub(center);
		
		// Rotate oldVector and newVector by the angle=-objects-angle,
		// so they are given in the object's coordinate system.
		MyMath.rotate(oldVector, 0, 0, -originalObject.getAngle()); // angle rleative to the x-axis
		MyMath.rotate(newVector, 0, 0, -originalObject.getAngle());	// see above			
		
		double factorHor = 1, factorVert = 1;

		// Both factors are ratios in the object's frame. A component below 1e-6 keeps factor 1,
		// which is the usual case for the axis this handle doesn't pull.
		if (Math.abs(oldVector.getX())>1e-6)
			factorHor = newVector.getX()/oldVector.getX();
		
		if (Math.abs(oldVector.getY())>1e-6)
			factorVert = newVector.getY()/oldVector.getY();				
		
		// The factor for the other axis is dropped even if the mouse moved that way. Direction
		// refers to the object's axes, because the vectors were rotated first.
		if (direction==Direction.horizontal)
			factorVert = 1;
		else
			factorHor=1;
			
		// execute command (or just stretch the preview-object)
		if (transformOriginal)
			new StretchHorVertCommand(stateInfo, originalObject, center, factorHor, factorVert);
		else{
			// The preview is refilled from the original each time, so stretches don't accumulate
			// across mouse moves.
			originalObject.copyToPreviewObject();
			MyObject objectToTransform= originalObject.getPreviewObject();
			objectToTransform.stretch(center, factorHor, factorVert);
		}
	}	

}
