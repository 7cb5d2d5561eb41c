/*
 * Builds a Swing frame for editing an object's properties: a tabbed pane with three tabs (size and
 * rotation, inner text-field margins plus a mark-model choice, and linkage by name, data source
 * and the objects sharing this one as a source), with Cancel and OK buttons below. Cancel and OK
 * clicks go to the AbstractPropertyEditorController given to the constructor. Outside code fills
 * and reads the widgets through the getters, since the frame itself copies no values in or out.
 * The title is stored as a key in deTitle and shown through Lang.get, both on every setTitle call
 * and on every languageChanged callback from Lang.
 */
package gui.nbcomponents.frames;

import gui.nbcomponents.components.MyJButton;
import gui.nbcomponents.components.MyJLabel;
import gui.nbcomponents.components.MyJTabbedPane;
import gui.nbcomponents.components.MyJUnitSpinner;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import util.language.Lang;
import util.language.LanguageComponent;

/**
 * Frame zum Einstellen von Eigenschaften.
 */
public class JFramePropertyEditor extends JFrame implements LanguageComponent {

    /**
     * Untranslated title text, used as the lookup key for Lang.get in languageChanged. setTitle
     * overwrites it, so it always holds the last title passed in, never the translated one.
     */
    private String deTitle = "";
    /**
     * Receives the OK and Cancel clicks. It is set only by the one-argument constructor; the
     * no-argument constructor leaves it null.
     */
    private AbstractPropertyEditorController controller;

    /**
     * Cancel and OK form a two-step focus cycle: each names the other as its next focusable
     * component.
     */
    private MyJButton buttonCancel;
    private JComboBox comboboxDataSource;
    private MyJButton buttonOK;
    /**
     * Holds the three tab panels added in initComponents, in the order size/rotation, text field,
     * linkage.
     */
    private MyJTabbedPane tabbedPaneProperties;
    /**
     * Shows the objects that use this object as their data source; its model is set once in
     * initComponents and is a fixed list.
     */
    private JList listDataSharers;
    private MyJLabel myJLabel3;
    private MyJLabel myJLabel9;
    private MyJLabel myJLabel10;
    private MyJLabel myJLabel11;
    private JPanel panelVerknuepfung;
    private JScrollPane jScrollPane1;
    private JPanel panelWidthHeightAngle;
    private JPanel panelTextfieldInsets;
    private JTextField textFieldName;
    private MyJUnitSpinner unitSpinnerAngle;
    private MyJUnitSpinner unitSpinnerWidth;
    private MyJUnitSpinner unitSpinnerHeight;
    private MyJUnitSpinner unitSpinnerTextfieldBottom;
    private MyJUnitSpinner unitSpinnerTextfieldLeft;
    private MyJUnitSpinner unitSpinnerTextfieldRight;
    private MyJUnitSpinner unitSpinnerTextfieldTop;
    private JSeparator jSeparator1;
    private MyJLabel labelMarkModel;
    private JComboBox comboBoxMarkModel;
    /**
     * myJLabel1 labels the width spinner, next to the height and angle labels that have getters.
     */
    private MyJLabel myJLabel1, labelHeight, labelAngle;


    /**
     * Builds all widgets first and registers with Lang only afterwards, so by the time Lang can
     * call languageChanged the frame is complete. The title set inside initComponents already runs
     * through languageChanged before registration.
     */
    public JFramePropertyEditor(AbstractPropertyEditorController controller) {
        this.controller = controller;
        initComponents();
        Lang.registerComponent(this);
    }

    /**
     * Same build and registration as the other constructor, but controller stays null; main uses
     * this form to open the frame on its own.
     */
    public JFramePropertyEditor() {
        initComponents();
        Lang.registerComponent(this);
    }

    /**
     * Stores the text as a key instead of showing it, then lets languageChanged translate and
     * display it. languageChanged must call super.setTitle, not this method, or the two would call
     * each other without end.
     */
    @Override
    public void setTitle(String title) {
        this.deTitle = title;
        languageChanged();
    }

