/*
 * Script wrapper for a text field that lets scripts replace text in it and open the text-module
 * panel for it.
 */
package data.scripting;

import bsh.EvalError;

import document.text.MyTextField;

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

	/**
	 * Fetches the "bausteinFenster" variable from this field's document interpreter and calls the
	 * overload that takes the field, so the panel targets this field even when it lacks keyboard
	 * focus.
	 */
	public void oeffneBemerkungen(String dateiname, String kennung) throws EvalError {
		((ScrBausteinFenster) getTextField().getDocument().getDocumentScriptingContext()
				.getInterpreter().get("bausteinFenster")).zeigeTextbausteine(dateiname, kennung,
				getTextField());
	}

}
