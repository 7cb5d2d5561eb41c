/*
 * Owns the remark panel, the loaded Bemerkungen file and the entries for the field being edited,
 * and forwards insertions to the current text field. setupBemerkungsPanel must run before
 * setupBemerkungen or insertBemerkung, since it stores the text field controller they use. It
 * reloads the file only when the filename changes, keeps entries whose field matches
 * case-insensitively, rebuilds the level and subfield buttons, and then fills the list.
 */
package gui.components.bemerkungspanel;

import document.text.TextFieldController;

import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.util.ArrayList;

public class BemerkungsPanelController {

	private BemerkungsPanel bemerkungsPanel;
	/**
	 * Cache of the last loaded file; its filename decides whether a reload is needed.
	 */
	private Bemerkungen bemerkungsFile = new Bemerkungen();
	/**
	 * The same instance is handed to the panel, so clearing and refilling it changes the panel's
	 * candidates too.
	 */
	private ArrayList<Bemerkung> bemerkungenForCurrentField = new ArrayList<Bemerkung>();
	// Reference to currently used textfieldcontroller
	private TextFieldController textfieldcontroller;
	private String vorname;
	private char time;
	private char sex; 
	
	public BemerkungsPanelController() {
		bemerkungsPanel = new BemerkungsPanel(this);
	}

	public BemerkungsPanel getBemerkungsPanel() {
		return bemerkungsPanel;
	}

	public void setupBemerkungsPanel(String filename, String field, char sex, String vorname, char time, TextFieldController tfc) {
		this.textfieldcontroller = tfc;
		this.vorname = vorname;
		this.time = time;
		this.sex = sex;
		bemerkungsPanel.setName(vorname);
		// Set before initializeLevelsAndSubfields because the subfield panel looks up long forms
		// through it.
		bemerkungsPanel.setAlleBemerkungen(bemerkungsFile);
		// Read file if necessary
		if(filename.compareTo(bemerkungsFile.getFilename()) != 0) {
			bemerkungsFile.getFromFile(filename);
		}
		// get Bemerkungen only for current field
		bemerkungenForCurrentField.clear();
		for(Bemerkung bemerkung : bemerkungsFile.getBemerkungen()) {
			if(bemerkung.getField().compareToIgnoreCase(field) == 0) {
				bemerkungenForCurrentField.add(bemerkung);
			}
		}
		// Add levels and subfields to the Bemerkungen panel
		initializeLevelsAndSubfields();
		// set radiobuttons and then show all suited Bemerkungen
		setupBemerkungen();
		bemerkungsPanel.validate();
	}
	
	public void setupBemerkungen() {
		// 'p' when the text field suggests a personal insert for this name, otherwise 'u'
		// (pronoun).
		char persoenlich = textfieldcontroller.isPersonalInsertSuggestion(vorname) ? 'p' : 'u';
		bemerkungsPanel.setRadiobuttonStatus(sex, time, persoenlich);
		bemerkungsPanel.setBemerkungen(bemerkungenForCurrentField);
		bemerkungsPanel.updateBemerkungsList(vorname);
	}
	
	private void initializeLevelsAndSubfields() {
		ArrayList<String> levels = new ArrayList<String>();
		ArrayList<String> subfields = new ArrayList<String>();
		for(Bemerkung b : bemerkungenForCurrentField) {
			// Collects distinct levels and subfields in order of first appearance.
			if(!contains(levels, b.getLevel())) {
				levels.add(b.getLevel());
			}
			if(!contains(subfields, b.getSubfield())) {
				subfields.add(b.getSubfield());
			}
		}
		bemerkungsPanel.setupLevelPanel(levels);
		bemerkungsPanel.setupSubfieldPanel(subfields);
	}
	
	/**
	 * Exact, case-sensitive comparison, unlike the field match above, which ignores case.
	 */
	private boolean contains(ArrayList<String> list, String s) {
		for(String str : list) {
			if(s.compareTo(str) == 0) {
				return true;
			}
		}
		return false;
	}

	public void insertBemerkung(String bemerkung) {
		textfieldcontroller.insertBemerkung(bemerkung);
		// Marks the active document dirty after every insertion.
		DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController().getDocument().setDirty(true);
	}
}
