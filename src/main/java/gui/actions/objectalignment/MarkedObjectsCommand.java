package gui.actions.objectalignment;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.function.Consumer;

/**
 * The common body of the alignment and z-order actions.
 */
final class MarkedObjectsCommand {

	private MarkedObjectsCommand() {
	}

	/**
	 * Builds the command on the marking of the given page view and repaints the view. With no tab open
	 * (null) there is nothing to act on.
	 */
	static void run(PageViewPortController c, Consumer<MarkedObjectsAndHandles> command) {
		if (c == null)
			return;
		command.accept(c.getStateInfo());
		c.addJobPaintAll();
		c.doRepaint();
	}
}
