/*
 * Builds a dialog for a view's page size, margins and grid settings, with one tab per group, each
 * laid out by grid as label and field rows. OK and Cancel only forward to the controller passed
 * in. The controller reads and sets the values through the getters, which hand out the live
 * components. The constructor registers the frame with Lang and then calls languageChanged, so the
 * translated title is set at once and again on every later language switch. Only the frame title
 * goes through Lang; tab, label and button texts are fixed German strings.
 */
package gui.nbcomponents.frames;

import gui.nbcomponents.components.MyJButton;
import gui.nbcomponents.components.MyJLabel;
import gui.nbcomponents.components.MyJTabbedPane;
import gui.nbcomponents.components.MyJUnitSpinner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import util.language.Lang;
import util.language.LanguageComponent;

/**
 * Frame zum Einstellen der Eigenschaften einer Ansicht: Seitengröße (nur Schnelleingabe), Ränder
 * und Raster.
 */
public class JFrameViewPropertyEditor extends JFrame implements LanguageComponent {

    private MyJTabbedPane tabbedPane = new MyJTabbedPane();
    private MyJUnitSpinner unitSpinnerBreite = new MyJUnitSpinner();
    private MyJUnitSpinner unitSpinnerHoehe = new MyJUnitSpinner();
    private MyJUnitSpinner unitSpinnerBorderTop = new MyJUnitSpinner();
    private MyJUnitSpinner unitSpinnerBorderBottom = new MyJUnitSpinner();
    private MyJUnitSpinner unitSpinnerBorderLeft = new MyJUnitSpinner();
    private MyJUnitSpinner unitSpinnerBorderRight = new MyJUnitSpinner();
    private JComboBox comboBoxRasterVisible = new JComboBox();
    private JComboBox comboBoxRasterInvisible = new JComboBox();

    /**
     * The title is set before the tabs are built. All components are added and pack runs last, so
     * the frame is sized from the finished content.
     */
    public JFrameViewPropertyEditor(final AbstractViewPropertyEditorController controller) {
        Lang.registerComponent(this);
        languageChanged();
        setAlwaysOnTop(true);

        // "Größe" muss genau so heißen: der Controller blendet den Reiter über diesen Titel aus
        tabbedPane.addTab("Größe", grid("Breite:", unitSpinnerBreite, "Höhe:", unitSpinnerHoehe));
        // The eight arguments make four label and spinner rows: top, bottom, left and right.
        tabbedPane.addTab("Ränder", grid("Oben:", unitSpinnerBorderTop, "Unten:", unitSpinnerBorderBottom,
                "Links:", unitSpinnerBorderLeft, "Rechts:", unitSpinnerBorderRight));
        tabbedPane.addTab("Raster", grid("Sichtbares Raster:", comboBoxRasterVisible,
                "Fangraster:", comboBoxRasterInvisible));

        // Cancel is added before OK in a left-aligned FlowLayout, so it shows on the left. Neither
        // listener closes the frame or applies values itself; that is left to the controller.
        MyJButton buttonCancel = new MyJButton();
        buttonCancel.setText("Abbrechen");
        buttonCancel.addActionListener(e -> controller.buttonCancelActionPerformed());
        MyJButton buttonOK = new MyJButton();
        buttonOK.setText("OK");
        buttonOK.addActionListener(e -> controller.buttonOKActionPerformed());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(buttonCancel);
        buttons.add(buttonOK);

        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the frame to the preferred size of the tabs and buttons. It must come after every
        // add, or later components would not fit.
        pack();
    }

    /**
     * Panel mit je einer Zeile aus Beschriftung und Eingabefeld.
     */
    private JPanel grid(Object... labelsAndFields) {
        // Zero rows lets GridLayout add rows as needed, with two columns (label, field), a 12 px
        // horizontal gap and an 8 px vertical gap.
        JPanel panel = new JPanel(new GridLayout(0, 2, 12, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
        // Arguments are read in pairs: a String at each even index and a Component at the next
        // one. An odd count throws ArrayIndexOutOfBoundsException, and swapped types throw
        // ClassCastException.
        for (int i = 0; i < labelsAndFields.length; i += 2) {
            MyJLabel label = new MyJLabel();
            label.setText((String) labelsAndFields[i]);
            panel.add(label);
            panel.add((Component) labelsAndFields[i + 1]);
        }
        // Placing the grid at NORTH of a BorderLayout keeps the rows at their preferred height at
        // the top of the tab, instead of stretching them over the whole tab height.
        JPanel top = new JPanel(new BorderLayout());
        top.add(panel, BorderLayout.NORTH);
        return top;
    }

    @Override
    public void languageChanged() {
        setTitle(Lang.get("Eigenschaften"));
    }

    /**
     * Every getter returns the field itself, so changes the controller makes show in the dialog at
     * once.
     */
    public MyJTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    public JComboBox getComboBoxRasterInvisible() {
        return comboBoxRasterInvisible;
    }

    public JComboBox getComboBoxRasterVisible() {
        return comboBoxRasterVisible;
    }

    public MyJUnitSpinner getUnitSpinnerBorderBottom() {
        return unitSpinnerBorderBottom;
    }

    public MyJUnitSpinner getUnitSpinnerBorderLeft() {
        return unitSpinnerBorderLeft;
    }

    public MyJUnitSpinner getUnitSpinnerBorderRight() {
        return unitSpinnerBorderRight;
    }

    public MyJUnitSpinner getUnitSpinnerBorderTop() {
        return unitSpinnerBorderTop;
    }

    public MyJUnitSpinner getUnitSpinnerBreite() {
        return unitSpinnerBreite;
    }

    public MyJUnitSpinner getUnitSpinnerHoehe() {
        return unitSpinnerHoehe;
    }
}
