/*
 * Singleton controller that builds and runs the central area of the main panel. init picks the
 * layout from the application mode. In the two user modes, the document tabs sit beside a pupil
 * chooser, above a collapsible remarks panel. In the other modes, the tabs sit above an attribute
 * panel. The controller tracks the pupil, report document and pupil report data being edited.
 * Before it switches pupils, it writes the edited data back and merges the dirty flags into the
 * data provider. When the window closes, it keeps asking the user to save, discard or cancel while
 * unsaved changes remain.
 */
package gui.components.mainpanel;

import data.localdatabase.DBKlassenDaten;
import data.localdatabase.DBSchuelerDaten;
import data.localdatabase.DBSchuelerZeugnisDaten;
import data.localdatabase.DBSchulDaten;
import data.localdatabase.DBZeugnisDaten;
import data.localdatabase.DataProvider;
import data.scripting.DocumentScriptingContext;

import document.MyDocument;
import document.Scriptable;
import document.view.MyView;

import gui.actions.AddQuickviewAction;
import gui.actions.MyAction;
import gui.actions.RemoveQuickviewAction;
import gui.actions.SaveAction;
import gui.actions.usermode.SaveActionUserMode;
import gui.components.attributepanel.AttributePanelController;
import gui.components.bemerkungspanel.BemerkungsPanel;
import gui.components.bemerkungspanel.BemerkungsPanelController;
import gui.components.choosepupilpanel.ChoosePupilPanel;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;
import init.Settings;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

import util.language.Lang;

public class MainPanelController {
	private DocumentTabbedPaneController dTPC;

	/**
	 * Shared by both getInstance overloads; dispose clears it, so the next getInstance builds a
	 * fresh controller.
	 */
	private static MainPanelController instance; // singleton
	// set via getInstance(applicationMode, dataProvider)
	private App.ApplicationMode applicationMode = App.ApplicationMode.editMode_in_ASV;
	private MainPanel mainPanel;
	private JSplitPane pupilListSplitPane;
	private JSplitPane eventSplitPane; // separates the MainPanel part above
	// the
	// AttributePanel and the
	// AttributePanel
	private JSplitPane bemerkungsSplitPane;
	private ChoosePupilPanel pupilPanel;
	private DataProvider dataProvider; // definiert den Datenlieferanten

	/**
	 * These three are set together by choosePupilAndZeugnis and stay null until the first pupil is
	 * chosen.
	 */
	private DBSchuelerDaten currentEditedPupil = null;
	private MyDocument currentEditedDocument = null;
	private DBSchuelerZeugnisDaten currentEditedSchuelerZeugnis = null;
	private AttributePanelController attributePanelController = null;
	private BemerkungsPanelController bemerkungsPanelController;

	/**
	 * Remembered position of the remarks divider, used as an upper bound when the pane reopens. It
	 * is set from the window height at start-up and from the live divider whenever the pane is
	 * hidden.
	 */
	private int bemerkungsSplitPaneDividerLocation;

	/**
	 * The mode and data provider are assigned before init, because init reads them to choose the
	 * layout and to build the pupil chooser.
	 */
	public static MainPanelController getInstance(
			App.ApplicationMode applicationMode, DataProvider dataProvider) {
		if (instance == null) {
			instance = new MainPanelController();
			instance.applicationMode = applicationMode;
			instance.dataProvider = dataProvider;
			instance.init();
		}
		return instance;
	}

	/**
	 * If this call creates the instance, dataProvider stays null and the mode keeps its default.
	 */
	public static MainPanelController getInstance() {
		if (instance == null) {
			instance = new MainPanelController();
			instance.init();
		}
		return instance;
	}

	public void dispose() {
		instance = null;
		MyAction.disposeAll();
		Settings.dispose();
	}

