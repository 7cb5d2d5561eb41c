/*
 * Tracks a left-button drag that draws a selection rectangle on one page. The singleton instance
 * keeps the press point, in the page's coordinates, and the page. On each mouse move it builds the
 * rectangle from that point to the cursor, marks the objects that lie inside it and queues a paint
 * job for the rectangle. Releasing the button or pressing ESC queues a full repaint and returns to
 * idle.
 */
package gui.components.pageviewport.states;

import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.paintjobs.PaintJob;
import gui.components.pageviewport.paintjobs.PaintJobDrawSelectionRectangle;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import util.math.MyMath;
import util.math.PointDouble;
import util.math.RectangleDouble;

/**
 * Linke Maustaste ist nach Start der Auswahl durch ein Rechteck gedrückt und wird gerade
 * gezogen. Beim Los-Lassen der Maustaste wird in <code>StateIdle</code> gewechselt, bei ESC 
 * wird abgebrochen.
 * @see StateIdle
 */
public class StateLeftDownDrawingSelectionRectangle extends AbstractState {

	/**
	 * PageViewPortController
	 */
	private PageViewPortController controller;
	/**
	 * einzige Instanz
	 */
	private static StateLeftDownDrawingSelectionRectangle instance;
	
	/**
	 * Punkt, bei dem die linke Maustaste gedrückt wurde
	 */
	private PointDouble positionButtonPressed;
	
	/**
	 * Seite, die angepasst wird
	 */
	private MyPage page;
	
	private StateLeftDownDrawingSelectionRectangle(PageViewPortController controller){
		this.controller = controller;
	}
	
	/**
	 * @param controller PageViewPort
	 * @param positionButtonPressed pPage, Ursprung
	 * @param page Seite, die angepasst wird
	 * @return Instanz dieses Zustands
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed, 
			MyPage page){
		// The one instance is reused, and all three fields are overwritten on each entry, so
		// nothing carries over from an earlier drag.
		if (instance == null){
			instance = new StateLeftDownDrawingSelectionRectangle(controller);	
		}
		instance.controller = controller;
		instance.positionButtonPressed = positionButtonPressed;
		instance.page = page;
		return instance;
	}
	
	@Override
	public void ESCpressed() {
			// The marks made during the drag are kept, since nothing here clears them.
			controller.addJobPaintAll();
			controller.doRepaint();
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
		// Releasing the button ends the drag the same way as ESC, so the marking from the last
		// move stays.
		ESCpressed();
		
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		// The cursor is converted into the same page's coordinates so it can be compared with the
		// press point.
		info.setPagePoint(controller.pixelToPageCm(info.getPPanel(), page));
		// The rectangle is normalized to its smaller corner plus absolute sizes, so dragging in
		// any direction works: press (5,8) and cursor (2,10) give x=2, y=8, width=3, height=2.
		double x = MyMath.min(
			positionButtonPressed.x, 
			info.getPPage().x);
		double y = MyMath.min(
			positionButtonPressed.y, 
			info.getPPage().y);
		double width = Math.abs(positionButtonPressed.x-info.getPPage().x);
		double height = Math.abs(positionButtonPressed.y-info.getPPage().y);
		Rectangle2D rectangle = new Rectangle2D.Double(x, y, width, height);
		
		// Without Shift the marking is rebuilt on every move, so objects that leave the rectangle
		// lose their mark; with Shift the earlier marks are kept and new ones are added.
		if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == 0){
			stateInfo.clearMarkedObjects();
		}
		
		for (MyObject object : page.objects){
			RectangleDouble box = object.getBoundingBox();
			// An object is marked only if its whole bounding box lies inside the rectangle, edges
			// included; one that only overlaps it is not marked.
			if (box.getLeft() >= x && box.getRight() <= x+width &&
					box.getTop() >= y && box.getBottom() <= y+height){
				stateInfo.addMarkedObject(object);
			}
		}
		stateInfo.getHandlesOfMarkedObjects();
		// Each move queues a new job that draws the current rectangle.
		PaintJob job = new PaintJobDrawSelectionRectangle(rectangle, page, controller);
		controller.getPageViewport().addJob(job);
		controller.doRepaint();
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
