/*
 * Script wrapper for a checkbox; the private getter casts the inherited object back.
 */
package data.scripting;

import document.interactiveobjects.MyCheckbox;

public class ScrCheckBox extends ScriptableObject {

	public ScrCheckBox(MyCheckbox checkbox) {
		super(checkbox);
	}

	private MyCheckbox getCheckBox() {
		return (MyCheckbox) object;
	}

}
