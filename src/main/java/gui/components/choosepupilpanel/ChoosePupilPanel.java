/*
 * Shows a cascade of three combo boxes (school, class and Zeugnis) above a sorted table of the
 * chosen class's pupils, and reports each chosen pupil to MainPanelController. setupSchoolComboBox
 * fills the schools of the logged-in user, and each setup method calls the next one, so one call
 * rebuilds classes, Zeugnisse and table for the first entries. Selecting a table row, or changing
 * the Zeugnis, passes pupil, Zeugnis, school and class to choosePupilAndZeugnis. Changing school
 * or class rebuilds the levels below it and selects the first pupil again.
 */
package gui.components.choosepupilpanel;

import data.localdatabase.DBExchangeObject;
import data.localdatabase.DBKlassenDaten;
import data.localdatabase.DBSchuelerDaten;
import data.localdatabase.DBSchulDaten;
import data.localdatabase.DBZeugnisDaten;
import data.localdatabase.DataProvider;

import gui.actions.usermode.SaveActionUserMode;
import gui.actions.usermode.SaveAsActionUserMode;
import gui.components.mainpanel.MainPanelController;
import gui.nbcomponents.components.MyJLabel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

public class ChoosePupilPanel extends JPanel implements ActionListener {

    private JTable pupilTable;
    /**
     * Replaced with every new table model. It orders rows by name, then first name, so view
     * indexes from the table must pass through convertRowIndexToModel before they index the pupil
     * list. It stays null until a class has been shown.
     */
    private TableRowSorter<PupilTableModel> sorter;
    private JComboBox schoolComboBox;
    private JComboBox classComboBox;
    private JComboBox zeugnisComboBox;
    private DataProvider dataProvider;
    private int oldRowIndex = -1;

    public ChoosePupilPanel(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        setLayout(new BorderLayout());
        pupilTable = new JTable();
        pupilTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pupilTable.setRowSelectionAllowed(true);
        pupilTable.setColumnSelectionAllowed(false);        
        // Registered before the first fill, so the selection of row 0 at the end of the
        // constructor already reports that pupil to the controller.
        pupilTable.getSelectionModel().addListSelectionListener(new RowListener());
        JScrollPane pupilPane = new JScrollPane(pupilTable);
        add(pupilPane, BorderLayout.CENTER);

        JPanel northPanel = new JPanel();
        northPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        MyJLabel schoolLabel = new MyJLabel();
        schoolLabel.setText("Schule:");
        schoolLabel.setAlignmentX(LEFT_ALIGNMENT);
        northPanel.add(schoolLabel);
        schoolComboBox = new JComboBox();
        schoolComboBox.setAlignmentX(LEFT_ALIGNMENT);
        northPanel.add(schoolComboBox);
        northPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        MyJLabel classLabel = new MyJLabel();
        classLabel.setText("Klasse:");
        classLabel.setAlignmentX(LEFT_ALIGNMENT);
        northPanel.add(classLabel);
        classComboBox = new JComboBox();
        classComboBox.setAlignmentX(LEFT_ALIGNMENT);
        northPanel.add(classComboBox);
        northPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        MyJLabel zeugnisLabel = new MyJLabel();
        zeugnisLabel.setText("Zeugnis:");
        zeugnisLabel.setAlignmentX(LEFT_ALIGNMENT);
        northPanel.add(zeugnisLabel);
        zeugnisComboBox = new JComboBox();
        zeugnisComboBox.setAlignmentX(LEFT_ALIGNMENT);
        northPanel.add(zeugnisComboBox);
        add(northPanel, BorderLayout.NORTH);

        setupSchoolComboBox();
        
        // Row 0 is the first row in sorted view order, the first pupil by name, not the first
        // entry of the class's pupil list.
        if( pupilTable.getModel().getRowCount() > 0)
            selectPupilRow( 0 );                     
        
        // The action listeners are attached only after the initial fill and selection, so the
        // setup above does not run through actionPerformed.
        classComboBox.addActionListener(this);
        schoolComboBox.addActionListener(this);
        zeugnisComboBox.addActionListener(this);
    }

    /**
     * Takes a view index in sorted order. Only an empty table is skipped; a row at or beyond the
     * row count makes setRowSelectionInterval throw IllegalArgumentException.
     */
    public void selectPupilRow(int row) {
        if (pupilTable.getModel().getRowCount() > 0) {
            pupilTable.setRowSelectionInterval(row, row);
        }
    }

