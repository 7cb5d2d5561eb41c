/*
 * Sets a view's grid spacing, both the visible delta and the plain delta, as one undoable command.
 * The constructor reads both current values from the view's grid before registering the command.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.view.MyView;

public class SetGridOfViewCommand extends AbstractCommand {
	float oldVisibleDelta;
	float oldInvisibleDelta;
	float newVisibleDelta;
	float newInvisibleDelta;
	MyView view;

	public SetGridOfViewCommand(float newVisibleDelta, float newInvisibleDelta, MyView view) {
		this.view = view;
		this.newVisibleDelta = newVisibleDelta;
		this.newInvisibleDelta = newInvisibleDelta;
		this.oldVisibleDelta = view.getGrid().getVisibleDelta();
		this.oldInvisibleDelta = view.getGrid().getDelta();
		view.getDocument().getCommandManager().invokeCommand(this);
	}

	@Override
	public boolean doIt() {
		// The plain delta is set before the visible one, and undoIt keeps the same order.
		view.getGrid().setDelta(newInvisibleDelta);
		view.getGrid().setVisibleDelta(newVisibleDelta);
		return true;
	}

	@Override
	public boolean undoIt() {
		view.getGrid().setDelta(oldInvisibleDelta);
		view.getGrid().setVisibleDelta(oldVisibleDelta);
		return false;
	}

}