    /**
     * Creates every widget, sets texts, focus order and models, lays out each tab panel and the
     * content pane with GroupLayout, and finally packs the frame. Each component added to a
     * GroupLayout appears in both its horizontal and vertical group; leaving either out makes the
     * layout fail when the panel is laid out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any layout is built, because the layout groups refer
        // to them by field and a null field there would fail.
        buttonCancel = new MyJButton();
        tabbedPaneProperties = new MyJTabbedPane();
        panelWidthHeightAngle = new JPanel();
        unitSpinnerWidth = new MyJUnitSpinner();
        myJLabel1 = new MyJLabel();
        labelHeight = new MyJLabel();
        unitSpinnerHeight = new MyJUnitSpinner();
        labelAngle = new MyJLabel();
        unitSpinnerAngle = new MyJUnitSpinner();
        panelTextfieldInsets = new JPanel();
        myJLabel3 = new MyJLabel();
        myJLabel4 = new MyJLabel();
        unitSpinnerTextfieldRight = new MyJUnitSpinner();
        myJLabel5 = new MyJLabel();
        unitSpinnerTextfieldLeft = new MyJUnitSpinner();
        myJLabel6 = new MyJLabel();
        unitSpinnerTextfieldTop = new MyJUnitSpinner();
        myJLabel7 = new MyJLabel();
        unitSpinnerTextfieldBottom = new MyJUnitSpinner();
        labelMarkModel = new MyJLabel();
        comboBoxMarkModel = new JComboBox();
        jSeparator1 = new JSeparator();
        panelVerknuepfung = new JPanel();
        myJLabel10 = new MyJLabel();
        comboboxDataSource = new JComboBox();
        myJLabel11 = new MyJLabel();
        jScrollPane1 = new JScrollPane();
        listDataSharers = new JList();
        myJLabel9 = new MyJLabel();
        textFieldName = new JTextField();
        buttonOK = new MyJButton();

        // Goes through the overridden setTitle, so "Eigenschaften" becomes deTitle and the shown
        // title is Lang.get("Eigenschaften").
        setTitle("Eigenschaften");
        // Keeps the editor above other windows while it is open.
        setAlwaysOnTop(true);

        buttonCancel.setText("Abbrechen");
        buttonCancel.setNextFocusableComponent(buttonOK);
        // Forwards the click to buttonCancelActionPerformed, which passes it on to the controller.
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        // Width, height and angle spinners form a focus ring: width to height to angle and back to
        // width.
        unitSpinnerWidth.setNextFocusableComponent(unitSpinnerHeight);

        myJLabel1.setText("Breite");

        labelHeight.setText("H\u00f6he");

        unitSpinnerHeight.setNextFocusableComponent(unitSpinnerAngle);

        labelAngle.setText("Winkel");

        // Caps the angle at 360, so a full turn is the largest value the spinner takes; the unit
        // symbol is shown with the value.
        unitSpinnerAngle.setMaxValue(360.0F);
        unitSpinnerAngle.setNextFocusableComponent(unitSpinnerWidth);
        unitSpinnerAngle.setUnit("°");

        // Size and rotation tab: labels in one column, spinners in a second, and one row per
        // value.
        GroupLayout panelWidthHeightAngleLayout = new GroupLayout(panelWidthHeightAngle);
        panelWidthHeightAngle.setLayout(panelWidthHeightAngleLayout);
        // The labels sit at their preferred widths, then a fixed 30-pixel gap, then the spinner
        // column. That column is a non-resizable parallel group, so it takes its preferred width
        // and each spinner (maximum Short.MAX_VALUE) stretches to it; with the width spinner
        // preferring 79 pixels, all three spinners come out at least 79 wide. The trailing gap of
        // at least 247 absorbs extra frame width.
        panelWidthHeightAngleLayout.setHorizontalGroup(
                panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelWidthHeightAngleLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(myJLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(labelHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(labelAngle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(30, 30, 30)
                                .addGroup(panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(unitSpinnerAngle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(unitSpinnerHeight, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(unitSpinnerWidth, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                                .addContainerGap(247, Short.MAX_VALUE))
        );
        // Rows start 25 pixels from the top, and each label is baseline-aligned with its spinner.
        // The rows are separated by unrelated-size gaps, and the bottom gap of at least 168 takes
        // up any extra height.
        panelWidthHeightAngleLayout.setVerticalGroup(
                panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelWidthHeightAngleLayout.createSequentialGroup()
                                .addGap(25, 25, 25)
                                .addGroup(panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(myJLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitSpinnerWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitSpinnerHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(panelWidthHeightAngleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelAngle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitSpinnerAngle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(168, Short.MAX_VALUE))
        );

        // First tab, so it is the one shown when the frame opens.
        tabbedPaneProperties.addTab("Größe und Drehung", panelWidthHeightAngle);

        // Heading above the four margin spinners.
        myJLabel3.setText("Innerer Rand:");

        myJLabel4.setText("Rechts:");

        myJLabel5.setText("Links:");

        myJLabel6.setText("Oben:");

        myJLabel7.setText("Unten:");

        // Label for the mark-model combo box, which sits below the separator on the same tab.
        labelMarkModel.setText("Notenart:");

        // Fixed four-string model; getComboBoxMarkModel exposes the box so its model can be
        // replaced from outside.
        comboBoxMarkModel.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        // Text field tab: a heading, four margin rows (right, left, top, bottom), a separator, and
        // the mark-model row.
        GroupLayout panelTextfieldInsetsLayout = new GroupLayout(panelTextfieldInsets);
        panelTextfieldInsets.setLayout(panelTextfieldInsetsLayout);
        // The main row holds the four labels, a fixed 46-pixel gap, then the spinners, each
        // preferring 88 pixels and able to stretch. A fixed 202-pixel gap follows. The "Unten" and
        // "Oben" labels get extra trailing gaps of 18 and 21 pixels inside the label column. The
        // heading is indented by a fixed 10 pixels instead of the container gap. The combo box is
        // held at 145 pixels. The separator prefers 383 pixels and stretches to the panel width
        // between the container gaps.
        panelTextfieldInsetsLayout.setHorizontalGroup(
                panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelTextfieldInsetsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(GroupLayout.Alignment.TRAILING, panelTextfieldInsetsLayout.createSequentialGroup()
                                                        .addComponent(myJLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(18, 18, 18))
                                                .addGroup(panelTextfieldInsetsLayout.createSequentialGroup()
                                                        .addComponent(myJLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(21, 21, 21))
                                        )
                                        .addComponent(myJLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(myJLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(46, 46, 46)
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(unitSpinnerTextfieldRight, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                                        .addComponent(unitSpinnerTextfieldLeft, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                                        .addGroup(
                                                GroupLayout.Alignment.TRAILING, panelTextfieldInsetsLayout.createSequentialGroup()
                                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(unitSpinnerTextfieldBottom, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                                                        .addComponent(unitSpinnerTextfieldTop, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                                                )
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        )
                                )
                                .addGap(202, 202, 202)
                        )
                        .addGroup(panelTextfieldInsetsLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(myJLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(319, Short.MAX_VALUE)
                        )
                        .addGroup(panelTextfieldInsetsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(labelMarkModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(50, 50, 50)
                                .addComponent(comboBoxMarkModel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(145, Short.MAX_VALUE)
                        )
                        .addGroup(panelTextfieldInsetsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
        // Top to bottom: heading, 2 pixels, then the rows right, left, top and bottom, each
        // baseline-aligned with its label. After 26 pixels comes the separator, 11 pixels high,
        // then the mark-model row; a bottom gap of at least 82 absorbs extra height.
        panelTextfieldInsetsLayout.setVerticalGroup(
                panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelTextfieldInsetsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(myJLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(unitSpinnerTextfieldRight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(myJLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(myJLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitSpinnerTextfieldLeft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(myJLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitSpinnerTextfieldTop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(myJLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitSpinnerTextfieldBottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(26, 26, 26)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(panelTextfieldInsetsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelMarkModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(comboBoxMarkModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(82, Short.MAX_VALUE)
                        )
        );

        // Second tab, holding both the margins and the mark-model choice.
        tabbedPaneProperties.addTab("Textfeld/Noteneingabefeld", panelTextfieldInsets);

        myJLabel10.setText("Datenquelle für dieses Textfeld/Eingabefeld:");

        // Fixed four-string model; getComboBoxDataSource exposes the box so the choices can be set
        // from outside.
        comboboxDataSource.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        myJLabel11.setText("Folgende Objekte haben dieses Objekt als Datenquelle:");

        // Anonymous list model over a fixed array of five strings; the list asks getSize for the
        // count and then getElementAt for each index.
        listDataSharers.setModel(new AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            // Indexes the array directly, so only 0 to getSize() - 1 is valid; any other index
            // throws ArrayIndexOutOfBoundsException.
            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // The list sits inside a scroll pane, so entries beyond its fixed 121-pixel height can be
        // scrolled to.
        jScrollPane1.setViewportView(listDataSharers);

        myJLabel9.setText("Name:");

        // Initial text only; getTextFieldName lets outside code set and read the real name.
        textFieldName.setText("jTextField1");
        // Enter in the name field fires an action event, handed to textFieldNameActionPerformed.
        textFieldName.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textFieldNameActionPerformed(evt);
            }
        });

        // Linkage tab: the name row, the data source combo box, and the list of objects that share
        // this object as their source.
        GroupLayout panelVerknuepfungLayout = new GroupLayout(panelVerknuepfung);
        panelVerknuepfung.setLayout(panelVerknuepfungLayout);
        // The list's scroll pane is fixed at 241 pixels wide. The name row and the combo box share
        // a non-resizable parallel group, which is as wide as the wider of the two. The combo box
        // prefers 238 pixels, and the name field fills what the label and gap leave in its row. A
        // right-side gap of at least 121 takes up extra width.
        panelVerknuepfungLayout.setHorizontalGroup(
                panelVerknuepfungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelVerknuepfungLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelVerknuepfungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(myJLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(myJLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(panelVerknuepfungLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(GroupLayout.Alignment.LEADING, panelVerknuepfungLayout.createSequentialGroup()
                                                        .addComponent(myJLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(textFieldName))
                                                .addComponent(comboboxDataSource, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                                .addContainerGap(121, Short.MAX_VALUE)
                        )
        );
        // The whole column is trailing-aligned, with a flexible top gap of at least 26 pixels.
        // Extra height therefore goes above the name row, and the list stays at the bottom with a
        // fixed height of 121 pixels.
        panelVerknuepfungLayout.setVerticalGroup(
                panelVerknuepfungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panelVerknuepfungLayout.createSequentialGroup()
                                .addContainerGap(26, Short.MAX_VALUE)
                                .addGroup(panelVerknuepfungLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(myJLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(textFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(myJLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(comboboxDataSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(myJLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()
                        )
        );

        // Third tab.
        tabbedPaneProperties.addTab("Verknüpfung", panelVerknuepfung);

        buttonOK.setText("OK");
        // Closes the Cancel/OK focus cycle begun on buttonCancel.
        buttonOK.setNextFocusableComponent(buttonCancel);
        buttonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });

        // Content pane: the tabbed pane on top and the button row below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane prefers 408 pixels and can grow to the frame width. Below it, Cancel
        // comes first, then an 18-pixel gap, then OK, and after OK a fixed 252-pixel gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(tabbedPaneProperties, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                                                .addContainerGap())
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(buttonOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(252, 252, 252))))
        );
        // The tabbed pane takes all extra height (maximum Short.MAX_VALUE), and the buttons stay
        // 18 pixels below it, aligned on their text baselines.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tabbedPaneProperties, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(buttonOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // Sizes the frame to its preferred layout size; it comes after all layouts are set so that
        // those sizes are known.
        pack();
    }

    /**
     * Delegates to the controller with no event details, so the controller decides what OK applies
     * and whether the frame closes.
     */
    private void buttonOKActionPerformed(ActionEvent evt) {
        controller.buttonOKActionPerformed();
    }

