/*
 * Script wrapper for a mark field, returned by casting the shared base object.
 */
package data.scripting;

import document.marks.MyMarkField;

public class ScrNotenfeld extends ScriptableObject {

	public ScrNotenfeld(MyMarkField markfield) {
		super(markfield);
	}

	public MyMarkField getMarkField() {
		return (MyMarkField) object;
	}
}
