/*
 * Scales an object uniformly by a factor about a centre point as an undoable command, undoing with
 * the reciprocal factor. For a marked-objects group, the marked set is saved at construction and
 * restored before every doIt and undoIt, so each stretch acts on that saved set.
 */
package commands;

import commands.baseclasses.MarkedObjectsPreserveCommand;

import document.MyObject;
import document.Renderable;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import util.math.PointDouble;

public class StretchCommand extends MarkedObjectsPreserveCommand {
	private MyObject object;
	private double factor;
	private PointDouble center;

	private MarkedObjectsAndHandles stateInfo;

	public StretchCommand(MarkedObjectsAndHandles stateInfo, MyObject objectToStretch, PointDouble center, double factor) {
		this.factor = factor;
		this.object = objectToStretch;
		// The centre is stored as a getCopy() of the argument.
		this.center = center.getCopy();
		this.stateInfo = stateInfo;

		if (object.getType() == Renderable.ObjectType.markedObjects) {
			saveMarkedObjects(stateInfo);
		}

		objectToStretch.getDocument().getCommandManager().invokeCommand(this);
	}

	@Override
	public final boolean doIt() {
		if (object.getType() == Renderable.ObjectType.markedObjects) {
			restoreMarkedObjects(stateInfo);
		}
		object.stretch(center, factor);
		// Example: a factor of 2 returns true, and undoIt scales by 0.5. A factor whose magnitude
		// is at most 1e-6, such as 0, returns false.
		if (Math.abs(factor) > 0.000001) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean undoIt() {
		if (object.getType() == Renderable.ObjectType.markedObjects) {
			restoreMarkedObjects(stateInfo);
		}
		object.stretch(center, 1/factor);
		return false;
	}

}
