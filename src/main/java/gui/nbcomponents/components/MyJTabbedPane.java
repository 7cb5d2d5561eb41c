/*
 * A tab pane that keeps each tab's untranslated title in two maps, component to title and title to
 * component, filled by every addTab overload. The shown titles are Lang.get of the stored key,
 * refreshed for all tabs after each addTab and on languageChanged. setEnabled hides a tab by
 * removing its component and restores it through addComponent, which adds it again under its key
 * title. Removal leaves both map entries in place, which is what makes a hidden tab recoverable.
 */
package gui.nbcomponents.components;

import java.awt.Component;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import util.language.Lang;
import util.language.LanguageComponent;

/*
 * The localisation and the visibility of tabbed components.
 */
public class MyJTabbedPane extends JTabbedPane implements Serializable, LanguageComponent
{

    // connect the id to the relevant component
    private HashMap<Component,String> componentTexts = new HashMap<Component, String>();
    private HashMap<String,Component> textComponents = new HashMap<String, Component>();

    public MyJTabbedPane()
    {
        Lang.registerComponent( this );
    }


    public void setEnabled(String componentTitle, boolean enabled)
    {
        if (enabled)
        {
            addComponent(componentTitle);
        }
        else
        {
            remove( textComponents.get(componentTitle));
        }
    }

    // looks whether there is a component with this name and adds it if it doesn't exist
    public void addComponent(String title)
    {
        boolean any = false;
        for (int i=0; i<getComponentCount();i++)
        {
            // Components are compared by identity against each current child, so the tab counts as
            // present only if that exact component is shown.
            if (textComponents.get(title) == getComponent(i)) any = true;
        }

        // JTabbedPane.add(String, Component) calls the overridden addTab, so a restored tab is
        // appended after the visible ones, the maps are refreshed and all titles are translated
        // again.
        if (!any) add( title, textComponents.get(title));
    }

    public HashMap<Component, String> getComponentTexts()
    {
        return componentTexts;
    }


    @Override
    public void addTab(String title, Component component)
    {
        super.addTab(title, component);
        componentTexts.put(component, title);
        textComponents.put(title, component);
        languageChanged();
    }

    @Override
    public void addTab(String title, Icon icon, Component component)
    {
        super.addTab(title, icon, component);
        componentTexts.put(component, title);
        textComponents.put(title, component);
        languageChanged();
    }

    @Override
    public void addTab(String title, Icon icon, Component component, String tip)
    {
        super.addTab(title, icon, component, tip);
        componentTexts.put(component, title);
        textComponents.put(title, component);
        languageChanged();
    }

    @Override
    public void languageChanged()
    {
        for (int i=0; i<getTabCount(); i++)
        {
            Component component = getComponentAt(i);
            // The key is found through the component at index i, so titles stay correct after tabs
            // are removed or appended and indexes shift.
            setTitleAt(i,Lang.get(componentTexts.get(component)));
        }
    }

}
