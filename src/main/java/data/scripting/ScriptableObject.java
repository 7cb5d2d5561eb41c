/*
 * Base for script wrappers; holds the wrapped document object for subclasses.
 */
package data.scripting;

import document.MyObject;

public class ScriptableObject {
	protected MyObject object;

	public ScriptableObject(MyObject object) {
		this.object = object;
	}

}
