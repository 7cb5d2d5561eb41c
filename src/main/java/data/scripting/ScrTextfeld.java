package data.scripting;

import document.text.MyTextField;

/**
 * Script wrapper for a text field, giving scripts text replacement.
 */
public class ScrTextfeld extends ScriptableObject {

	public ScrTextfeld(MyTextField textfield) {
		super(textfield);
	}

	private MyTextField getTextField() {
		return (MyTextField) object;
	}

	public void ersetze(String alterText, String neuerText) {
		getTextField().replaceText(alterText, neuerText);
	}

	public void oeffneBemerkungen(String dateiname, String kennung) {

	}

}
