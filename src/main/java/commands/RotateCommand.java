package commands;

import commands.baseclasses.MarkedObjectsPreserveCommand;

import document.MyObject;
import document.Renderable;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import util.math.PointDouble;

/**
 * Command for rotating MyObject.
 *
 */
public class RotateCommand extends MarkedObjectsPreserveCommand {
	private MyObject object;
	private double angle;
	private PointDouble center;
	private MarkedObjectsAndHandles stateInfo;

	/**
	 * Constructor.<br>
	 * @param stateInfo the state info from the PageViewPort Controller
	 * @param objectToRotate the object to be rotated
	 * @param center the point at which the rotation takes place
	 * @param angle the angle by which it should be rotated
	 */
	public RotateCommand(MarkedObjectsAndHandles stateInfo,
			MyObject objectToRotate, PointDouble center, double angle) {

		this.angle = angle;
		this.object = objectToRotate;
		this.center = center.getCopy();
		this.stateInfo = stateInfo;

		// For a group of marked objects the current marking is saved, so doIt and undoIt can
		// restore it before rotating.
		if (this.object.getType() == Renderable.ObjectType.markedObjects) {
			saveMarkedObjects(stateInfo);
		}

		objectToRotate.getDocument().getCommandManager().invokeCommand(this);
	}

	@Override
	public final boolean doIt() {

		if (this.object.getType() == Renderable.ObjectType.markedObjects) {
			restoreMarkedObjects(stateInfo);
		}
		object.rotate(center, angle);
		// Returns false for a rotation of at most 1.0E-6 in magnitude, such as 5e-7. Any larger
		// angle returns true.
		return Math.abs(angle) > 1.0E-6;
	}

	@Override
	public final boolean undoIt() {
		if (this.object.getType() == Renderable.ObjectType.markedObjects) {
			restoreMarkedObjects(stateInfo);
		}
		// Undo rotates by the negated angle about the same stored center.
		object.rotate(center, -angle);
		return false;
	}
}
