package gui.components.pageviewport.states;

import commands.MoveCommand;

import document.MyGroup;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.autoarrange.SnapPositions.Type;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;
import gui.components.popupmenus.rightmousemovepopup.ActionListenerAfterRightMouseMovePopup;
import gui.components.popupmenus.rightmousemovepopup.RightMouseMovePopup;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import util.math.PointDouble;
import util.math.RectangleDouble;

/**
 * This state ist entered when the user moves the marked objects with the mouse.
 *
 */
public class StateMoveObject extends AbstractState implements LeftUpCallBack, ActionListenerAfterRightMouseMovePopup {

	/**
	 * move and copy are applied when the mouse is released; cancel leads to ESCpressed(); none is
	 * never assigned in this class.
	 */
	public enum ActionAfterMove {
		move, copy, cancel, none
	}

	private boolean moveBlocked = false;
	private Object semaphor = new Object();

	/**
	 * This is read by leftUpCallBack. It lasts between moves because the instance is reused, so
	 * mouseLeftUp sets it back to move.
	 */
	private ActionAfterMove actionAfterMove = ActionAfterMove.move;

	private PageViewPortController controller;

	/**
	 * Stores the point where the move began.
	 */
	private PointDouble mouseMoveBegin;

	/**
	 * The sole instance of StateMoveObject.
	 */
	private static StateMoveObject instance;

	/**
	 * Stores the mouse event if the popup is shown -> useful for calling the leftUpCallBack.
	 */
	private MouseEvent rightUpMouseEvent;

	/**
	 * Stores the mouse info if the popup is shown -> useful for calling the leftUpCallBack.
	 */
	private MouseDocumentInfo rightUpInfo;

	/**
	 * Whether the popup is shown. Gets set to true in mouseRightUp and to false when an action of the popup was chosen
	 * or the move was cancelled.
	 */
	private boolean noMouseMoveBeforePopupDisabled = false;

	/**
	 * Creates the instance.
	 *
	 * @param controller
	 *            the controller of the viewport which gets changed
	 */
	private StateMoveObject(PageViewPortController controller) {
		this.controller = controller;
	}

	/**
	 * Initializer. Sets the controller and the point where the move began.
	 *
	 * @param controller
	 *            the controller associated with the viewport to be changed
	 * @param mouseMoveBegin
	 *            the point where the move began
	 * @return an instance of this abstractState
	 */
	public static AbstractState enter(PageViewPortController controller, PointDouble mouseMoveBegin) {
		// There is one shared instance. Each entry overwrites only the controller and the start
		// point, so actionAfterMove, the popup flag and the stored right-up event keep their last
		// values.
		if (instance == null) {
			instance = new StateMoveObject(controller);
		}
		instance.controller = controller;
		instance.setMouseMoveBegin(mouseMoveBegin);
		return instance;
	}

	/**
	 * Stops the ongoing moving of the object and enters StateIdle.
	 */
	@Override
	public void ESCpressed() {
		noMouseMoveBeforePopupDisabled = false;
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		stateInfo.getMarkedObjects().releasePreview();
		// Rebuilds the handles after the preview is released, so they match the objects' unchanged
		// positions.
		controller.getStateInfo().getHandlesOfMarkedObjects();
		controller.doRepaint();
		controller.stateChanged(StateIdle.enter(controller));
	}

	/**
	 * Does nothing.
	 *
	 * @param e
	 *            the keyEvent
	 */
	@Override
	public void keyboardpressed(KeyEvent e) {
		// nothing to do here
	}

