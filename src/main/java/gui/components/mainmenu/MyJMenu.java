package gui.components.mainmenu;

import javax.swing.JMenu;

import util.language.Lang;
import util.language.LanguageComponent;

// JMenu class implementing the LanguageComponent interface.
// The German text given to the constructor is translated via Lang
// whenever the language changes.
//
public class MyJMenu extends JMenu implements LanguageComponent
{
	/**
	 * The German text stays the lookup key, since getText returns the translation after a change.
	 */
	private String deText;	

	public MyJMenu(String text)
	{				
		super(text);	
		deText=text;
		Lang.registerComponent(this);	
		// Translates at once, so the menu shows the current language from the start.
		languageChanged();
	}

	@Override
	public void languageChanged() 
	{
		setText(Lang.get(deText));
	}

}