	/**
	 * Creates the MainPanel before init runs, so init has a panel to add its split pane to.
	 * Calling the constructor directly does not set the singleton.
	 */
	public MainPanelController() {
		mainPanel = new MainPanel(this);
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	// Create the DocumentTabbedPane together with the pupil list and
	// the Bemerkungs panel (user mode) or the AttributePanel (edit mode)

	public void init() {

		dTPC = DocumentTabbedPaneController.getInstance();

		// User modes: the tabs and the pupil chooser are split horizontally, and that pair is
		// split vertically over the remarks panel.
		if (applicationMode == App.ApplicationMode.standalone_userMode
				|| applicationMode == App.ApplicationMode.userMode_in_ASV) {
			pupilPanel = new ChoosePupilPanel(dataProvider);
			pupilListSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
					dTPC.getTabbedPane(), pupilPanel);
			pupilListSplitPane.setOneTouchExpandable(true);
			Dimension minimumSize = new Dimension(150, 50);
			pupilPanel.setMinimumSize(minimumSize);
			dTPC.getTabbedPane().setMinimumSize(minimumSize);

			pupilPanel.setDataProvidedStatus();

			bemerkungsPanelController = new BemerkungsPanelController();
			BemerkungsPanel bemerkungsPanel = bemerkungsPanelController
					.getBemerkungsPanel();
			bemerkungsPanelController = new BemerkungsPanelController();
			bemerkungsPanel = bemerkungsPanelController.getBemerkungsPanel();
			bemerkungsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					pupilListSplitPane, bemerkungsPanel);
			bemerkungsSplitPane.setOneTouchExpandable(true);
			minimumSize = new Dimension(150, 50);
			pupilListSplitPane.setMinimumSize(minimumSize);
			minimumSize = new Dimension(0, 0);
			bemerkungsPanel.setMinimumSize(minimumSize);
			// A divider at 1.0 with resize weight 1 keeps the remarks panel collapsed at the
			// bottom, and any extra height goes to the upper part.
			bemerkungsSplitPane.setDividerLocation(1.0);
			bemerkungsSplitPane.setResizeWeight(1);
			// Hiding here stores the divider location, which setInitialSplitPanePosition later
			// replaces with a value based on the window size.
			this.enableBemerkungsSplitPane(false);

			mainPanel.add(bemerkungsSplitPane, BorderLayout.CENTER);
			bemerkungsSplitPane.setDividerSize(0);
			pupilListSplitPane.setResizeWeight(1);
		} else {
			attributePanelController = new AttributePanelController();
			eventSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					dTPC.getTabbedPane(), attributePanelController
							.getAttributePanel());
			eventSplitPane.setOneTouchExpandable(true);
			Dimension minimumSize = new Dimension(100, 50);
			attributePanelController.getAttributePanel().setMinimumSize(
					minimumSize);
			dTPC.getTabbedPane().setMinimumSize(minimumSize);
			mainPanel.add(eventSplitPane, BorderLayout.CENTER);
			eventSplitPane.setResizeWeight(1);
		}
	}

	/**
	 * With true, the 150 by 50 minimum sizes are restored. With false, the pupil panel's minimum
	 * drops to zero and the mode's split pane collapses fully to its far side.
	 */
	public void enableSouthEastPanel(boolean enabled) {
		if (enabled) {
			Dimension minimumSize = new Dimension(150, 50);
			pupilPanel.setMinimumSize(minimumSize);
			dTPC.getTabbedPane().setMinimumSize(minimumSize);
		} else {
			Dimension minimumSize = new Dimension(0, 0);
			pupilPanel.setMinimumSize(minimumSize);
			if (applicationMode == App.ApplicationMode.standalone_userMode
					|| applicationMode == App.ApplicationMode.userMode_in_ASV) {
				pupilListSplitPane.setDividerLocation(1.0);
			} else
				eventSplitPane.setDividerLocation(1.0);
		}
	}

	/**
	 * Example: for a 1000 by 700 window in user mode, the pupil list gets the rightmost 180 pixels
	 * (divider at 820) and the remembered remarks location becomes 600. In edit mode, the
	 * attribute divider goes to 520.
	 */
	public void setInitialSplitPanePosition(int windowWidth, int windowHeight) {
		if (applicationMode == App.ApplicationMode.standalone_userMode
				|| applicationMode == App.ApplicationMode.userMode_in_ASV) {
			pupilListSplitPane.setDividerLocation(windowWidth - 180);
			bemerkungsSplitPane.setDividerLocation(1.0);
			bemerkungsSplitPaneDividerLocation = windowHeight - 100;
		} else
			eventSplitPane.setDividerLocation(windowHeight - 180);
	}

	public MainPanel getMainPanel() {
		return mainPanel;
	}

	// Return whether the MainFrame may be closed. Returns true if every
	// document has been saved or the user chose to discard the changes.
	private boolean windowClosingEditMode() {
		// The loop shows the tab of the first dirty document's print view and asks. Saving reloads
		// the dirty list and asks again if anything is still dirty, while discard or cancel ends
		// the loop. Dismissing the dialog returns -1, which falls to default, leaves
		// closingPermitted false and repeats the question.
		boolean closingPermitted = true;

		ArrayList<MyDocument> dirtyDocuments = dTPC.getDirtyDocuments();

		boolean closeOrCancel = false;

		while (dirtyDocuments.size() > 0 && closeOrCancel == false) {
			closingPermitted = false;
			MyDocument doc = dirtyDocuments.get(0);
			int i = dTPC.getIndexOfView(doc.getPrintView());
			dTPC.setVisibleTab(i);
			Object[] options = { Lang.get("Änderungen Speichern"),
					Lang.get("Schließen, Änderungen verwerfen"),
					Lang.get("Abbrechen") };
			int n = JOptionPane
					.showOptionDialog(
							mainPanel,
							Lang
									.get("Mindestens ein Dokument wurde seit der letzten Änderung noch nicht gespeichert. Wollen Sie die Anwendung wirklich schließen?"),
							Lang.get("Warnung"), JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE, null, // do not use a custom Icon
							options, // the titles of buttons
							options[2]); // default button title

			switch (n) {
			case 0:
				// Änderungen Speichern
				SaveAction.getInstance().actionPerformed(null);
				// The list must be reloaded, because the loop ends only when it is empty or the
				// user picks discard or cancel.
				dirtyDocuments = dTPC.getDirtyDocuments();
				closingPermitted = true;
				break;
			case 1:
				// Schließen, Änderungen verwerfen
				closingPermitted = true;
				closeOrCancel = true;
				break;
			case 2:
				// Abbrechen
				closingPermitted = false;
				closeOrCancel = true;
				break;
			default:
				break;
			}
		}
		return closingPermitted;
	}

	/**
	 * Same dialog loop as edit mode, but driven by isDataProviderDirty, so both the provider's
	 * flag and the open report's flag count.
	 */
	private boolean windowClosingUserMode() {
		boolean closingPermitted = true;

		boolean closeOrCancel = false;

		while (isDataProviderDirty() && closeOrCancel == false) {
			closingPermitted = false;
			Object[] options = {
					Lang.get("Änderungen Speichern"),
					Lang.get("Schließen, Änderungen verwerfen"),
					Lang.get("Abbrechen") };
			int n = JOptionPane
					.showOptionDialog(
							mainPanel,
							Lang
									.get("Seit dem letzten Speichern wurden Änderungen vorgenommen. Wollen Sie die Anwendung wirklich schließen?"),
							Lang.get("Warnung"), JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE, null, // do not use a custom Icon
							options, // the titles of buttons
							options[2]); // default button title

			switch (n) {
			case 0:
				// Änderungen Speichern
				SaveActionUserMode.getInstance().actionPerformed(null);
				// Closing is allowed only if the save cleared every dirty flag; otherwise the loop
				// asks again.
				closingPermitted = !isDataProviderDirty();
				break;
			case 1:
				// Schließen, Änderungen verwerfen
				closingPermitted = true;
				closeOrCancel = true;
				break;
			case 2:
				// Abbrechen
				closingPermitted = false;
				closeOrCancel = true;
				break;
			default:
				break;
			}
		}
		return closingPermitted;
	}

	/**
	 * Returns whether the window may close; the event argument is not used.
	 */
	public boolean windowClosing(WindowEvent e) {
		if (Settings.getInstance().isEditMode())
			return windowClosingEditMode();
		else
			return windowClosingUserMode();
	}

	public void closeAllTabs() {
		dTPC.closeAllTabsWithoutAsking();
	}

	/**
	 * The previous report is written back before its tabs close and the fields are overwritten,
	 * otherwise its edits would be lost. The check uses non-short-circuit &, which evaluates all
	 * three operands and gives the same result as &&.
	 */
	public void choosePupilAndZeugnis(DBSchuelerDaten schueler,
			DBZeugnisDaten zeugnis, DBSchulDaten schuldaten,
			DBKlassenDaten klassenDaten) {
		// store the data of the previously edited report before editing a
		// new one
		if (currentEditedDocument != null & currentEditedPupil != null
				& currentEditedSchuelerZeugnis != null)
			serializeCurrentEditedZeugnis();

		// The tabs close without asking, since the previous report's data has just been written
		// back.
		closeAllTabs();

		DBSchuelerZeugnisDaten schuelerZeugnis = schueler
				.getSchuelerZeugnis(zeugnis);

		// Each pupil is shown in the document returned by getCopy on the report template. The
		// scripting context is attached before the stored pupil data is deserialized into that
		// document.
		MyDocument document = zeugnis.getZeugnisVorlage().getCopy();
		currentEditedDocument = document;
		currentEditedPupil = schueler;
		currentEditedSchuelerZeugnis = schuelerZeugnis;

		DocumentScriptingContext dscr = new DocumentScriptingContext(document,
				schuldaten, klassenDaten, zeugnis, schueler, schuelerZeugnis,
				dataProvider.getExchangeObject().getSchuljahr());
		document.setDocumentScriptingContext(dscr);
		document.deserializeSchuelerZeugnisData(schuelerZeugnis);
		for (MyView view : document.views) {
			dTPC.addView(view);
		}
		// Cleared after loading, so that filling in the stored data does not count as an unsaved
		// change.
		document.setDirty(false);
		// Passing true because a document is now open, so the toolbars follow the edit toggle.
		this.getMainPanel().setupToolbarsAccordingToToggleEditMode(true);
		RemoveQuickviewAction.getInstance().setEnabledStatus();
		AddQuickviewAction.getInstance().setEnabledStatus();
		mainPanel.repaint();
	}

	// writes the data of the currently edited report back to the pupil's
	// report data
	public void serializeCurrentEditedZeugnis() {
		// The data is written back even when nothing changed. The provider's dirty flag is OR-ed
		// with the document's, so a provider that is already dirty stays dirty.
		if (currentEditedDocument != null & currentEditedSchuelerZeugnis != null) {
			currentEditedDocument
					.serializeSchuelerZeugnisData(currentEditedSchuelerZeugnis);
			if (dataProvider != null) {
				// mark the data dirty if the document has changed
				dataProvider.setDirty(dataProvider.isDirty()
						|| currentEditedDocument.isDirty());
			}
		}
	}

	public void setCursor(Cursor cursor) {
		mainPanel.setCursor(cursor);

	}

	/**
	 * Ignored in the user modes, where no attribute panel controller is created.
	 */
	public void setScriptable(Scriptable scriptable) {
		if (attributePanelController != null)
			attributePanelController.setScriptable(scriptable);
	}

	public void saveCurrentEventScript() {
		attributePanelController.saveCurrentEventScript();
	}

	public ChoosePupilPanel getPupilPanel() {
		return pupilPanel;
	}

	public AttributePanelController getAttributePanelController() {
		return attributePanelController;
	}

	/**
	 * True if either the data provider or the currently edited report is dirty; a missing one
	 * counts as clean.
	 */
	public boolean isDataProviderDirty() {
		boolean ret = false;
		if (dataProvider != null)
			ret = ret || dataProvider.isDirty();
		if (currentEditedDocument != null) {
			ret = ret || (currentEditedDocument.isDirty());
		}
		return ret;
	}

	/**
	 * Sets both flags together, so clearing them after a save also resets the report's own flag.
	 */
	public void setDataProviderDirty(boolean dirty) {
		if (dataProvider != null)
			dataProvider.setDirty(dirty);
		if (currentEditedDocument != null)
			currentEditedDocument.setDirty(dirty);
	}

	/**
	 * The remarks pane counts as open only while its divider is visible, since a divider size of 0
	 * marks it as hidden.
	 */
	public boolean isBemerkungspanelOpen() {
		if (bemerkungsSplitPane != null)
			if (bemerkungsSplitPane.getDividerSize() > 0)
				return true;
			else
				return false;
		else {
			return false;
		}

	}

	/**
	 * Opening gives the divider a size of 6 and places it so the remarks panel gets its preferred
	 * height, but never further down than the remembered location. Example: a maximum of 600 and a
	 * preferred height of 150 give 450, and if 400 was remembered, 400 is used. Opening an already
	 * open pane does nothing. Closing stores the current location before collapsing the pane.
	 */
	public void enableBemerkungsSplitPane(boolean enabled) {
		if (enabled) {
			if (!this.isBemerkungspanelOpen()) {
				bemerkungsSplitPane.setDividerSize(6);
				bemerkungsPanelController.getBemerkungsPanel().validate();
				int preferredDividerLocation = bemerkungsSplitPane
						.getMaximumDividerLocation()
						- bemerkungsPanelController.getBemerkungsPanel()
								.getPreferredSize().height;
				if (preferredDividerLocation > bemerkungsSplitPaneDividerLocation)
					preferredDividerLocation = bemerkungsSplitPaneDividerLocation;
				bemerkungsSplitPane.setDividerLocation(preferredDividerLocation);
			}
		} else {
			bemerkungsSplitPane.setDividerSize(0);
			bemerkungsSplitPaneDividerLocation = bemerkungsSplitPane
					.getDividerLocation();
			bemerkungsSplitPane.setDividerLocation(1.0);
		}

	}

	public BemerkungsPanelController getBemerkungsPanelController() {
		return bemerkungsPanelController;
	}
}