    private void textFieldNameActionPerformed(ActionEvent evt) {
    }

    /**
     * Delegates Cancel to the controller, which decides what Cancel does.
     */
    private void buttonCancelActionPerformed(ActionEvent evt) {
        controller.buttonCancelActionPerformed();
    }

    /**
     * Labels for the right, left, top and bottom margin spinners; they are created and given text
     * in initComponents like the fields above.
     */
    private MyJLabel myJLabel5;
    private MyJLabel myJLabel4;
    private MyJLabel myJLabel6;
    private MyJLabel myJLabel7;

    /**
     * Opens a standalone frame without a controller, so no values are loaded into its widgets.
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, where Swing components are
        // meant to be created and changed.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new JFramePropertyEditor().setVisible(true);
            }
        });
    }

    /**
     * Gives the controller the data source box to fill and read; the getters below serve the same
     * role for their widgets.
     */
    public JComboBox getComboBoxDataSource() {
        return comboboxDataSource;
    }

    /**
     * The returned list still shows the fixed five-string model until a caller replaces it.
     */
    public JList getListDataSharers() {
        return listDataSharers;
    }

    public JTextField getTextFieldName() {
        return textFieldName;
    }

    /**
     * The angle spinner was capped at 360 in initComponents.
     */
    public MyJUnitSpinner getUnitSpinnerAngle() {
        return unitSpinnerAngle;
    }

