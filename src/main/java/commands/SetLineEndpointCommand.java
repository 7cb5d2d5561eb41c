/*
 * Moves one endpoint of a line, selected by index, as an undoable command. The endpoint's position
 * is read when the command is built, before it is registered with the document's command manager.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyLine;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import util.math.PointDouble;

public class SetLineEndpointCommand extends AbstractCommand {
	private MyLine line;
	private int pointIndex;
	private PointDouble pNew;
	private PointDouble pOld;

	private MarkedObjectsAndHandles stateInfo;

	public SetLineEndpointCommand(MyLine line, int pointIndex, PointDouble p) {
		this.line = line;
		this.pointIndex = pointIndex;
		this.pNew = p;
		this.pOld = line.getEndPoint(pointIndex);

		line.getDocument().getCommandManager().invokeCommand(this);
	}

	@Override
	public final boolean doIt() {
		// The line receives getCopy() results, not the command's stored points.
		line.setEndPoint(pointIndex, pNew.getCopy());
		return true;
	}

	@Override
	public final boolean undoIt() {
		line.setEndPoint(pointIndex, pOld.getCopy());
		return false;
	}

	public final MarkedObjectsAndHandles getStateInfo() {
		return stateInfo;
	}

}
