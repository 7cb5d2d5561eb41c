/*
 * Header for one tab of DocumentTabbedPane: a label followed by a flat, non-focusable close button
 * in a transparent row. Both parts find their tab by asking the pane for this component's index
 * rather than storing it, so they stay correct when other tabs are added or closed.
 */
package gui.components.tabbedpane;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import util.language.Lang;

/**
 * Tab header: icon and (translated) title of the tab, followed by a close button.
 */
public class ButtonTabComponent extends JPanel {
    private JButton button = new JButton("x");

    public ButtonTabComponent(final DocumentTabbedPane pane, final DocumentTabbedPaneController controller) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        setOpaque(false);
        // the label reads icon and title from the pane, so it always shows the current values
        add(new JLabel() {
            @Override
            public String getText() {
                int i = pane.indexOfTabComponent(ButtonTabComponent.this);
                // The pane's title goes through Lang.get each time it is read; before the header
                // is installed the index is -1 and the text is empty.
                return i < 0 ? "" : Lang.get(pane.getTitleAt(i));
            }

            @Override
            public Icon getIcon() {
                int i = pane.indexOfTabComponent(ButtonTabComponent.this);
                return i < 0 ? null : pane.getIconAt(i);
            }
        });
        button.setMargin(new Insets(0, 3, 0, 3));
        button.setFocusable(false);
        button.setContentAreaFilled(false);
        button.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 2));
        button.addActionListener(e -> {
            // An index of -1 means the header is no longer in the pane, so the click is ignored.
            int i = pane.indexOfTabComponent(this);
            if (i >= 0) {
                controller.closeTab(i);
            }
        });
        add(button);
    }

    public JButton getButton() {
        return button;
    }
}
