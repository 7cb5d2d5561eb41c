/*
 * Swing side panel that lists the Bemerkung entries for the field being edited, lets the user
 * narrow them by level, subfield and a wished grammatical form, and inserts the selected entries
 * into the active text field through its controller. The controller supplies the candidate list
 * with setBemerkungen, rebuilds the level and subfield button groups, and presets the form
 * buttons. Every radio-button click then re-runs updateBemerkungsList with the stored first name.
 * That method stamps each entry that passes the filter with a KeyData, then hands the entries to
 * the list. A close label hides the panel through the main panel's split pane.
 */
package gui.components.bemerkungspanel;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import util.io.IO;
import util.language.Lang;

public class BemerkungsPanel extends JPanel implements ActionListener {
	private JRadioButton rbMaennlich, rbWeiblich, rbGegenwart, rbVergangenheit, rbName, rbFuerwort;
	/**
	 * Each group makes one pair exclusive: male/female, present/past, and name/pronoun.
	 */
	private ButtonGroup groupMW = new ButtonGroup(), groupGV = new ButtonGroup(), groupNF = new ButtonGroup();
	private JPanel panelLevel = new JPanel();
	/**
	 * Null when there is at most one level, which switches the level filter off in
	 * updateBemerkungsList.
	 */
	private JRadioButton[] rbLevels;
	private JPanel panelSubfield = new JPanel();
	private JRadioButton[] rbSubfields;
	private BemerkungsList bemerkungsList = new BemerkungsList();
	/**
	 * Unfiltered candidates for the current field, as handed in by the controller; the list widget
	 * only ever shows a filtered subset.
	 */
	private ArrayList<Bemerkung> bemerkungen = new ArrayList<Bemerkung>();
	// All Bemerkungen are held in this object
	private Bemerkungen alleBemerkungen = null;
	// Parent
	private BemerkungsPanelController controller;
	/**
	 * Set through setName and reused whenever a radio button triggers actionPerformed.
	 */
	private String vorname = "";
	private JPanel eastCenterPanel;
	private JButton buttonInsert;
	private JPanel eastPanel;
	private ImageIcon iconCancel;
	
	private ImageIcon iconCancelHighlighted;
	private JLabel labelClose;
	
