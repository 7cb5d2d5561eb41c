/*
 * Table model that lists a Scriptable's possible events in one column and prefixes "(!) " to
 * events that already have a script. With no scriptable, it reports zero columns and zero rows.
 */
package gui.components.attributepanel;

import document.Scriptable;

import javax.swing.table.AbstractTableModel;

import util.language.Lang;

@SuppressWarnings("serial")
public class EventTableModel extends AbstractTableModel {

	private Scriptable scriptable;
	private final String[] columnNames= {"Ereignisse:"};

	public EventTableModel(Scriptable scriptable) {
		this.scriptable = scriptable;
	}

	public int getColumnCount() {
		// Zero columns also means no header is shown while no scriptable is set.
		if (scriptable == null) {
			return 0;
		}

		return columnNames.length;
	}

	public int getRowCount() {
		if (scriptable != null && scriptable.getPossibleEvents() != null) {
			return scriptable.getPossibleEvents().length;
		}
		return 0;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (scriptable != null) {
			switch (columnIndex) {
			case 0: // Namen:
					// An event with a script shows as "(!) " plus its toString(), and one without
					// shows its plain toString(). rowIndex must lie within getPossibleEvents().
					boolean empty = (scriptable.getScript(scriptable.getPossibleEvents()[rowIndex]) == null);
					String prefix = "";
					if (!empty) prefix = "(!) ";
					return prefix + scriptable.getPossibleEvents()[rowIndex].toString();
			default:
				break;
			}
		}
		return "";
	}

	public Scriptable getScriptable() {
		return scriptable;
	}

	/**
	 * Fires no change event. AttributePanel builds a new model instead of calling this.
	 */
	public void setScriptable(Scriptable scriptable) {
		this.scriptable = scriptable;
	}

    /**
     * The header text is passed through Lang for translation.
     */
    public String getColumnName(int column) {
        return Lang.get(columnNames[column]);
    }
}