	/**
	 * Does nothing.
	 *
	 * @param e
	 *            the mouseDown-event
	 * @param info
	 *            the corresponding information
	 */
	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
		// nothing to do here
	}

	/**
	 * Adds a leftUpCallBack (to be executed by createStateInfo).
	 *
	 * @param e
	 *            the mouseLeftUp-event
	 * @param info
	 *            the corresponding information
	 */
	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		// A plain release always moves. Without this reset, a copy chosen earlier in the popup
		// would carry over into this move.
		actionAfterMove = ActionAfterMove.move;
		controller.addLeftUpCallBack(e, info, this);
		controller.doRepaint();
	}

	/**
	 * Moves only the preview of the marked objects to the current position.
	 *
	 * @param e
	 *            the mouseMove-event
	 * @param info
	 *            the corresponding information
	 */
	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		synchronized (semaphor) {
			if (!moveBlocked && !noMouseMoveBeforePopupDisabled) {
				moveBlocked = true;
				MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

				// false returns the mid in source-page coordinates, and that is what the preview's
				// moveTo receives.
				PointDouble newMid = calculateNewPosition(e, info, false);
				stateInfo.getMarkedObjects().getPreviewObject().moveTo(newMid);
				controller.addJobMouseMoveUpdate();
				controller.doRepaint();
			}
		}
		synchronized (semaphor) {
			moveBlocked = false;
		}
	}

	/**
	 * Does nothing.
	 *
	 * @param e
	 *            the rightMouseDown-Event
	 * @param info
	 *            the corresponding information
	 */
	@Override
	public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {
		// nothing
	}

	/**
	 * Shows the popup for determining what to do with the selection and stores the event and other information to
	 * get available for other methods.
	 *
	 * @param e
	 *            the rightMouseup-Event
	 * @param info
	 *            the corresponding information
	 */
	@Override
	public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
		rightUpInfo = info;
		rightUpMouseEvent = e;
		// Stays true until the popup reports its choice in
		// actionAfterRightMouseMovePopupPerformed.
		noMouseMoveBeforePopupDisabled = true;
		controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The popup opens at the pixel position of the right release. The stored event and info
		// are replayed as the left-up callback once an action is chosen.
		RightMouseMovePopup.getInstance(this).show(controller.getPageViewport(), info.getX(), info.getY());
	}

	public PointDouble getMouseMoveBegin() {
		return mouseMoveBegin;
	}

	public void setMouseMoveBegin(PointDouble mouseMoveBegin) {
		this.mouseMoveBegin = mouseMoveBegin;
	}

	/**
	 * Calculates new position of the selection center.
	 * <p>
	 * First: The mousemovement gets just translated to the new place of the selection's center.
	 * <p>
	 * Second: The selection gets snapped to the grid and the artificial lines and then aligned to the snap positions
	 * of the page (vertical and horizontal).
	 * <p>
	 * Third: At last, if shift is down, the movement gets restricted to the horizontal or vertical direction.
	 *
	 * @param e
	 * @param info
	 * @param calculatePositionOnDestinationPage
	 *            If false: Calculate on source-Page
	 */
	private PointDouble calculateNewPosition(MouseEvent e, MouseDocumentInfo info, boolean calculatePositionOnDestinationPage) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		MyGroup markedObjects = stateInfo.getMarkedObjects();
		MyPage destinationPage = controller.pageUnderCursor(info.getPPanel());
		MyPage sourcePage = markedObjects.getPage();
		if (destinationPage == null) {
			// object is out of pages -> snap to source page instead
			destinationPage = sourcePage;
		}
		PointDouble mousePositionOnSourcePage = controller.pixelToPageCm(info.getPPanel(), sourcePage);
		PointDouble mousePositionOnDestPage = controller.pixelToPageCm(info.getPPanel(), destinationPage);
		PointDouble oldMid = new PointDouble(markedObjects.getMidX(), markedObjects.getMidY());
		// deltaToMid is the offset from the selection mid to the point where the drag started. It
		// is kept so the grabbed point stays under the cursor. Example: grab (5,3), mid (4,2)
		// gives delta (1,1); with the mouse at (8,6) the new mid is (7,5).
		PointDouble deltaToMid = mouseMoveBegin.getCopy(); // position of the
		// mouse when
		// clicking to
		// move the selection
		deltaToMid.sub(oldMid);
		PageController pc = controller.getPageController(destinationPage);

		// These points are shifted in place by deltaToMid; no copy is made here.
		PointDouble newMidSource = mousePositionOnSourcePage;
		newMidSource.sub(deltaToMid);
		PointDouble newMidDest = mousePositionOnDestPage;
		newMidDest.sub(deltaToMid);

		// This is the offset between the two pages' coordinate systems. It is added back at the
		// end to turn the snapped destination mid into source-page coordinates.
		PointDouble deltaSourceDest = newMidSource.getCopy();
		deltaSourceDest.sub(newMidDest);


		// dx and dy are taken before snapping. Both shift restrictions therefore lock the same
		// axis. When |dx| equals |dy|, x is locked.
		double dx = newMidDest.x - oldMid.x;
		double dy = newMidDest.y - oldMid.y;
		// The restriction is applied before snapping so the snap tests run on the constrained
		// position.
		if (e.isShiftDown()) {
			if (Math.abs(dx) > Math.abs(dy)) {
				newMidDest.y = oldMid.y;
			} else {
				newMidDest.x = oldMid.x;
			}
		}
			double width = markedObjects.getWidth();
			double height = markedObjects.getHeight();

			// A single object snaps by its own bounding box rather than the group's width and
			// height.
			if (markedObjects.size() == 1) {
				MyObject object = markedObjects.get(0);
				RectangleDouble box = object.getBoundingBox();
				width = box.getWidth();
				height = box.getHeight();
			} else {
				width = markedObjects.getWidth();
				height = markedObjects.getHeight();

			}

			controller.setAllArtificialAndBorderLinesToInactive();
			PointDouble positionToSnap = newMidDest.getCopy();
			SnapInfo snapInfo = new SnapInfo();

			// first check the left and right edges and the center :: x coordinates with grid / art. lines
			positionToSnap.y -= height / 2;
			positionToSnap.x -= width / 2;
			controller.snapToGridAndArtificialLines(positionToSnap, newMidDest, snapInfo);

			if (!snapInfo.xCoordinateGotSnapped) {
				positionToSnap.x = newMidDest.x + width / 2;
				controller.snapToGridAndArtificialLines(positionToSnap, newMidDest, snapInfo);
			}
			if (!snapInfo.xCoordinateGotSnapped) {
				positionToSnap.x = newMidDest.x;
				controller.snapToGridAndArtificialLines(positionToSnap, newMidDest, snapInfo);
			}

			// y tries the top edge, the bottom edge and then the center. Each step runs only while
			// y is still unsnapped.
			if (!snapInfo.yCoordinateGotSnapped) {
				positionToSnap = newMidDest.getCopy();
				positionToSnap.y -= height / 2;
				controller.snapToGridAndArtificialLines(positionToSnap, newMidDest, snapInfo);
			}
			if (!snapInfo.yCoordinateGotSnapped) {
				positionToSnap.y = newMidDest.y + height / 2;
				controller.snapToGridAndArtificialLines(positionToSnap, newMidDest, snapInfo);
			}
			if (!snapInfo.yCoordinateGotSnapped) {
				positionToSnap.y = newMidDest.y;
				controller.snapToGridAndArtificialLines(positionToSnap, newMidDest, snapInfo);
			}

			// Old active markers are cleared so only the snaps from this call are shown. An empty
			// set is rebuilt from the marked group.
			SnapPositions snapPositions = pc.getSnapPositions();
			snapPositions.clearActivePositions();
			if (snapPositions.isEmpty()) {
				// snapPositions had been resetted -> reinit
				pc.renewSnapPositions(markedObjects);
			}
			double maxDistance = controller.getSnapDeltaCm();
			// Page snap positions are tried only on an axis that grid and artificial lines left
			// unsnapped, so those lines take precedence.
			if (!snapInfo.xCoordinateGotSnapped) {
				positionToSnap = newMidDest.getCopy();
				positionToSnap.x -= width / 2;
				if (!snapPositions.snapPoint(positionToSnap, newMidDest, Type.horizontal, maxDistance)) {
					positionToSnap.x = newMidDest.x + width / 2;
					if (!snapPositions.snapPoint(positionToSnap, newMidDest, Type.horizontal, maxDistance)) {
						positionToSnap.x = newMidDest.x;
						snapPositions.snapPoint(positionToSnap, newMidDest, Type.horizontalCenter, maxDistance);
					}
				}
			}

			if (!snapInfo.yCoordinateGotSnapped) {
				positionToSnap = newMidDest.getCopy();
				positionToSnap.y -= height / 2;
				if (!snapPositions.snapPoint(positionToSnap, newMidDest, Type.vertical, maxDistance)) {
					positionToSnap.y = newMidDest.y + height / 2;
					if (!snapPositions.snapPoint(positionToSnap, newMidDest, Type.vertical, maxDistance)) {
						positionToSnap.y = newMidDest.y;
						snapPositions.snapPoint(positionToSnap, newMidDest, Type.verticalCenter, maxDistance);
					}
				}
			}
		// Applied again because snapping may have moved the locked coordinate away from oldMid.
		if (e.isShiftDown()) {
			if (Math.abs(dx) > Math.abs(dy)) {
				newMidDest.y = oldMid.y;
			} else {
				newMidDest.x = oldMid.x;
			}
		}
		// This reuses the deltaSourceDest object: source mid = destination mid + page offset.
		newMidSource = deltaSourceDest;
		newMidSource.add(newMidDest);
		if (calculatePositionOnDestinationPage) {
			return newMidDest;
		} else {
			return newMidSource;
		}
	}

	/**
	 * Stores the new mid to stateInfo and adds the command moveCommand.
	 *
	 * @see MoveCommand
	 *
	 * @param e
	 *            the leftMouseUp-event
	 * @param info
	 *            the corresponding information
	 */
	@Override
	public void leftUpCallBack(MouseEvent e, MouseDocumentInfo info) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		MyPage page = controller.pageUnderCursor(info.getPPanel());
		// Releasing over no page, or a cancel choice, discards the move.
		if (page == null || actionAfterMove == ActionAfterMove.cancel) {
			// object should be moved out of pages -> cancel instead
			ESCpressed();
		} else {

			// The page point is recomputed for the page under the cursor, because the result is
			// wanted in that page's coordinates.
			info.setPagePoint(controller.pixelToPageCm(info.getPPanel(), page));
			PointDouble newMid = calculateNewPosition(e, info, true);
			double dx = newMid.x - stateInfo.getMarkedObjects().getMidX();
			double dy = newMid.y - stateInfo.getMarkedObjects().getMidY();
			// The preview is rebuilt from the marked objects and shifted by dx and dy, so the
			// bounding boxes below reflect the final position.
			stateInfo.getMarkedObjects().copyToPreviewObject();
			stateInfo.getMarkedObjects().getPreviewObject().move(dx, dy);

			ArrayList<MyObject> objectsMarked = stateInfo.getMarkedObjects().getObjects();
			MyPage pageSource = stateInfo.getMarkedObjects().getPage();
			ArrayList<MyObject> objectsSource = pageSource.getObjects();
			ArrayList<MyObject> objectsToMove = new ArrayList<MyObject>();

			// create array of objects in the marked set that overlap the target page
			for (int i = 0; i < objectsSource.size(); i++) {
				MyObject object = objectsSource.get(i);
				if (objectsMarked.contains(object)) {
					RectangleDouble rect = object.getPreviewObject().getBoundingBox();
					if (rect.getRight() >= 0 && rect.getLeft() <= page.getWidthcm() && rect.getTop() <= page.getHeightcm()
							&& rect.getBottom() >= 0) {
						objectsToMove.add(object);
					}
				}
			}

			stateInfo.getMarkedObjects().releasePreview();

			// Built for its side effect. The last argument makes it copy instead of move.
			new MoveCommand(stateInfo, objectsToMove, dx, dy, page, actionAfterMove == ActionAfterMove.copy);
			controller.getStateInfo().getHandlesOfMarkedObjects();
			controller.doRepaint();
			controller.stateChanged(StateIdle.enter(controller));
		}
	}

	/**
	 * Does nothing.
	 *
	 * @param e
	 *            the keyEvent
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		// nothing to do
	}

	/**
	 * The popup got shown. Depending on the action, move / copy the selected objects or cancel.
	 */
	@Override
	public void actionAfterRightMouseMovePopupPerformed(ActionAfterMove actionAfterMove) {
		// Cancel goes through the same cleanup as ESC. Otherwise the choice is stored and the
		// stored right-up event is replayed as the release.
		if (actionAfterMove != ActionAfterMove.cancel) {
			this.actionAfterMove = actionAfterMove;
			noMouseMoveBeforePopupDisabled = false;
			controller.addLeftUpCallBack(rightUpMouseEvent, rightUpInfo, this);
			controller.doRepaint();
		} else {
			ESCpressed();
		}
	}
}
