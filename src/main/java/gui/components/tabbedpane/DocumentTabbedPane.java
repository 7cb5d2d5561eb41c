package gui.components.tabbedpane;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Tabbed pane for the views; every tab gets a header with a close button.
 */
public class DocumentTabbedPane extends JTabbedPane {
    private DocumentTabbedPaneController controller;

    public DocumentTabbedPane(DocumentTabbedPaneController controller) {
        this.controller = controller;
    }

    /**
     * addTab also ends here, so every tab gets its ButtonTabComponent at once; the new tab is shown.
     */
    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        setTabComponentAt(index, new ButtonTabComponent(this, controller));
        setSelectedIndex(index);
    }
}
