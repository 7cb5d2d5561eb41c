package gui.components.pageviewport.handles;

import commands.SetLineEndpointCommand;

import document.MyLine;
import document.MyObject;

import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.autoarrange.SnapPosition;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.handles.LineHandle;

import util.math.PointDouble;

/**
 * Handle on one end point of a line. Pulling it moves that end point. Shift keeps the slope's
 * magnitude, and ctrl mirrors the other end through the mid.
 */
public class LineHandleController extends HandleController{
	
	/************
	 * variables
	 ************/
	PointDouble referencedPoint;
	/**
	 * Since the other end is 3-pointIndex, only 1 and 2 pair correctly.
	 */
	int pointIndex; // index of the end point of the line pulled by this handle (1 or 2; the other one is 3-pointIndex)
	
	/******
	 * constructor
	 ******/
	public LineHandleController(MyObject originalObject, int pointIndex, 
			float midX, float midY, double angle, PointDouble referencedPoint, PageViewport pageViewPort){
		this.originalObject = originalObject;
		this.pointIndex = pointIndex;
		this.referencedPoint = referencedPoint.getCopy();
		handle = new LineHandle();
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
		PageController pc = pageViewPortController.getPageController(originalObject.getPage());
		SnapPositions snapPositions = pc.getSnapPositions();
		snapPositions.clearActivePositions();
		double maxSnapDistance = pageViewPortController.getSnapDeltaCm(); // maximum distance in cm for a position to snap

		// mouseDelta = mousePosition - startPoint
		PointDouble mouseDelta = mousePosition.getCopy();
		mouseDelta.sub(startPoint);
				
		// newPosition = referencedPoint + mouseDelta
		PointDouble newPosition = referencedPoint.getCopy();
		newPosition.add(mouseDelta);
						
		//---------------------------------
		// now consider snapping
		//---------------------------------
		pageViewPortController.setAllArtificialAndBorderLinesToInactive();
		// Grid and artificial-line snapping runs first. Page snap positions follow, then grid or
		// line results are restored per axis.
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
					
		
		// shift pressed? Then the line keeps its slope (up to the signs) and is only scaled around the object's mid
		PointDouble mid = new PointDouble(originalObject.getMidX(), originalObject.getMidY());
		
		// With shift held, the snapped position is replaced below, so snapping doesn't hold under
		// shift.
		if (shiftPressed){
			// calculate distance mid<=>new position and mid<=>referenced point
			double distance = newPosition.distance(mid);
			double oldDistance = referencedPoint.distance(mid);
			// now we have to find out, in which quadrant
			// the new position lies according to the mid
		    double signumX = 0;
		    // A coordinate exactly at the mid counts as positive.
		    if	(newPosition.x-mid.x >= 0) signumX = 1.0;
		     	else signumX = -1;
		    double signumY = 0;
		    if	(newPosition.y-mid.y >= 0) signumY = 1.0;
		     	else signumY = -1;
		    // If the pulled end sits on the mid there is no direction to scale, so the snapped
		    // position is kept.
		    if (oldDistance > 1e-6){
		    	PointDouble p = referencedPoint.getCopy();
		    	// The distance ratio scales |dx| and |dy|, and the mouse's quadrant sets the
		    	// signs. Example: mid (0,0), end (3,4), new (-6,1): distance about 6.08, old 5, so
		    	// p is about (-3.65, 4.87), keeping 3:4.
		    	p.x = Math.abs(p.x-mid.x)*signumX*distance/oldDistance+mid.x;
		    	p.y = Math.abs(p.y-mid.y)*signumY*distance/oldDistance+mid.y;
		    	newPosition = p;
		    }
		}
		
		// if the transforming shall not inflict upon the original-object (=on its data), make a copy
		MyObject objectToTransform = null;		
		if (!transformOriginal){
			originalObject.copyToPreviewObject();
			objectToTransform= originalObject.getPreviewObject();
		}
			
		// If ctrlPressed then the other end point is set to symmetric position regarding
		// the object's mid
		PointDouble pSecond = new PointDouble(2*mid.x-newPosition.x, 2*mid.y-newPosition.y);
		
		if (transformOriginal){
			// The cast assumes originalObject is a MyLine.
			new SetLineEndpointCommand((MyLine)originalObject, pointIndex, newPosition);
			// The other end point's index is 3-pointIndex.
			if (ctrlPressed) new SetLineEndpointCommand((MyLine)originalObject, 3-pointIndex, pSecond); 
		}
		else{
			((MyLine) objectToTransform).setEndPoint(pointIndex, newPosition);
			if (ctrlPressed) ((MyLine) objectToTransform).setEndPoint(3-pointIndex, pSecond);
		}			
	}	

}
