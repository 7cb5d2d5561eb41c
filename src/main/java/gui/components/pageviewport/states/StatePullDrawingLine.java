package gui.components.pageviewport.states;

import commands.DrawObjectCommand;

import document.MyLine;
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

import util.math.MyMath;
import util.math.PointDouble;

/**
 * This state ist entered when the user draws a line by pulling the mouse.
 * 
 */
public class StatePullDrawingLine extends AbstractState implements LeftUpCallBack {

	private PageViewPortController controller;
	private static StatePullDrawingLine instance;
	private PointDouble positionButtonPressed;
	private MyObject object;
	private MyAction action;
	private PointDouble pos = new PointDouble();

	private StatePullDrawingLine(PageViewPortController controller) {
		this.controller = controller;
	}

	/**
	 * There is one shared instance; every field used by the drag is overwritten on each entry.
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble positionButtonPressed, MyObject object,
			MyAction action) {
		if (instance == null) {
			instance = new StatePullDrawingLine(controller);
		}
		instance.controller = controller;
		instance.positionButtonPressed = positionButtonPressed;
		instance.object = object;
		instance.action = action;
		return instance;
	}

	/**
	 * Stops the drawing of the line and enter StateIdle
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
	 * Update object to draw. If the shift-Key is down, the angle of the line is
	 * rounded to steps of 15 degrees. If the control-Key is down, the line is
	 * centered on the start point.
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
				// snapPositions resetted ->regeneate; creates a new snapPositions-instance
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
		// Nothing is updated while the pointer is within 1E-6 of the start. This avoids a
		// zero-length line and an undefined angle.
		if (positionButtonPressed.distanceTo(info.getPPage()) > 1E-6) {

			PointDouble p1 = positionButtonPressed.getCopy();
			PointDouble p2 = info.getPPage().getCopy();

			if (e.isShiftDown()) {
				// calculate nearest angle (steps of 15 degrees)

				PointDouble v1 = new PointDouble(1, 0);
				PointDouble v2 = p2.getCopy();
				v2.sub(p1);

				// Angle of the drag vector measured from the positive x axis.
				double angle = MyMath.angle(v1, new PointDouble(0, 0), v2);
				// 0.2617993877991494 rad is 15 degrees. Example: 40 degrees gives 40/15 = 2.67,
				// which rounds to 3, so the angle becomes 45 degrees.
				angle = 0.2617993877991494 * Math.round(angle / 0.2617993877991494);
				// Only the direction is snapped; the dragged length stays the same.
				double length = p2.distance(p1);
				p2.x = Math.cos(angle) * length + p1.x;
				// positive y-Axis is down
				p2.y = -Math.sin(angle) * length + p1.y;

			}

			if (e.isControlDown()) {

				// Mirrors p2 through the start point, making the start the midpoint. Example:
				// start (2,2) and p2 (5,3) give p1 (-1,1).
				p1.x = 2 * positionButtonPressed.x - p2.x;
				p1.y = 2 * positionButtonPressed.y - p2.y;

			}

			// The object passed to enter must be a MyLine.
			MyLine line = (MyLine) object;
			line.setStartPointEndPoint(p1, p2);

		}

	}

	/**
	 * Stores the new drawn line to stateInfo and adds the drawObjectCommand.
	 * 
	 * @see DrawObjectCommand
	 * @param info the corresponding information
	 */
	@Override
	public void leftUpCallBack(MouseEvent e, MouseDocumentInfo info) {
		controller.getStateInfo().setObjectToDraw(null);
		// Constructed for its side effect. The preview was cleared just before, so the line is not
		// drawn twice.
		new DrawObjectCommand(object, object.getPage(), info.getMarkedObjectsAndHandles());
		// Marked so the new line is selected with handles when StateIdle is entered.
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
