package gui.components.pageviewport.handles;

import commands.StretchCommand;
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
 * Handle on a corner of the object. Pulling it stretches the object either uniformly or with
 * separate horizontal and vertical factors, in the object's own rotated frame.
 */
public class DiagonalStretchHandleController extends HandleController{		
	
	/************
	 * variables
	 ************/	
	PointDouble referencedPoint; // the corner of the object which is pulled by this handle
	boolean isPreservingSimilarity = true; // is similarity beeing preserved? 
	
	/******
	 * constructor
	 ******/
	public DiagonalStretchHandleController(MyObject originalObject, float midX, float midY, double angle, PointDouble referencedPoint,
			boolean isPreservingSimilarity,
			PageViewport pageViewPort){
		this.originalObject = originalObject;
		// Kept fixed for the whole drag. Every pull recomputes from this corner plus the total
		// mouse movement, never from the previous pull's result.
		this.referencedPoint = referencedPoint.getCopy();
		this.isPreservingSimilarity = isPreservingSimilarity;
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
		 * center: center of the transformation (object's mid or the corner opposite to referencedPoint)
		 * startPoint: mouse-position, where pushing the mouse button started
		 * mouseDelta: difference between startPoint and mousePosition
		 * referencedPoint: corner pulled by this handle.
		 * oldVector: difference between referenced Point and center before stretching.
		 * newPosition: referencedPoint moved by mouseDelta (snapped to certain position)  
		 * newVector: difference between newPosition and center after stretching
		 */

		// The object may be rotated, therefore the vectors are rotated into the object's coordinate system before stretching.
		
		// at first compute the center (ctrl pressed: object's mid, else the corner opposite to referencedPoint)
		PointDouble center = new PointDouble(originalObject.getMidX(), originalObject.getMidY());		
		if (!ctrlPressed){
			// This mirrors the pulled corner through the mid: center = 2*mid - corner. Example:
			// mid (5,5) and corner (8,9) give center (2,1), the opposite corner, which stays in
			// place.
			center.setX(2*(center.getX() - referencedPoint.getX())+referencedPoint.getX());
			center.setY(2*(center.getY() - referencedPoint.getY())+referencedPoint.getY()); 
		}
		
		// mouseDelta = mousePosition - startPoint
		PointDouble mouseDelta = mousePosition.getCopy();
		// The delta is measured from the drag start, not from the last mouse event. This relies on
		// startPulling having set startPoint first.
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
		// Order matters here. Grid and artificial-line snapping runs first, then page snap
		// positions, and then any grid or line snap is restored per axis, so it wins over page
		// snap positions.
		SnapInfo snapInfo = new SnapInfo();
				
		// first consider the snap to grid/artificial lines. They have priority!
		pageViewPortController.snapToGridAndArtificialLines(newPosition, newPosition, snapInfo);
		
		// newPosition after artificial-line/grid has been applied
		PointDouble posAfterArtificialLineGridSnap = newPosition.getCopy();
						
		// snap to the snap-positions of the page, if one is near enough 
		SnapPosition snapX = snapPositions.isNearPosition(newPosition, maxSnapDistance, SnapPositions.Type.horizontal);
		if (snapX != null) newPosition.setX(snapX.x);
		// This y query already sees an x that may have been snapped just above.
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
		
		// Both vectors are now in the object's frame, so each factor is the ratio along one object
		// axis. Example: old x 2 and new x 3 give factorHor 1.5. Dragging past the center gives a
		// negative factor.
		double factorHor = 1, factorVert = 1;

		// If a component is below 1e-6, for example when the corner lies on the center's axis,
		// that factor stays 1 instead of dividing by zero.
		if (Math.abs(oldVector.getX())>1e-6)
			factorHor = newVector.getX()/oldVector.getX();
		
		if (Math.abs(oldVector.getY())>1e-6)
			factorVert = newVector.getY()/oldVector.getY();				
		
		// if the transforming shall not inflict upon the original-object (=on its data), make a copy
		MyObject objectToTransform = null;		
		// The preview is refilled from the original on every pull, so stretches from successive
		// mouse moves don't pile up.
		if (!transformOriginal){
			originalObject.copyToPreviewObject();
			objectToTransform= originalObject.getPreviewObject();
		}
			
		// shift-key pressed? Preserve similarity => take maximum of factorHor and factorVert as factor for stretching
		if (isPreservingSimilarity || shiftPressed) {
			// One factor is used for both axes, so the aspect ratio is kept. This applies when the
			// handle always preserves similarity or when shift is held.
			double factor = MyMath.max(factorHor, factorVert);
			// execute command (or just stretch the preview-object)
			if (transformOriginal)
				new StretchCommand(stateInfo, originalObject, center, factor);
			else objectToTransform.stretch(center, factor);
		}
		else {
			// execute command (or just stretch the preview-object)
			if (transformOriginal)
				new StretchHorVertCommand(stateInfo, originalObject, center, factorHor, factorVert);
			else objectToTransform.stretch(center, factorHor, factorVert);
		}
	}	

}
