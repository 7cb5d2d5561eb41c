/*
 * Toolbar base that keeps its title and action-button tooltips in step with the chosen language:
 * it stores the untranslated keys, registers itself with Lang, and in languageChanged looks each
 * key up again.
 */
package gui.components.toolbars;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import gui.actions.MyAction;

import util.language.Lang;
import util.language.LanguageComponent;

public class MyJToolBar extends JToolBar implements LanguageComponent{

	private static final long serialVersionUID = 1L;

	private String deText;
	/**
	 * Parallel lists: the button at index i shows the translation of the key at the same index in
	 * toolTipTexts.
	 */
	private ArrayList<JComponent> components = new ArrayList<JComponent>();
	private ArrayList<String> toolTipTexts = new ArrayList<String>();

	public MyJToolBar(String text){
		super(text);

		deText = text;
		Lang.registerComponent(this);

		setFocusable(false);
		setRollover(true);
	}

	public void languageChanged() {
		// The name doubles as the floating toolbar's window title; until this first runs it holds
		// the raw key passed to the constructor.
		setName(Lang.get(deText));
		
		for (int i = 0; i <= components.size() -1; i++){
			components.get(i).setToolTipText(Lang.get(toolTipTexts.get(i)));
		}
	}
	
	
	/**
	 * Only buttons added through this method get tooltips that follow language changes. The key is
	 * the caption key of a MyAction, else the action's NAME.
	 */
	public JButton add(Action a) {
		
		JButton button = super.add(a);
		button.setFocusable(false);

		// A MyAction supplies its caption key; any other action falls back to its NAME value.
		String toolTipText = a instanceof MyAction ? ((MyAction) a).getCaption() : (String) a.getValue(Action.NAME);
			
		components.add(button);
		toolTipTexts.add(toolTipText);
		
		button.setToolTipText(Lang.get(toolTipText));
		
		return button;
	}
	
}
