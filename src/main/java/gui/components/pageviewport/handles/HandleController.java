package gui.components.pageviewport.handles;

import document.MyObject;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.handles.HandleGui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import util.math.PointDouble;

/**
 * This class handles the 'dragging' of one or more handle-marks for an object. Subclasses
 * of HandleController implement this dragging for specific types of handles (e.g. the MoveHandle,
 * the LineHandle etc.)
 * 
 */
public abstract class HandleController{
	
	/***********
	 * variables
	 ***********/
	HandleGui handle; // handle-gui: clicking on it, you can pull the handle (to resize, rotate, move etc. the object).
	/**
	 * This is set only in startPulling. Subclasses read it in transformByPulling, so pull and
	 * endPulling must come after startPulling.
	 */
	PointDouble startPoint; // point the user clicked to pull the handle.
	MyObject originalObject; // original object to which the handle belongs
	protected PageViewPortController pageViewPortController; // for getting some information from the pageViewPort
	boolean isHighlighted = false; // draw the handle highlighted if the user has a mouse over this handle
	
	/***********************
	 * method checking whether a point is painted with the handle's color. In this case this point can be pressed to pull the handle.
	 ************************/
	public boolean contains(int x, int y) {
		return handle.contains(x, y);
	}
	
	/***************
	 * start of the 'dragging' of the handle.
	 ***************/
	public void startPulling(PointDouble startPoint){
		// A copy, so the drag origin can't move when the caller reuses its point object.
		this.startPoint = startPoint.getCopy();
		// The preview exists from here until cancelPulling or endPulling releases it. pull
		// transforms only this preview.
		originalObject.makePreview();
	}
	
	/***************
	 * cancels the 'dragging' of the handle. The original object is not changed. 
	 ***************/
	public void cancelPulling(){
		// Nothing needs undoing, because only the preview was ever changed.
		originalObject.releasePreview();
	}
	
	/*****************
	 * Pulls the handle at position mousePosition. Only the preview-object is transformed.
	 * @param mousePosition 
					new position of the mouse cursor (may exceed document borders)
	 ******************/
	public void pull(PointDouble mousePosition, boolean shiftPressed, boolean ctrlPressed, MarkedObjectsAndHandles stateInfo){
		// Passing false means only the preview changes and no command is created, so mouse moves
		// during the drag leave nothing to undo.
		transformByPulling(mousePosition, shiftPressed, ctrlPressed, false, stateInfo);
	}	
			
	/**
	 * Pulls the handle to postion mousePosition.<BR>
	 * Additionally the pulling of the handle is always finished by triggering a command which
	 * manages the transformation. This is done by subclasses of HandleController
	 * @param mousePosition 
					new position of the mouse cursor (may exceed document borders)
	 */
	public void endPulling(PointDouble mousePosition,  boolean shiftPressed, boolean ctrlPressed, MarkedObjectsAndHandles stateInfo){
		// Passing true applies the final result to the original through a command, once per drag.
		// The preview is released only after that.
		transformByPulling(mousePosition, shiftPressed, ctrlPressed, true, stateInfo);
		originalObject.releasePreview();
	}
	
	/****************
	 * Pulls the handle to position mousePosition. The original-object (or its preview-object) is transformed.<BR>
	 * (Parameters: see method endPulling(...))
	 */
	public abstract void transformByPulling(PointDouble mousePosition, boolean shiftPressed, boolean ctrlPressed, boolean transformOriginal, MarkedObjectsAndHandles stateInfo);
		
	/**
	 * Changes the highlighted-state. If the mouse cursor is over the handle, it is drawn highlighted.
	 */
	public void setHighlightState(boolean highlighted){
		// This only stores the flag. The change shows on the next call to draw.
		if (highlighted != isHighlighted)
			isHighlighted = highlighted;
	}
	
	/**Checks, whether or not the handle is highlighted, because the mouse-cursor is over it.*/
	public void mouseMove(int x, int y){
		if (contains(x, y)) setHighlightState(true);
		else setHighlightState(false);
	}

	/*******************
	 * set the position and angle of the handle, like they should be at the mid of the object.
	 ******************/
	public void setPositionAngle(float midX, float midY, double angle) {	
		handle.translateRotate(midX, midY, angle);		
	}	

	/******************
	 * Draws the handle
	 *****************/
	public void draw(Graphics2D g2d) {
		handle.draw(g2d, isHighlighted);
	}
	
	/********************
	 * get the original object
	 ********************/
	public MyObject getOriginalObject(){ return originalObject; }	
	
	/*****************
	 * Method which recalculates the snap-positions from the page's objects.
	 * The object which the handles correspond to is excluded. (Else the handles would 'snap' to their own position.)
	 ****************/
	public void renewSnapPositions(MyObject excludedObject){
		// The page comes from originalObject, but the object left out is the one given.
		pageViewPortController.getPageController(originalObject.getPage()).renewSnapPositions(excludedObject);
	}

	/*****************************
	 * returns the rectangle bounding  the handle
	 ****************************/
	public Rectangle getBounds() {
		return handle.getBounds();
	}
}
