package gui.actions;

import document.MyDocument;

import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import util.io.IO;
import util.language.Lang;
import util.language.LanguageComponent;

/**
 * An abstract base class. extended by all actions of this program.
 * Realizes language-switching.
 */
public abstract class MyAction extends AbstractAction implements LanguageComponent
{
	/**
	 * Every constructed action is recorded here so disposeAll can reach it.
	 */
	private static ArrayList<MyAction> actions = new ArrayList<MyAction>();
	
	/**
	 * Holds the untranslated key; the shown name is always Lang.get of it, so a language switch
	 * can translate it again.
	 */
	private String deText;
	private String deTooltipText="";
	protected JButton button = null;
	
	public MyAction(String name)
	{
		super(Lang.get(name));
		deText = name;
		Lang.registerComponent(this);
		
		actions.add(this);
	}
	
	public MyAction(String name, Icon icon)
	{
		super(Lang.get(name),icon);
		deText = name;
		Lang.registerComponent(this);
		
		actions.add(this);
	}
	
	public MyAction(String name, String imagePath)
	{
		this(name, loadImage(imagePath));
	}
	
	public void setCaption(String s)
	{
		deText=s;
		languageChanged();
	}
	
	public String getCaption()
	{
		return deText;
	}
	
	public void setImage(String s)
	{
		putValue(Action.SMALL_ICON, loadImage(s));
	}
	
	public void setTooltip(String s)
	{
		deTooltipText=s;
		languageChanged();
	}
	
	@Override
	public void languageChanged() 
	{
		putValue(Action.NAME, Lang.get(deText));  
		// Without a tooltip key the description is left alone, so the toolbar's tooltip stays.
		if (!deTooltipText.isEmpty())
			putValue(Action.SHORT_DESCRIPTION, Lang.get(deTooltipText));		
	}
	
	public static ImageIcon loadImage(String path) 
	{
		ImageIcon image=null;
		try {
			// Returns null when the file cannot be found or read, giving an action without an
			// icon.
			image = new ImageIcon(IO.getDataFileURL(path));
		}
		catch (Exception e) {}
		return image;
	}
	
	/**
	 * Sets the button that is created when the corresponding Action is added to the JMenu or the JToolBar.
	 */
	public void setButton(JButton button) {
		this.button = button;
	}
	
	/**
	 * Returns the button or null if none was set or if the action was not added to a JMenu or JToolBar yet.
	 */
	public JButton getButton() {
		return button;
	}
	
	/**
	 * Sets the selection state of the corresponding button (if it exists).
	 * If there is no button associated with the action, this has no effect.
	 */
	public void setSelected(boolean selected) 
	{
		if (button != null)
			button.setSelected(selected);
	}
	
	public MyDocument getActiveDocument() {
		return DocumentTabbedPaneController.getInstance().getActiveDocument();
	}
	
	/**
	 * Returns the controller of the active page view, or null when no tab is open.
	 */
	protected static PageViewPortController getActivePageViewPortController() {
		PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
		return spc == null ? null : spc.getPageViewPortController();
	}
	
	/**
	 * Here all resources allocated by this action are returned.
	 */
	protected abstract void dispose();
	
	/**
	 * Static method to clear all actions.
	 */
	public static void disposeAll() {
		// Each shown subclass's dispose drops its singleton, so getInstance afterwards creates a
		// new action.
		for (MyAction action : actions)
			action.dispose();
		// Emptied after disposing, so the registry keeps no references to old actions.
		actions.clear();
	}
}
