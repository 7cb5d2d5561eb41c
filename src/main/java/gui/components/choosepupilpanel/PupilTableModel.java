/*
 * Shows the pupils of one class as rows of gender, name and first name, read from the class on
 * every call, so row i is always element i of getSchueler().
 */
package gui.components.choosepupilpanel;

import data.localdatabase.DBKlassenDaten;

import javax.swing.table.AbstractTableModel;

import util.language.Lang;

public class PupilTableModel extends AbstractTableModel {

    private DBKlassenDaten klasse;
    /**
     * These are keys; getColumnName turns them into header text through Lang.get.
     */
    private String[] columnNames = {"mw", "Name", "Vorname"};

    public PupilTableModel(DBKlassenDaten klasse) {
        super();
        this.klasse = klasse;
    }

    public int getColumnCount() {
        // Fixed at three, matching columnNames and the cases in getValueAt.
        return 3;
    }

    public int getRowCount() {
        return klasse.getSchueler().size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        String s = null;
        switch (columnIndex) {
            case 0:
                s = klasse.getSchueler().get(rowIndex).getStringValueNotNull("geschlecht");
                break;
            case 1:
                s = klasse.getSchueler().get(rowIndex).getStringValueNotNull("name");
                break;
            case 2:
                s = klasse.getSchueler().get(rowIndex).getStringValueNotNull("vorname");
                break;
            default:
                s = "null";
                break;
        }
        return s;
    }

    @Override
    public String getColumnName(int column) {
        return Lang.get(columnNames[column]);
    }
}
