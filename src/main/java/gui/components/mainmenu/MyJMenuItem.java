package gui.components.mainmenu;

import javax.swing.Icon;
import javax.swing.JMenuItem;

import util.io.IO;
import util.language.Lang;
import util.language.LanguageComponent;

// JMenuItem class implementing the LanguageComponent interface.
// The German text given to the constructor is translated via Lang
// whenever the language changes.
//
public class MyJMenuItem extends JMenuItem implements LanguageComponent
{
	/**
	 * German source text, kept as the Lang key for every later translation.
	 */
	private String deText;	
	private static final long serialVersionUID = -8746119925622245230L;

	public MyJMenuItem(String text,Icon icon)
	{				
		super(text,icon);	
		deText=text;
		Lang.registerComponent(this);	
		languageChanged();
	}
	
	public MyJMenuItem(String text,String iconPath)
	{				
		super(text);	
		deText=text;
		Lang.registerComponent(this);	
		languageChanged();
		setIcon(IO.loadImage(iconPath));
	}

	@Override
	public void languageChanged() 
	{
		setText(Lang.get(deText));
	}

}