    public MyJUnitSpinner getUnitSpinnerHeight() {
        return unitSpinnerHeight;
    }

    public MyJUnitSpinner getUnitSpinnerTextfieldBottom() {
        return unitSpinnerTextfieldBottom;
    }

    public MyJUnitSpinner getUnitSpinnerTextfieldLeft() {
        return unitSpinnerTextfieldLeft;
    }

    public MyJUnitSpinner getUnitSpinnerTextfieldRight() {
        return unitSpinnerTextfieldRight;
    }

    public MyJUnitSpinner getUnitSpinnerTextfieldTop() {
        return unitSpinnerTextfieldTop;
    }

    public MyJUnitSpinner getUnitSpinnerWidth() {
        return unitSpinnerWidth;
    }

    public JPanel getPanelTextfieldInsets() {
        return panelTextfieldInsets;
    }

    public JPanel getPanelWidthHeightAngle() {
        return panelWidthHeightAngle;
    }

    /**
     * Exposes the tab container, so callers can add, remove or select tabs, for example the text
     * field tab held in panelTextfieldInsets.
     */
    public MyJTabbedPane getTabbedPaneProperties() {
        return tabbedPaneProperties;
    }

    public JComboBox getComboBoxMarkModel() {
        return comboBoxMarkModel;
    }

    /**
     * Returned as plain JLabel, so callers see only the standard label methods, not those of
     * MyJLabel.
     */
    public JLabel getLabelMarkModel() {
        return labelMarkModel;
    }

    /**
     * Called by Lang after registration when the language changes, and by setTitle at any time. It
     * looks up deTitle again, so the title follows the current language without the caller passing
     * the text again.
     */
    @Override
    public void languageChanged() {
        // Uses the superclass method directly, since the overridden setTitle would store the
        // translated text as the new key and call back into this method.
        super.setTitle(Lang.get(deTitle));
        // Asks for a repaint so the window picks up the new title at once.
        this.repaint();
    }

    /**
     * Exposed together with getLabelHeight, so callers can change these labels, for example their
     * text.
     */
    public JLabel getLabelAngle() {
        return labelAngle;
    }

    public JLabel getLabelHeight() {
        return labelHeight;
    }
}
