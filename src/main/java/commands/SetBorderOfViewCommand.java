/*
 * Changes one border (left, right, top or bottom) of a view as an undoable command, remembering
 * the border's value at construction for undo. The constructor registers the command with the
 * document's command manager, unless the manager's last command already edits the same border of
 * the same view. In that case the earlier command takes the new value, so a run of edits collapses
 * into one undo step.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.view.Borders;
import document.view.MyView;

public class SetBorderOfViewCommand extends AbstractCommand {
	/**
	 * Value of the chosen border read in the constructor, before any change, and written back by
	 * undoIt.
	 */
	float oldBorder;
	float newBorder;
	BorderLocation location;
	MyView view;

	/**
	 * Selects which side of the view's Borders the command reads and writes.
	 */
	public enum BorderLocation {
		left, right, top, bottom
	}

	public SetBorderOfViewCommand(BorderLocation location, float newBorder, MyView view) {
		this.location = location;
		this.newBorder = newBorder;
		this.view = view;
		switch (location) {
		case left:
			oldBorder = view.getBorders().getLeft();
			break;
		case right:
			oldBorder = view.getBorders().getRight();
			break;
		case top:
			oldBorder = view.getBorders().getTop();
			break;
		case bottom:
			oldBorder = view.getBorders().getBottom();
			break;
		}
		// Merging example: moving the left border 1→2→3 makes one command (old 1, new 2); the
		// second edit sets that command's new value to 3, so one undo returns to 1.
		boolean mergeCommands = false;
		CommandManager commandManager = view.getDocument().getCommandManager();
		if (commandManager.getLastCommand() instanceof SetBorderOfViewCommand) {
			SetBorderOfViewCommand lastCommand = (SetBorderOfViewCommand) commandManager.getLastCommand();
			if (lastCommand.location == location && lastCommand.view == view) {
				lastCommand.newBorder = newBorder;
				mergeCommands = true;
			}
		}
		if (!mergeCommands) {
			commandManager.invokeCommand(this);
		} else {
			// When merged, this instance is never registered; doIt only applies the new value to
			// the view, and the earlier command holds it for undo.
			this.doIt();
		}
	}

	@Override
	public boolean doIt() {
		Borders borders = view.getBorders();
		switch (location) {
		case left:
			borders.setLeft(newBorder);
			break;
		case right:
			borders.setRight(newBorder);
			break;
		case top:
			borders.setTop(newBorder);
			break;
		case bottom:
			borders.setBottom(newBorder);
			break;
		}
		return true;
	}

	@Override
	public boolean undoIt() {
		Borders borders = view.getBorders();
		switch (location) {
		case left:
			borders.setLeft(oldBorder);
			break;
		case right:
			borders.setRight(oldBorder);
			break;
		case top:
			borders.setTop(oldBorder);
			break;
		case bottom:
			borders.setBottom(oldBorder);
			break;
		}
		// undoIt returns false while doIt returns true.
		return false;
	}

}
