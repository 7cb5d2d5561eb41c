/*
 * Scales an object about a centre point with separate horizontal and vertical factors as an
 * undoable command. For a marked-objects group, the marked set is saved at construction and
 * restored before each doIt and undoIt, so both act on that saved set.
 */
package commands;

import commands.baseclasses.MarkedObjectsPreserveCommand;

import document.MyObject;
import document.Renderable;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import util.math.PointDouble;

public class StretchHorVertCommand extends MarkedObjectsPreserveCommand {
	private MyObject object;
	private double factorHor, factorVert;
	private PointDouble center;

	private MarkedObjectsAndHandles stateInfo;

	public StretchHorVertCommand(MarkedObjectsAndHandles stateInfo, MyObject objectToStretch, PointDouble center,
			double factorHor, double factorVert) {
		this.factorHor = factorHor;
		this.factorVert = factorVert;
		this.object = objectToStretch;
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
		object.stretch(center, factorHor, factorVert);
		// True only when both factors exceed 1e-6 in magnitude; factors (2, 0) give false.
		if (Math.abs(factorHor) > 0.000001 && Math.abs(factorVert) > 0.000001) {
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
		// Undo applies each factor's reciprocal about the same centre. Example: (2, 0.5) is undone
		// with (0.5, 2).
		object.stretch(center, 1 / factorHor, 1 / factorVert);
		return false;
	}

	public final MarkedObjectsAndHandles getStateInfo() {
		return stateInfo;
	}

}
