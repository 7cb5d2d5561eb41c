/*
 * Points one focusable object's next tab stop at another as an undoable command. The constructor
 * records the source's current next tab object and the destination's previous tab index before
 * registering.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.AbstractKeyboardFocusable;

public class SetTabOrderCommand extends AbstractCommand {
	private AbstractKeyboardFocusable akfSource;
	private AbstractKeyboardFocusable akfDest;
	private AbstractKeyboardFocusable oldNextTabStop;
	private int oldLastTabstopIndexOfAkfDest;

	public SetTabOrderCommand(AbstractKeyboardFocusable akfSource, AbstractKeyboardFocusable akfDest) {
		this.akfSource = akfSource;
		this.akfDest = akfDest;
		this.oldNextTabStop = akfSource.getNextTabObject();
		// A null destination stores -1, and undoIt then leaves the destination alone.
		if (akfDest != null) {
			this.oldLastTabstopIndexOfAkfDest = akfDest.getPreviousTabIndex();
		} else {
			this.oldLastTabstopIndexOfAkfDest = -1;
		}

		akfSource.getDocument().getCommandManager()
				.invokeCommand(this);
	}

	@Override
	public boolean doIt() {
		// doIt writes only the source's link; undoIt restores that link and also the destination's
		// recorded previous tab index.
		akfSource.setNextTabObject(akfDest);
		return true;
	}

	@Override
	public boolean undoIt() {
		akfSource.setNextTabObject(oldNextTabStop);
		if (akfDest != null) {
			akfDest.setPreviousTabIndex(oldLastTabstopIndexOfAkfDest);
		}
		return false;
	}

}
