package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDocument;

import util.logging.Log;

/**
  * Empty command which is passed to the CommandManager to request a redo.
  * Its doIt and undoIt methods are not meant to be called.
  *
  */
public class RedoCommand extends AbstractCommand implements Redo {

	/**
	 * Constructor.<br>
	 * Invokes the Redo Command.
	 * @param document the document that has a redo command to be executed.
	 */
	public RedoCommand(MyDocument document) {

		// dieses Kommando zur Undo/Redo-Liste hiunzufügen.
		document.getCommandManager().invokeCommand(this);
	}

	/**
	 * Constructor.<br>
	 * Invokes the Redo Command.
	 * @param manager the CommandManager with the Command that has to be re-executed.
	 */
	public RedoCommand(CommandManager manager) {
		// Registering this marker asks the manager for a redo. The command itself is not meant to
		// run.
		manager.invokeCommand(this);
	}

	@Override
	public final boolean doIt() {
		// Reaching here means the manager executed the marker as an ordinary command. It only logs
		// and returns false.
		Log.log(1, "Method doit of class RedoCommand should not be called.");
		return false;
	}

	@Override
	public final boolean undoIt() {
		Log.log(1, "Method undoit of class RedoCommand should not be called.");
		return false;
	}
}
