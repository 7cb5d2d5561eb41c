/*
 * Context menu for a text field, with copy, cut and paste followed by up to eight spelling
 * suggestions when a Suggestions object is given. Each suggestion item carries its text as the
 * action command, and choosing one passes the suggestions and that text to the field's insert. A
 * new menu is built for each field and set of suggestions.
 */
package gui.components.popupmenus.contextmenu;

import document.text.MyTextField;
import document.text.Suggestions;

import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.PasteAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TextContextmenuPopup extends JPopupMenu implements ActionListener{
	
	private MyTextField textfield;
	private Suggestions suggestions;
	
	/**
	 * Cap on suggestion items, however many suggestions exist.
	 */
	private final int MAXSUGGESTIONS = 8;
	
	public TextContextmenuPopup(MyTextField textfield, Suggestions suggestions) {
		this.textfield = textfield;
		this.suggestions = suggestions;
		
		add(CopyAction.getInstance());
		add(CutAction.getInstance());
		add(PasteAction.getInstance());
		

		if(suggestions != null) {			
			addSeparator();
			// With 12 suggestions eight items are added; with 3, all three are added.
			for(int i = 0; i < MAXSUGGESTIONS && i < suggestions.getSuggestions().size(); i++) {
				String s = suggestions.getSuggestions().get(i);
				JMenuItem item = new JMenuItem(s);
				// actionPerformed reads the chosen text back from this command.
				item.setActionCommand(s);
				item.addActionListener(this);
				add(item);
			}
		}
	}
	
	public void setVisible(boolean b) {		
		super.setVisible(b);
	}

	public void actionPerformed(ActionEvent e) {
		String s = e.getActionCommand();
		// Only suggestion items register this listener, so suggestions is non-null whenever this
		// runs.
		textfield.insert(suggestions, s);
	}

}
