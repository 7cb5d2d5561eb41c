package commands;

/**
	 * Marker interface used to mark a Command as one which implements a redo functionality.
	 *
	 */
	public interface Redo {

}
