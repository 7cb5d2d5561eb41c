/*
 * Swing action listener that keeps the language ID passed to its constructor and loads that
 * language through Lang each time the action fires.
 */
package gui.components.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import util.language.Lang;

// listener for changing the language
public class LanguageChangeListener implements ActionListener {

	private String languageID = "de";

	public LanguageChangeListener(String languageID) {
		this.languageID = languageID;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		Lang.loadLanguage(languageID);
	}

}