	public BemerkungsPanel(BemerkungsPanelController controller) {
		this.controller = controller;
		setLayout(new BorderLayout());
		bemerkungsList.setCellRenderer(new BemerkungsListRenderer());
		JScrollPane scrollPane = new JScrollPane(bemerkungsList);
		add(scrollPane, BorderLayout.CENTER);

		eastPanel = new JPanel();
		add(eastPanel, BorderLayout.EAST);
		eastPanel.setLayout(new BorderLayout());

		JPanel insertButtonPanel = new JPanel();
		insertButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		insertButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 1, 2));
		buttonInsert = new JButton(Lang.get("Einfügen"));
		buttonInsert.setIcon(IO.loadImage("data/img/menu/16/editpaste.png"));
		buttonInsert.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				insertButtonpressed();
			}
		});
		insertButtonPanel.add(buttonInsert);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(insertButtonPanel, BorderLayout.CENTER);
		JPanel buttonPanelWest = new JPanel();
		buttonPanelWest.setPreferredSize(new Dimension(30, 20));
		buttonPanel.add(buttonPanelWest, BorderLayout.WEST);
		
		JPanel buttonPanelEast = new JPanel();
		buttonPanelEast.setPreferredSize(new Dimension(50, 20));
		buttonPanel.add(buttonPanelEast, BorderLayout.EAST);
		buttonPanelEast.setLayout(new FlowLayout(FlowLayout.RIGHT));
		iconCancel = IO.loadImage("data/img/menu/16/cancel.png");
		iconCancelHighlighted = IO.loadImage("data/img/menu/16/cancelhighlighted.png");
		labelClose = new JLabel(iconCancel);
		labelClose.setToolTipText(Lang.get("Textbausteine ausblenden"));
		labelClose.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A press anywhere on the label hides the whole remark area via the main panel's
				// split pane.
				MainPanelController.getInstance().enableBemerkungsSplitPane(false);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// Hovering swaps in the highlighted icon, and leaving restores the normal one.
				setLabelCloseIcon(iconCancelHighlighted);
				super.mouseEntered(e);
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				setLabelCloseIcon(iconCancel);
				super.mouseExited(e);
			}
			
			
		});
		buttonPanelEast.add(labelClose);
		eastPanel.add(buttonPanel, BorderLayout.NORTH);
		eastCenterPanel = new JPanel();
		eastCenterPanel.setLayout(new BorderLayout());
		eastPanel.add(eastCenterPanel, BorderLayout.CENTER);
		JPanel wishPanel = new JPanel();
		Border loweredBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder titledBorder = BorderFactory.createTitledBorder(loweredBorder, Lang.get("Wunschform"));
		wishPanel.setBorder(titledBorder);
		wishPanel.setLayout(new GridLayout(3, 2, 2, 2));
		rbMaennlich = new JRadioButton(Lang.get("männlich"));
		rbWeiblich = new JRadioButton(Lang.get("weiblich"));
		rbGegenwart = new JRadioButton(Lang.get("Gegenwart"));
		rbVergangenheit = new JRadioButton(Lang.get("Vergangenheit"));
		rbName = new JRadioButton(Lang.get("Name"));
		rbFuerwort = new JRadioButton(Lang.get("Fürwort"));
		rbMaennlich.addActionListener(this);
		rbWeiblich.addActionListener(this);
		rbGegenwart.addActionListener(this);
		rbVergangenheit.addActionListener(this);
		rbName.addActionListener(this);
		rbFuerwort.addActionListener(this);
		wishPanel.add(rbMaennlich);
		wishPanel.add(rbWeiblich);
		wishPanel.add(rbGegenwart);
		wishPanel.add(rbVergangenheit);
		wishPanel.add(rbName);
		wishPanel.add(rbFuerwort);
		groupMW.add(rbMaennlich);
		groupMW.add(rbWeiblich);
		groupGV.add(rbGegenwart);
		groupGV.add(rbVergangenheit);
		groupNF.add(rbName);
		groupNF.add(rbFuerwort);

		Border loweredBorderLevel = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder titledBorderLevel = BorderFactory.createTitledBorder(loweredBorderLevel, Lang.get("Level"));
		panelLevel.setBorder(titledBorderLevel);

		Border loweredBorderSubfield = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder titledBorderSubfield = BorderFactory.createTitledBorder(loweredBorderSubfield, Lang.get("Unterkategorie"));
		panelSubfield.setBorder(titledBorderSubfield);

		eastPanel.add(wishPanel, BorderLayout.SOUTH);
		eastPanel.add(panelLevel, BorderLayout.WEST);
		eastCenterPanel.add(panelSubfield, BorderLayout.CENTER);
		// Makes this panel and every nested component non-focusable; the setup methods repeat this
		// because newly created radio buttons are focusable by default.
		setRecursiveFocusable(this, false);
	}
	
	private void setLabelCloseIcon(ImageIcon icon) {
		labelClose.setIcon(icon);
	}

	protected void insertButtonpressed() {
		// The cursor of the active page is disabled while inserting and re-enabled only after it
		// has been updated and the active text field repainted.
		PageViewPortController pc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		pc.getCursorController().setEnabled(false);
		// The selection array is taken once before the loop, so refreshing the list inside the
		// loop does not change which entries get inserted.
		for(Object o : bemerkungsList.getSelectedValues()) {
			Bemerkung b = (Bemerkung)o;
			controller.insertBemerkung(b.toString());
			// After each insert the form buttons are reset from the controller's stored values and
			// the list is refiltered, because the name/pronoun choice is recomputed from the text
			// field.
			controller.setupBemerkungen();
		}
		pc.updateCursor(false);
		pc.addJobPaintActiveTextfield(false);
		pc.getCursorController().setEnabled(true);
	}

	public void setupSubfieldPanel(ArrayList<String> subfields) {
		// The panel is removed first and re-added only for more than one subfield; with one or
		// none it stays hidden and rbSubfields stays null, so no subfield filtering happens.
		eastCenterPanel.remove(panelSubfield);
		rbSubfields = null;
		if(subfields.size() > 1) {
			eastCenterPanel.add(panelSubfield, BorderLayout.CENTER);
			// Appends "alle" to the caller's list. It is shown through getSubfieldLongform like
			// the rest, so alleBemerkungen must already be set.
			subfields.add("alle");
			panelSubfield.removeAll();
			panelSubfield.setLayout(new GridLayout(0, 2));
			ButtonGroup bg = new ButtonGroup();
			rbSubfields = new JRadioButton[subfields.size()];
			for(int i = 0; i < subfields.size(); ++i) {
				JRadioButton rb = new JRadioButton(alleBemerkungen.getSubfieldLongform(subfields.get(i)));
				// The first subfield starts selected, not "alle", so the initial list is already
				// narrowed.
				if(i == 0) {
					rb.setSelected(true);
				}
				rbSubfields[i] = rb;
				rb.addActionListener(this);
				bg.add(rb);
				panelSubfield.add(rb);
			}
		}
		setRecursiveFocusable(this, false);
	}

	public void setupLevelPanel(ArrayList<String> levels) {
		eastPanel.remove(panelLevel);
		// For levels ["1", "2"] this builds buttons "1", "2", "alle" with "1" selected; a single
		// level leaves the panel removed.
		if(levels.size() > 1) {
			panelLevel.removeAll();
			levels.add("alle");
			panelLevel.setLayout(new BoxLayout(panelLevel, BoxLayout.Y_AXIS));
			eastPanel.add(panelLevel, BorderLayout.WEST);
			ButtonGroup bg = new ButtonGroup();
			rbLevels = new JRadioButton[levels.size()];
			for(int i = 0; i < levels.size(); ++i) {
				JRadioButton rb = new JRadioButton(levels.get(i));
				if(i == 0) {
					rb.setSelected(true);
				}
				rbLevels[i] = rb;
				rb.addActionListener(this);
				bg.add(rb);
				panelLevel.add(rb);
			}
		} else {
			rbLevels = null;
		}
		setRecursiveFocusable(this, false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any of the form, level or subfield buttons lands here and refilters with the last name
		// given to setName.
		updateBemerkungsList(vorname);
	}

	public ArrayList<Bemerkung> getBemerkungen() {
		return bemerkungen;
	}

	public void setBemerkungen(ArrayList<Bemerkung> bemerkungen) {
		this.bemerkungen = bemerkungen;
	}

	public void updateBemerkungsList(String name) {
		// Build filter
		char sex = 'm';
		if(rbWeiblich.isSelected()) {
			sex = 'w';
		}
		char nameFuerwort = 'p';
		if(rbFuerwort.isSelected()) {
			nameFuerwort = 'u';
		}
		char time = 'v';
		if(rbGegenwart.isSelected()) {
			time = 'g';
		}
		String type = sex + "" + nameFuerwort + "" + time;
		KeyData keyData = new KeyData(name, type);
		ArrayList<Bemerkung> filteredBemerkungen = new ArrayList<Bemerkung>();
		// get level information
		String level = "";
		// Uses the text of the first selected level button; an empty level means no level filter.
		if(rbLevels != null) {
			for(JRadioButton rb : rbLevels) {
				if(rb.isSelected()) {
					level = rb.getText();
					break;
				}
			}
		}
		String subField = "";
		if(rbSubfields != null) {
			for(JRadioButton rb : rbSubfields) {
				if(rb.isSelected()) {
					// The button shows the long form, so it is mapped back to the short form that
					// getSubfield returns.
					subField = alleBemerkungen.getSubfieldShortform(rb.getText());
					break;
				}
			}
		}
		for(Bemerkung bemerkung : bemerkungen) {
			boolean check = true;
			if(!level.isEmpty()) {
				// An entry is kept when its level matches or "alle" is chosen; the subfield test
				// below works the same way.
				if(level.compareTo(bemerkung.getLevel()) != 0 && level.compareTo("alle") != 0) {
					check = false;
				}
			}
			if(!subField.isEmpty()) {
				if(subField.compareTo(bemerkung.getSubfield()) != 0 && subField.compareTo("alle") != 0) {
					check = false;
				}
			}
			if(check == true) {
				// The KeyData is set on the shared Bemerkung objects themselves, the same
				// instances the controller holds.
				bemerkung.setKeyData(keyData);
				filteredBemerkungen.add(bemerkung);
			}
		}
		bemerkungsList.setBemerkungen(filteredBemerkungen);
	}

	@Override
	public void setName(String name) {
		vorname = name;
	}

	/**
	 * 'm' selects male and anything else female; 'v' selects past and anything else present; 'p'
	 * selects name and anything else pronoun. These match the codes read back in
	 * updateBemerkungsList.
	 */
	public void setRadiobuttonStatus(char sex, char time, char persoenlichFuerwort) {
		if(sex == 'm') {
			rbMaennlich.setSelected(true);
		} else {
			rbWeiblich.setSelected(true);
		}
		if(time == 'v') {
			rbVergangenheit.setSelected(true);
		} else {
			rbGegenwart.setSelected(true);
		}
		if(persoenlichFuerwort == 'p') {
			rbName.setSelected(true);
		} else {
			rbFuerwort.setSelected(true);
		}
	}
	
	/**
	 * Recurses only through JComponent children; other components just get their own flag set.
	 */
	private void setRecursiveFocusable(Component c, boolean isFocusable) {
		c.setFocusable(isFocusable);
		if(c instanceof JComponent) {
			for(Component comp : ((JComponent)c).getComponents()) {
				setRecursiveFocusable(comp, isFocusable);
			}
		} else {
			return;
		}
	}

	/**
	 * Needed before setupSubfieldPanel or updateBemerkungsList run, since both translate subfield
	 * names through it.
	 */
	public void setAlleBemerkungen(Bemerkungen alleBemerkungen) {
		this.alleBemerkungen  = alleBemerkungen;
	}


}
