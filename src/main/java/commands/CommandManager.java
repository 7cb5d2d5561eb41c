package commands;

import java.util.ArrayDeque;
import java.util.Deque;

import commands.baseclasses.AbstractCommand;

/**
 * Undo-/Redo-Verwaltung: führt Kommandos aus und hält sie auf dem Undo- bzw. Redo-Stapel.
 * Die Marker {@link Undo} und {@link Redo} werden selbst nie ausgeführt oder gespeichert.
 */
public class CommandManager {
	private final Deque<AbstractCommand> undoStack = new ArrayDeque<AbstractCommand>();
	private final Deque<AbstractCommand> redoStack = new ArrayDeque<AbstractCommand>();
	// nach Undo/Redo darf das oberste Kommando nicht mehr erweitert werden
	private boolean lastWasUndoRedo = false;

	public void invokeCommand(AbstractCommand cmd) {
		if (cmd instanceof Undo || cmd instanceof Redo) {
			Deque<AbstractCommand> from = cmd instanceof Undo ? undoStack : redoStack;
			if (from.isEmpty()) return;
			AbstractCommand c = from.pop();
			if (cmd instanceof Undo) { c.undoIt(); redoStack.push(c); }
			else { c.doIt(); undoStack.push(c); }
			lastWasUndoRedo = true;
		} else if (cmd.doIt()) {
			undoStack.push(cmd);
			redoStack.clear();
			lastWasUndoRedo = false;
		}
	}

	public boolean canUndo() {
		return !undoStack.isEmpty();
	}

	public boolean canRedo() {
		return !redoStack.isEmpty();
	}

	/** das oberste Kommando des Undo-Stapels, oder null (auch direkt nach Undo/Redo) */
	public AbstractCommand getLastCommand() {
		return lastWasUndoRedo ? null : undoStack.peek();
	}
}
