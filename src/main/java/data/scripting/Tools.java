package data.scripting;

/**
 * Helper functions for the scripts, which reach the singleton under the name "tools".
 */
public class Tools {

	private static Tools instance = null;

	private Tools() {
	}

	public static Tools getinstance() {
		if (instance == null) {
			instance = new Tools();
		}
		return instance;
	}
}
