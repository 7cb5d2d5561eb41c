package commands;

import commands.baseclasses.AbstractCommand;

import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;

/**
 * Keeps track on moving MyObject objects inside and outside MyPage objects.
 *
 */
public class MoveCommand extends AbstractCommand {

	private MyPage oldPage;
	private MyPage newPage;
	private ArrayList<MyObject> objectsToMove;
	private MarkedObjectsAndHandles stateInfo;
	private double dx, dy;
	private int[] indexesInOldPage;
	private boolean copyObjects;
	private ArrayList<MyObject> copiedObjects;

	// MarkedObject bei der Erzeugungszeit des Move-Kommands.
	private ArrayList<MyObject> oldMarkedObjects = new ArrayList<MyObject>();

	/**
	 * Constructor.<br>
	 * Moves the MyObject objects.
	 * @param stateInfo the state info from the PageViewPort Controller
	 * @param objectsToMove the objects to be moved
	 * @param dx the difference in X direction
	 * @param dy the difference in Y direction
	 * @param newPage the new Page the objects should be moved on
	 * @param copyObjects true if objects should get copied, otherwise false
	 */
	public MoveCommand(MarkedObjectsAndHandles stateInfo,
			ArrayList<MyObject> objectsToMove, double dx, double dy, MyPage newPage, boolean copyObjects) {

		this.objectsToMove = objectsToMove;
		// The source page is the page of the current marking, not a page read from the moved
		// objects.
		this.oldPage = stateInfo.getMarkedObjects().getPage();
		this.newPage = newPage;
		this.indexesInOldPage = new int[objectsToMove.size()];
		for (int i = 0; i <= objectsToMove.size() - 1; i++) {
			MyObject object = objectsToMove.get(i);
			// Original positions are saved so that undoIt can reinsert each object where it was.
			indexesInOldPage[i] = oldPage.objects.indexOf(object);
		}
		this.dx = dx;
		this.dy = dy;
		this.stateInfo = stateInfo;
		this.copyObjects = copyObjects;

		// MarkedObjects speichern
		for (MyObject mO : stateInfo.getMarkedObjects().getObjects()) {
			// Copied element by element, so later changes to the marking do not alter this
			// snapshot.
			oldMarkedObjects.add(mO);
		}

		// if copying, copy all objects
		if (copyObjects) {
			this.copiedObjects = new ArrayList<MyObject>();
			for (MyObject object : objectsToMove) {
				// Copies are created and offset once here, so every redo adds the same copy
				// instances at the moved position.
				MyObject copy = object.getCopy();
				copy.move(dx, dy);
				this.copiedObjects.add(copy);
			}
		}

		// Dieses Kommando der Liste der auszuführenden Kommandos hinzufügen.
		this.oldPage.getDocument().getCommandManager().invokeCommand(this);
	}

	/**
	 * Move or Copy the objects.
	 *
	 * @return true
	 */
	@Override
	public final boolean doIt() {
		// The marking is rebuilt below, so afterwards it holds only the moved or copied objects.
		stateInfo.getMarkedObjects().clear();
		// Iterating over oldPage keeps page order. The position in objectsToMove only selects the
		// matching copy.
		for (int i = 0; i < oldPage.getObjects().size(); i++) {
			MyObject object = oldPage.getObjects().get(i);

			// für alle markierte Objekte
			if (objectsToMove.contains(object)) {
				if (copyObjects) {
					// object already has been copied
					int j = objectsToMove.indexOf(object);
					MyObject newObject = copiedObjects.get(j);
					this.newPage.addObject(copiedObjects.get(j));
					stateInfo.getMarkedObjects().add(newObject);
				} else {
					if (oldPage != newPage) {
						oldPage.removeObject(object);
						newPage.addObject(object);
						// the following object has moved to index i
						i--;
					}
					// The original object is moved in place, so undoIt subtracts the same dx and
					// dy.
					object.move(dx, dy);
					stateInfo.getMarkedObjects().add(object);
				}
			}
		}
		// Die Markierung befindet sich jetzt auf der neuen Seite.
		stateInfo.getMarkedObjects().setPage(newPage);
		return true;
	}

	/**
	 * Move the object in the old place.
	 *
	 * @return false
	 */
	@Override
	public final boolean undoIt() {
		if (copyObjects) {
			for (MyObject obj : copiedObjects) {
				// Each copy is removed from the page it is on at undo time.
				obj.getPage().removeObject(obj);
			}
		} else {
			for (int i = 0; i < objectsToMove.size(); i++) {
				MyObject object = objectsToMove.get(i);
				if (oldPage != newPage) {
					newPage.removeObject(object);
					// Objects are reinserted at the saved indexes in objectsToMove order. This
					// restores the original positions when that order matches page order.
					oldPage.addObject(indexesInOldPage[i], object);
				}
				object.move(-dx, -dy);
			}
		}

		// Die aktuelle Markierung wird zurückgesetzt.
		stateInfo.getMarkedObjects().clear();

		// Auf die Liste aller Objekte, die zur Erzeugungszeit des Move-Kommands markiert waren,
		// wird zurückgesorgt.
		for (MyObject obj : oldMarkedObjects) {
			// The marking from construction time is restored, even if it held more objects than
			// were moved.
			stateInfo.getMarkedObjects().add(obj);
		}
		// Seite auf der sich die alte Selektion befand wird auch geändert.
		stateInfo.getMarkedObjects().setPage(oldPage);

		return false;
	}
}