    private class RowListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent event) {
            // ignore extra messages
            if (event.getValueIsAdjusting()) {
                return;
            }

            // The lead index is -1 when no row is selected, and then nothing is reported.
            int rowIndex = pupilTable.getSelectionModel().getLeadSelectionIndex();
            if( rowIndex >= 0 ){
                pupilTableSelectionChanged(sorter.convertRowIndexToModel(rowIndex));
            }            
        }
    }

    /**
     * Expects a model index. It takes the pupil at that index from the selected class, because
     * PupilTableModel shows that class's pupil list in its own order. It hands the pupil, with the
     * currently selected Zeugnis, school and class, to the controller and shows the wait cursor
     * meanwhile.
     */
    private void pupilTableSelectionChanged(int rowIndex) {
        if( rowIndex != oldRowIndex ){
            setWaitCursor();
            DBSchuelerDaten schueler = ((DBKlassenDaten) classComboBox.getSelectedItem()).getSchueler().get(rowIndex);
            DBZeugnisDaten zeugnis = (DBZeugnisDaten) zeugnisComboBox.getSelectedItem();
            DBSchulDaten schule = (DBSchulDaten) schoolComboBox.getSelectedItem();
            DBKlassenDaten klasse = (DBKlassenDaten) classComboBox.getSelectedItem();
            MainPanelController.getInstance().choosePupilAndZeugnis(schueler, zeugnis, schule, klasse);
            setDefaultCursor();
        }
    }

    /**
     * Rebuilds the whole cascade from the data provider. It then enables the south-east panel and
     * both save actions only if the logged-in user has at least one school, and selects the first
     * pupil again, as the rebuilt table has lost the selection.
     */
    public void setDataProvidedStatus() {
        setupSchoolComboBox();
        boolean dataProvided = schoolComboBox.getItemCount() > 0;
        MainPanelController.getInstance().enableSouthEastPanel(dataProvided);
        // Ändern Menüpunkt Speichern und Speichern unter
        SaveActionUserMode.getInstance().setEnabled(dataProvided);
        SaveAsActionUserMode.getInstance().setEnabled(dataProvided);
        selectPupilRow( 0 );
    }

    public boolean isDataProvided() {
        if (schoolComboBox.getItemCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-empty DefaultComboBoxModel starts with its first item selected, and the following
     * setup calls build on that item; an empty one has no selection.
     */
    private void setupSchoolComboBox() {
        DBExchangeObject eo = dataProvider.getExchangeObject();
        ArrayList<DBSchulDaten> schulen = eo.getSchulen(eo.getCurrentlyLoggedInUser());
        // Schulen in ComboBox
        schoolComboBox.setModel(new DefaultComboBoxModel(schulen.toArray()));
        setupClassComboBox();
    }

    private void setupClassComboBox() {
        DBExchangeObject eo = dataProvider.getExchangeObject();
        DBSchulDaten schule = (DBSchulDaten) schoolComboBox.getSelectedItem();
        // With no school selected, the class box, the Zeugnis box and the table keep their
        // previous contents; the same holds further down when no class is selected.
        if (schule != null) {
            ArrayList<DBKlassenDaten> klassen = schule.getClasses(eo.getCurrentlyLoggedInUser());
            // Klassen in ComboBox
            classComboBox.setModel(new DefaultComboBoxModel(klassen.toArray()));
            setupZeugnisComboBox();
        }
    }

    private void setupZeugnisComboBox() {
        DBKlassenDaten klasse = (DBKlassenDaten) classComboBox.getSelectedItem();
        if (klasse != null) {
            ArrayList<DBZeugnisDaten> zeugnisse = klasse.getZeugnisse();
            // Zeugnisse in ComboBox
            zeugnisComboBox.setModel(new DefaultComboBoxModel(zeugnisse.toArray()));
            setupPupilTable();
        }
    }

    private void setupPupilTable() {
        DBKlassenDaten klasse = (DBKlassenDaten) classComboBox.getSelectedItem();
        if (klasse != null) {
            // Klasse ist nicht null
            // Tabelle füllen
            PupilTableModel ptm = new PupilTableModel(klasse);
            pupilTable.setModel(ptm);

            // Table setup
            pupilTable.getColumnModel().getColumn(0).setPreferredWidth(25);

            // Sorter
            sorter = new TableRowSorter<PupilTableModel>(ptm);
            // Columns 1 and 2 are name and first name. With the German comparator Müller and
            // Mueller compare equal, so the first name decides between them.
            sorter.setComparator(1, new GermanStringComperator());
            sorter.setComparator(2, new GermanStringComperator());
            // The key order makes name the primary sort and first name the secondary sort, e.g.
            // Maier Tom, Müller Anna, Müller Ben.
            List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
            sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
            sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);
            pupilTable.setRowSorter(sorter);

            // refresh
            ptm.fireTableStructureChanged();
            pupilTable.repaint();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == schoolComboBox) {
            // Schule wurde gewählt
            setupClassComboBox();
            setupZeugnisComboBox();
            setupPupilTable();
            if( pupilTable.getModel().getRowCount() > 0)
                selectPupilRow( 0 );            
        }
        if (e.getSource() == classComboBox) {
            // Klasse wurde gewählt
            setupZeugnisComboBox();
            setupPupilTable();
            if( pupilTable.getModel().getRowCount() > 0)
                selectPupilRow( 0 );            
        }
        if (e.getSource() == zeugnisComboBox) {
            // Zeugnis wurde gewählt
            int rowIndex = pupilTable.getSelectionModel().getLeadSelectionIndex();
            if( rowIndex >= 0 ){
                pupilTableSelectionChanged(sorter.convertRowIndexToModel(rowIndex));
            }
        }
    }

    /**
     * The cursor is set on the main panel through its controller, not on this panel.
     */
    private void setWaitCursor() {
        MainPanelController.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    private void setDefaultCursor() {
        MainPanelController.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
