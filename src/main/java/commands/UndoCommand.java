/*
 * Requests an undo by handing this Undo-marked command to a command manager, either the document's
 * or one given directly. Its doIt and undoIt only log at level 1 and return false.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDocument;

import util.logging.Log;

public class UndoCommand extends AbstractCommand implements Undo {

	public UndoCommand(MyDocument document) {
		document.getCommandManager().invokeCommand(this);
	}
	
	public UndoCommand(CommandManager commandManager){
		commandManager.invokeCommand(this);
	}

	@Override
	public final boolean doIt() {
		Log.log(1,  "Method doit of class UndoCommand should not be called." );
		return false;
	}

	@Override
	public final boolean undoIt() {
		Log.log(1,  "Method undoit of class UndoCommand should not be called." );
		return false;
	}

}
