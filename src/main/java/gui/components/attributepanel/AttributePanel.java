/*
 * Editor panel with a name field above an event table on the left and a script text area on the
 * right. setScriptable swaps in a new Scriptable and rebuilds the table model. Choosing a table
 * row first stores the text area into the script of the event shown so far, then loads the script
 * of the chosen event. currentEventtype records which event the text area belongs to, so every
 * switch must store before it loads. Key releases in the name field are forwarded to the
 * controller.
 */
package gui.components.attributepanel;

import document.Scriptable;
import document.events.Eventtype;
import document.events.Script;

import gui.nbcomponents.components.MyJLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class AttributePanel extends JPanel implements KeyListener {
	private JPanel panelLeft;
	private JPanel panelRight;

	/**
	 * Created at the field so that the constructor's label loop can refer to it.
	 */
	private JTextField textfieldName = new JTextField();
	private JTextArea textAreaScript;

	private JTable eventTable;
	private EventTableModel eventTableModel;

	private AttributePanelController controller;

	/**
	 * Stays null until a scriptable with events is shown; storeCurrentScript writes the text area
	 * into this event.
	 */
	private Eventtype currentEventtype = null;
	private Scriptable scriptable = null;

	public AttributePanel(AttributePanelController controller) {
		this.controller = controller;

		panelLeft = new JPanel();
		panelRight = new JPanel();

		JSplitPane splitPane = new JSplitPane(
			JSplitPane.HORIZONTAL_SPLIT, panelLeft, panelRight);
		// The divider starts at 150 px, and a resize weight of 0 gives all extra width to the
		// script side.
		splitPane.setDividerLocation(150);
		splitPane.setResizeWeight(0.0);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);

		// Rechter Bereich: Die Scripte
		textAreaScript = new JTextArea();
		JScrollPane scrollPaneRight = new JScrollPane(textAreaScript);

		panelRight.setLayout(new BorderLayout());
		panelRight.add(scrollPaneRight, BorderLayout.CENTER);

		MyJLabel scriptLabel = new MyJLabel();
		scriptLabel.setText("Script:");
		panelRight.add(scriptLabel, BorderLayout.NORTH);

		// Linker Bereich: Ereignistabelle und Name
		panelLeft.setLayout(new BorderLayout());
		panelLeft.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel panelLeftCenter = new JPanel();
		panelLeftCenter.setLayout(new BoxLayout(panelLeftCenter, BoxLayout.Y_AXIS));
		panelLeft.add(panelLeftCenter, BorderLayout.CENTER);

		// Tabelle
		eventTable = new JTable();
		JScrollPane eventScroller = new JScrollPane(eventTable);
		panelLeftCenter.add(eventScroller);

		eventTable.getSelectionModel().addListSelectionListener(new RowListener());
		eventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		eventTable.setRowSelectionAllowed(true);
		eventTable.setColumnSelectionAllowed(false);

		// Der Obere Bereich
		// Für den Namen des Objektes
		String[] labels = { "Name: " };
		int numPairs = labels.length;
		JComponent[] inputfields = { textfieldName };

		// Das Layout
		JPanel panelLeftTop = new JPanel(new SpringLayout());
		// Builds label/field pairs, which makeCompactGrid lays out as numPairs rows by 2 columns
		// with 6 px padding.
		for (int i = 0; i < numPairs; i += 1) {
			MyJLabel l = new MyJLabel();
			l.setText(labels[i]);
			panelLeftTop.add(l);
			l.setLabelFor(inputfields[i]);
			panelLeftTop.add(inputfields[i]);
		}

		SpringUtilities.makeCompactGrid(panelLeftTop, numPairs, 2, 0, 0, 6, 6);
		panelLeft.add(panelLeftTop, BorderLayout.NORTH);

		textfieldName.addKeyListener(this);
		// Stays disabled until the controller sets a named object.
		textfieldName.setEnabled(false);

		setScriptTextAreaEnabled(false);
	}


	/**
	 * Disabling also clears the text. setScriptable stores the old text before it disables the
	 * area, so the clearing loses nothing stored.
	 */
	public void setScriptTextAreaEnabled(boolean enabled) {
		textAreaScript.setEnabled(enabled);
		if (enabled) {
			textAreaScript.setBackground(new Color(0xFFFFFF));
		} else {
			textAreaScript.setBackground(SystemColor.control);
			textAreaScript.setText("");
		}
	}

	/**
	 * The old text is stored first, against the old scriptable and event. When events exist, the
	 * first event's script is loaded and row 0 selected; the resulting selection event runs
	 * eventChosen(0), which stores the just-loaded text back into event 0 and reloads it.
	 */
	public void setScriptable(Scriptable scriptable) {
		storeCurrentScript();

		this.scriptable = scriptable;

		eventTableModel = new EventTableModel(scriptable);
		eventTable.setModel(eventTableModel);
		eventTableModel.fireTableStructureChanged();

		if (scriptable != null && scriptable.getPossibleEvents() != null && scriptable.getPossibleEvents().length > 0) {
			setScriptTextAreaEnabled(true);
			setScriptText(0);
			eventTable.setRowSelectionInterval(0, 0);
		} else {
			setScriptTextAreaEnabled(false);
		}
	}

	/**
	 * Listener für die Tabelle:
	 */
	private class RowListener implements ListSelectionListener {
		public void valueChanged(final ListSelectionEvent event) {
			// Intermediate adjusting events are skipped; the lead index is -1 when nothing is
			// selected.
			if (event.getValueIsAdjusting()) {
				return;
			}

			int rowIndex = eventTable.getSelectionModel().getLeadSelectionIndex();
			if (rowIndex >= 0) {
				eventChosen(rowIndex);
			}
		}
	}

	private void eventChosen(int index) {
		storeCurrentScript();
		setScriptText(index);
	}


	private void setScriptText(int index) {
		// Expects scriptable to be non-null. That holds for both callers: setScriptable checks it,
		// and table rows exist only when a scriptable is set.
		if (scriptable.getPossibleEvents().length > 0) {
			currentEventtype = scriptable.getPossibleEvents()[index];
			Script script = scriptable.getScript(currentEventtype);
			String scriptText = "";
			if (script != null) { scriptText = script.getScript(); }
			textAreaScript.setText(scriptText);
		}
	}

	/**
	 * Same guard as in setScriptable, so the text is written only when there is an event to hold
	 * it.
	 */
	public void storeCurrentScript() {
		if (scriptable != null && scriptable.getPossibleEvents() != null && scriptable.getPossibleEvents().length > 0) {
			scriptable.setScriptText(currentEventtype, textAreaScript.getText());
		}
	}

	public void setNameText(String name) {
		textfieldName.setText(name);
	}

	public String getNameText() {
		return textfieldName.getText();
	}

	public void setNameTextFieldEnabled(boolean enabled) {
		textfieldName.setEnabled(enabled);
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Runs on every key release; the controller issues a rename only when the name actually
	 * changed and is non-empty.
	 */
	public void keyReleased(KeyEvent e) {
		controller.storeNameOfNamedObject();
	}

	public void keyTyped(KeyEvent e) {
		// Typed spaces are swallowed, so a space cannot be entered from the keyboard.
		if (e.getKeyChar() == ' ') {
			e.consume();
		}
	}
}
