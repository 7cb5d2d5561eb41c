/*
 * Renames a shared-data object as an undoable command, keeping the name it had at construction.
 * When the manager's last command also renames this same object, that command takes the new name
 * and the name is applied directly. Typing "a" then "ab" is therefore undone in one step.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDataSharingObject;

public class SetNameCommand extends AbstractCommand {
	private MyDataSharingObject objectToChangeName;
	private String oldName;
	private String newName;

	public SetNameCommand(MyDataSharingObject objectToChangeName, String newName) {
		this.objectToChangeName = objectToChangeName;
		this.newName = newName;
		this.oldName = objectToChangeName.getName();
		CommandManager commandManager = objectToChangeName.getDocument().getCommandManager();
		boolean mergeWithLastCommand = false;
		if (commandManager.getLastCommand() instanceof SetNameCommand) {
			SetNameCommand lastSNC = (SetNameCommand) commandManager.getLastCommand();
			if (lastSNC.objectToChangeName == objectToChangeName) {
				// The earlier command keeps its own oldName, so undo goes back to the name before
				// the whole run.
				lastSNC.newName = newName;
				objectToChangeName.setName(newName);
				mergeWithLastCommand = true;
			}
		}
		// A merged instance is never registered, and its own oldName is unused.
		if (!mergeWithLastCommand) {
			objectToChangeName.getDocument().getCommandManager().invokeCommand(this);
		}
	}

	@Override
	public boolean doIt() {
		objectToChangeName.setName(newName);
		return true;
	}

	@Override
	public boolean undoIt() {
		objectToChangeName.setName(oldName);
		return false;
	}

}
