package gui.components.pageviewport.states;

import commands.DrawObjectCommand;

import document.MyObject;
import document.MyPage;

import gui.actions.MyAction;
import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.autoarrange.SnapPositions.Type;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

/**
 * This state is entered when the user draws a rectangular object by pulling
 * the mouse.
 * 
 */
public class StatePullDrawingRectangle extends AbstractState implements LeftUpCallBack {

	private PageViewPortController controller;
	private static StatePullDrawingRectangle instance;
	private PointDouble positionButtonPressed;
	private MyObject object;
	private MyAction action;
	private PointDouble pos = new PointDouble();

	private StatePullDrawingRectangle(PageViewPortController controller) {
		this.controller = controller;
	}

	/**
	 * There is one shared instance; every field used by the drag is overwritten on each entry.
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed, MyObject object,
			MyAction action) {
		if (instance == null) {
			instance = new StatePullDrawingRectangle(controller);
		}
		instance.controller = controller;
		instance.positionButtonPressed = positionButtonPressed;
		instance.object = object;
		instance.action = action;
		return instance;
	}

	/**
	 * Stops the drawing of the rectangle and enter StateIdle
	 */
	@Override
	public void ESCpressed() {
		controller.getStateInfo().setObjectToDraw(null);
		controller.doRepaint();
		action.setSelected(false);
		controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		controller.stateChanged(StateIdle.enter(controller));
	}

	/**
	 * does nothing
	 * 
	 * @param e the keyEvent
	 */
	@Override
	public void keyboardpressed(KeyEvent e) {
		// do nothing
	}

	/**
	 * does nothing
	 * 
	 * @param e    the mouseDown-event
	 * @param info the corresponding information
	 */
	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
		// do nothing
	}

	/**
	 * Adds a leftUpCallBack (to be executed by createStateInfo).
	 * 
	 * @param e    the mouseLeftUp-event
	 * @param info the corresponding information
	 */
	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		controller.addLeftUpCallBack(e, info, this);
		controller.doRepaint();
	}

	/**
	 * Call changeObject()
	 * 
	 * @param e    the mouseMove-event
	 * @param info the corresponding information
	 */
	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		changeObject(e, info);
		controller.addJobMouseMoveUpdate();
		controller.doRepaint();
	}

	/**
	 * does nothing
	 * 
	 * @param info the corresponding information
	 */
	@Override
	public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {
		// do nothing
	}

	/**
	 * does nothing
	 * 
	 * @param info the corresponding information
	 */
	@Override
	public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
		// do nothing
	}

	/**
	 * Update object to draw. If the shift-Key is down or the object may only be
	 * drawn quadratic, it will only draw quadratic rectangles. If the control-Key
	 * is down, the object is centered on the start point.
	 * 
	 * @param e
	 *
	 * @param info
	 *            the corresponding information
	 */
	private void changeObject(MouseEvent e, MouseDocumentInfo info) {
		MyPage page = object.getPage();
		info.setPagePoint(controller.pixelToPageCm(info.getPPanel(), page));

		pos = info.getPPage();
		if (page != null) {
			PageController pc = controller.getPageController(page);
			controller.setAllArtificialAndBorderLinesToInactive();
			SnapInfo snapInfo = new SnapInfo();
			// Grid and artificial lines snap first. The result is saved because the page snap
			// calls below may move pos again.
			controller.snapToGridAndArtificialLines(pos, pos, snapInfo);
			PointDouble posAfterArtificialLineGridSnap = pos.getCopy();

			SnapPositions snapPositions = pc.getSnapPositions();
			snapPositions.clearActivePositions();
			if (snapPositions.isEmpty()) {
				// snapPositions resetted ->regenerate; creates a new snapPositions-instance
				pc.renewSnapPositions(null);
			}
			// snapPositions exists already. Just set the flags
			double maxDistance = controller.getSnapDeltaCm();
			snapPositions.snapPoint(pos, pos, Type.horizontal, maxDistance);
			snapPositions.snapPoint(pos, pos, Type.vertical, maxDistance);
			// Grid and line snapping wins over page snap positions on each axis that it snapped.
			if (snapInfo.xCoordinateGotSnapped) {
				pos.x = posAfterArtificialLineGridSnap.x;
			}
			if (snapInfo.yCoordinateGotSnapped) {
				pos.y = posAfterArtificialLineGridSnap.y;
			}
		}
		// Nothing changes until the pointer is more than 1E-6 from the start, so a click alone
		// leaves the object as it was.
		if (positionButtonPressed.distanceTo(info.getPPage()) > 1E-6) {
			double x = info.getPPage().getX();
			double y = info.getPPage().getY();
			double dx = x - positionButtonPressed.getX();
			double dy = y - positionButtonPressed.getY();

			if (e.isShiftDown() || object.isDrawOnlyQuadratic()) {
				// The larger delta sets the side length, and the smaller one keeps its sign.
				// Example: dx=4, dy=-1 gives dy=-4. When the smaller delta is about zero it takes
				// the larger one's signed value, so dx=-4, dy=0 gives dy=-4.
				if (Math.abs(dx) > Math.abs(dy)) {
					if (Math.abs(dy) > 1E-6) {
						dy = (dy / Math.abs(dy)) * Math.abs(dx);
					} else {
						dy = dx;
					}
					y = positionButtonPressed.getY() + dy;
				} else {
					if (Math.abs(dx) > 1E-6) {
						dx = (dx / Math.abs(dx)) * Math.abs(dy);
					} else {
						dx = dy;
					}
					x = positionButtonPressed.getX() + dx;
				}
			}
			PointDouble mid;
			// With control held, the start point is the center, so the size doubles. Example:
			// start (1,1) and cursor (4,3) give width 6 and height 4. Without control the mid is
			// (2.5,2), with width 3 and height 2.
			if (e.isControlDown()) {
				mid = positionButtonPressed.getCopy();
			} else {
				mid = new PointDouble((positionButtonPressed.getX() + x) / 2, (positionButtonPressed.getY() + y) / 2);
			}
			// abs keeps width and height non-negative whichever way the mouse is dragged.
			double width = Math.abs((x) - mid.getX()) * 2;
			double height = Math.abs(y - mid.getY()) * 2;
			object.setMidX(mid.getX());
			object.setMidY(mid.getY());
			object.setHeight(height);
			object.setWidth(width);
		}

	}

	/**
	 * Stores the new drawn rectangle to stateInfo and adds the drawObjectCommand.
	 * 
	 * @see DrawObjectCommand
	 * @param info the corresponding information
	 */
	@Override
	public void leftUpCallBack(MouseEvent e, MouseDocumentInfo info) {
		controller.getStateInfo().setObjectToDraw(null);
		// Constructed for its side effect. The preview was cleared just before, so the object is
		// not drawn twice.
		new DrawObjectCommand(object, object.getPage(), info.getMarkedObjectsAndHandles());
		// Marked so the new object is selected with handles when StateIdle is entered.
		info.getMarkedObjectsAndHandles().addMarkedObject(object);
		info.getMarkedObjectsAndHandles().getHandlesOfMarkedObjects();
		controller.doRepaint();
		// Turns off the drawing tool's action, so the tool is used once.
		action.setSelected(false);
		controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		controller.stateChanged(StateIdle.enter(controller));
	}

	/**
	 * does nothing
	 * 
	 * @param e the keyEvent
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		// do nothing
	}
}
