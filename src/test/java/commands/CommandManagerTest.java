/*
 * Drives CommandManager through UndoCommand and RedoCommand with counting commands. The tests
 * check that only successful commands are stored, how commands move between the undo and redo
 * stacks, and that a new command clears the redo stack.
 */
package commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import commands.baseclasses.AbstractCommand;

import org.junit.Test;

/** Regeln des Undo-/Redo-Stapels (gaps/C §1.1). */
public class CommandManagerTest {

	/** Zählt Ausführen und Zurücknehmen; doIt liefert das vorgegebene Ergebnis. */
	private static class Zaehler extends AbstractCommand {
		final boolean ergebnis;
		int wert;
		Zaehler(boolean ergebnis) { this.ergebnis = ergebnis; }
		public boolean doIt() { wert++; return ergebnis; }
		/**
		 * undoIt returns false, yet the tests expect the command to move to the redo stack anyway.
		 */
		public boolean undoIt() { wert--; return false; }
	}

	@Test
	public void nurErfolgreicheKommandosWerdenGespeichert() {
		CommandManager m = new CommandManager();
		Zaehler a = new Zaehler(true), nichts = new Zaehler(false);
		m.invokeCommand(a);
		m.invokeCommand(nichts);
		// The failed command did run once but was not stored, so a stays the last command.
		assertEquals(1, nichts.wert);
		assertSame(a, m.getLastCommand());
		new UndoCommand(m);
		assertEquals(0, a.wert);
		assertFalse(m.canUndo());
		// The undo stack is already empty here; the assertion shows that a was kept for redo.
		new UndoCommand(m); // leerer Stapel: nichts geschieht
		assertTrue(m.canRedo());
	}

	@Test
	public void undoRedoVerschiebenDasObersteKommando() {
		CommandManager m = new CommandManager();
		Zaehler a = new Zaehler(true), b = new Zaehler(true);
		m.invokeCommand(a);
		m.invokeCommand(b);
		new UndoCommand(m);
		// Undo clears the last command, so a later command cannot be merged with the one just
		// undone.
		assertNull(m.getLastCommand()); // nach Undo nicht mehr erweiterbar
		new UndoCommand(m);
		new RedoCommand(m);
		assertNull(m.getLastCommand());
		// Two undos and one redo bring back only a, so a is 1 and b stays 0 on the redo stack.
		assertEquals(1, a.wert);
		assertEquals(0, b.wert);
		Zaehler c = new Zaehler(true);
		// Invoking c clears the redo stack, so the redo below leaves b at 0.
		m.invokeCommand(c); // ein neues Kommando verwirft den Redo-Stapel
		assertSame(c, m.getLastCommand());
		assertFalse(m.canRedo());
		new RedoCommand(m);
		assertEquals(0, b.wert);
		new UndoCommand(m);
		new UndoCommand(m);
		assertEquals(0, a.wert);
		assertEquals(0, c.wert);
	}
}
