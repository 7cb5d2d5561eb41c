/*
 * Keeps a list of ViewInfo entries alongside the tabs of a DocumentTabbedPane, one entry per open
 * view, and adds, inserts, removes and closes tabs. Tab changes end in stateChanged, which sends
 * ESC to the state of the previously selected view, puts the newly selected view into an idle
 * state, syncs the zoom combo box and quickview actions, and gives that view the focus.
 * setActionsEnabled switches the document-dependent actions and toolbars only when the list goes
 * from empty to non-empty or back. Closing a bordered view of a dirty document first asks to save,
 * discard or cancel, and then removes every tab showing that document.
 */
package gui.components.tabbedpane;

import commands.RemoveQuickviewCommand;

import document.MyDocument;
import document.view.MyView;

import gui.actions.AddQuickviewAction;
import gui.actions.LoadImageAction;
import gui.actions.PrintAction;
import gui.actions.RemoveQuickviewAction;
import gui.actions.SaveAction;
import gui.actions.SaveAsAction;
import gui.actions.SaveAsPdfAction;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.StateIdle;
import gui.components.zoomfactor.ZoomFactor;
import gui.components.zoomfactor.ZoomfactorComboBox;

import init.Settings;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import util.io.IO;
import util.language.Lang;
import util.language.LanguageComponent;
import util.logging.Log;

/**
 * Controlls the DocumentTabbedPane.
 */
public class DocumentTabbedPaneController implements LanguageComponent, ChangeListener {
    private static DocumentTabbedPaneController instance;

    private DocumentTabbedPane tabbedPane;

    /**
     * Kept in tab order: languageChanged, getActiveView, getActiveDocument and closeOneTab use one
     * index for both this list and tabbedPane.
     */
    private ArrayList<ViewInfo> dBLInfos = new ArrayList<ViewInfo>();
    private ImageIcon documentIcon;
    /**
     * Tab selected at the last stateChanged call; its state machine gets ESC when the selection
     * moves, and an index that no longer exists only yields a logged null from
     * getPageScrollPaneController.
     */
    private int lastSelectedIndex = 0;
    /**
     * Starts true so the constructor's first setActionsEnabled call, made with an empty list, sees
     * a change and disables the actions and toolbars.
     */
    private boolean oldValueOfDocumentPresent = true;

    /**
     * Singleton!
     */
    public static DocumentTabbedPaneController getInstance() {
        if (instance == null) {
            instance = new DocumentTabbedPaneController();
        }

        return instance;
    }

    public DocumentTabbedPaneController() {
        super();

        tabbedPane = new DocumentTabbedPane(this);
        // Selection changes on the pane then run stateChanged, the same method the add, insert,
        // remove and close paths call directly.
        tabbedPane.addChangeListener(this);

        Lang.registerComponent(this);

        try {
            documentIcon = new ImageIcon(IO.getDataFileURL("data/img/menu/16/document.png"));
        } catch (Exception e) {
            // On failure documentIcon stays null and tabs are added without an icon.
            Log.log(3, "DocumentTabbedPaneController: Can't open icon.");
        }

        setActionsEnabled();
    }

    /**
     * Gets a MyView-reference and shows it in a new tab.
     */
    public void addView(MyView view) {
        ViewInfo dBLInfo = new ViewInfo(view);
        dBLInfos.add(dBLInfo);

        // addTab appends, matching dBLInfos.add; the scroll pane is the tab component that
        // removeView and getTabIndexOfView later find with indexOfComponent.
        tabbedPane.addTab(view.getName(), documentIcon, dBLInfo.getPageScrollPaneController().getPageScrollPane(), dBLInfo.getDocumentTooltip());
        // Rewrites tooltip and close-button text for all tabs, so the new tab gets them too.
        languageChanged();

        setActionsEnabled();

        // the following lines makes the states run correctly
        stateChanged(new ChangeEvent(tabbedPane));
    }

    /**
     * Sets enables or disables certain buttons, because those states must change
     * if the first or the last document has been inserted / removed.
     */
    private void setActionsEnabled() {
        // Example: closing the last tab makes this false while the old value is true, so all
        // listed actions are disabled once; adding a second tab changes nothing here.
        boolean documentPresent = dBLInfos.size() > 0;

        if (oldValueOfDocumentPresent != documentPresent) {
            SaveAsAction.getInstance().setEnabled(documentPresent);
            SaveAction.getInstance().setEnabled(documentPresent);

            PrintAction.getInstance().setEnabled(documentPresent);
            LoadImageAction.getInstance().setEnabled(documentPresent);
            SaveAsPdfAction.getInstance().setEnabled(documentPresent);

            // Only in edit mode are the edit-related toolbars shown once a document is present.
            boolean isEditModus = Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit;

            if (documentPresent) {
                MainPanelController.getInstance().getMainPanel().setupToolbars(true, isEditModus, isEditModus, true, isEditModus);
            } else {
                MainPanelController.getInstance().getMainPanel().setupToolbars(false, false, false, false, false);
            }

            oldValueOfDocumentPresent = documentPresent;
        }
    }

    /**
     * Insert an new tab at an position.
     */
    public void insertView(MyView view, int index, int tabIndex) {
        ViewInfo dBLInfo = new ViewInfo(view);
        // The same index is used for the list and the tab so both stay aligned.
        dBLInfos.add(index, dBLInfo);

        tabbedPane.insertTab(view.getName(), documentIcon, dBLInfo.getPageScrollPaneController().getPageScrollPane(), dBLInfo.getDocumentTooltip(), index);
        stateChanged(new ChangeEvent(tabbedPane));
        languageChanged();

        setActionsEnabled();

        // the following lines makes the states run correctly
        stateChanged(new ChangeEvent(tabbedPane));
    }

    /**
     * Removes a tab and the linked document.
     */
    public void removeView(MyView view) {
        int i = getIndexOfView(view);

        if (i >= 0) {
            ViewInfo viewInfo = dBLInfos.get(i);
            dBLInfos.remove(i);

            // The tab is found through its component rather than assumed to be at index i.
            int k = tabbedPane.indexOfComponent(viewInfo.getPageScrollPaneController().getPageScrollPane());
            tabbedPane.removeTabAt(k);

            stateChanged(new ChangeEvent(tabbedPane));
        }
    }

    /**
     * Getter.
     */
    public DocumentTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Getter.
     */
    public MyView getView(int index) {
        // Out-of-range indexes, including -1 when no tab is selected, are logged and give null.
        if (index <= dBLInfos.size() - 1 && index >= 0) {
            return dBLInfos.get(index).getView();
        } else {
            Log.log(4, "DocumentTabbedPaneController.getDocument: Document with index "
                    + index + " doesn't exist.");
            return null;
        }
    }

    /**
     * Find a view in the list of view.
     */
    public int getIndexOfView(MyView view) {
        for (ViewInfo viewI : dBLInfos) {
            if (viewI.getView() == view) {
                // ViewInfo keeps Object's equals, so indexOf returns the position of this same
                // entry.
                return dBLInfos.indexOf(viewI);
            }
        }

        return -1;
    }

    /**
     * Find the tab of a certain view.
     */
    public int getTabIndexOfView(MyView view) {
        int index = getIndexOfView(view);
        if (index >= 0) {
            ViewInfo viewInfo = dBLInfos.get(index);
            return tabbedPane.indexOfComponent(viewInfo.getPageScrollPaneController().getPageScrollPane());
        } else {
            return -1;
        }
    }

    /**
     * Getter.
     */
    public MyDocument getActiveDocument() {
        // With no tab selected getSelectedIndex is -1 and get throws, so at least one tab must be
        // open.
        int index = tabbedPane.getSelectedIndex();
        return dBLInfos.get(index).getView().getDocument();
    }

    /**
     * Gets the active view.
     */
    public MyView getActiveView() {
        int index = tabbedPane.getSelectedIndex();
        return dBLInfos.get(index).getView();
    }

    /**
     * Getter.
     */
    public PageScrollPaneController getActivePageScrollPaneController() {
        int index = tabbedPane.getSelectedIndex();
        return getPageScrollPaneController(index);
    }

    /**
     * Getter.
     */
    private PageScrollPaneController getPageScrollPaneController(int index) {
        if (index <= dBLInfos.size() - 1 && index >= 0) {
            return dBLInfos.get(index).getPageScrollPaneController();
        } else {
            Log.log(4, "DocumentTabbedPaneController.getPageScrollPaneController: Document with index "
                    + index + " doesn't exist.");
            return null;
        }
    }

    /**
     * Set text for the tooltip of the close button.
     */
    @Override
    public void languageChanged() {
        // Assumes the list and the tabs have the same length and order.
        for (int i = 0; i <= tabbedPane.getTabCount() - 1; i++) {
            tabbedPane.setToolTipTextAt(i, dBLInfos.get(i).getDocumentTooltip());

            ((ButtonTabComponent) tabbedPane.getTabComponentAt(i)).getButton().
                    setToolTipText(Lang.get("Dieses Dokument schließen."));
        }
    }

    /**
     * Sets the state-machine back to idle when a tab is changed.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Get statemachine from last view, to set it into an idle state
        PageScrollPaneController pspc = getPageScrollPaneController(lastSelectedIndex);
        // The old view may have no state yet, so a null state is skipped.
        if (pspc != null) {
            if (pspc.getPageViewPortController().getState() != null) {
                pspc.getPageViewPortController().getState().ESCpressed();
            }
        }

        // Remembered so the next selection change can cancel this view's state.
        lastSelectedIndex = tabbedPane.getSelectedIndex();
        pspc = getPageScrollPaneController(lastSelectedIndex);
        if (pspc != null) {
            PageViewPortController pvpc = pspc.getPageViewPortController();

            // Clear stack
            pvpc.getPageViewport().clearJobs();

            // start an idle state
            pvpc.stateChanged(StateIdle.enter(pvpc));

            // Zoomfaktor der neu gewählten Ansicht in die ComboBox übernehmen
            if (pvpc.getView().isAutomaticZoomToFitPage()) {
                // With automatic fit-to-page the combo box shows whole page and is disabled, since
                // the view sets its own zoom.
                ZoomFactor zf = new ZoomFactor(1.0);      // Gammelzoomfaktor, stellt sich sowieso hin
                zf.setWholePage(1.0);
                ZoomfactorComboBox.getInstance().setZoomFactor(zf);
                ZoomfactorComboBox.getInstance().setEnabled(false);
            }
            else {
                // Otherwise the combo box shows and may change the view's current zoom factor.
                ZoomfactorComboBox.getInstance().setZoomFactor(pvpc.getPageViewport().getZoomFactor());
                ZoomfactorComboBox.getInstance().setEnabled(true);
            }

            // calls FocusGained(), do that as last statement
            pvpc.getPageViewport().grabFocus();
        }

        // Sets visible status of this buttons.
        AddQuickviewAction.getInstance().setEnabledStatus();
        RemoveQuickviewAction.getInstance().setEnabledStatus();
    }

    /**
     * After the close-button is clicked a tab is closed.
     * If the document was changed before the user is asked if it should be saved.
     * Removes also all tabs related to this document.
     */
    public void closeTab(int index) {
        // Throws if index is outside the list.
        ViewInfo viewInfo = dBLInfos.get(index);

        // Should the document / view be removed?
        if (viewInfo.getView().isDrawBorderAndShadow()) {
            if (viewInfo.getView().getDocument().isDirty()) {
                Object[] options = {Lang.get("Speichern"), Lang.get("Verwerfen"),
                        Lang.get("Abbrechen")};
                // The default button is options[2], so pressing Enter cancels.
                int n = JOptionPane.showOptionDialog(tabbedPane,
                        Lang.get("Das aktuelle Dokument wurde seit der letzten Änderung noch nicht gespeichert."),
                        Lang.get("Warnung"),
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[2]);
                // YES maps to the first option (save), NO to discard, CANCEL to cancel; CLOSED is
                // the window being closed without a choice.
                switch (n) {
                    case JOptionPane.YES_OPTION:
                        // SaveAction saves the active tab's document and creates a dialog if needed
                        tabbedPane.setSelectedIndex(index);
                        // SaveAction works on the selected tab, so the tab is selected before
                        // saving.
                        SaveAction.getInstance().actionPerformed(null);
                        // If the save did not happen, for example a cancelled dialog, the document
                        // stays dirty and its tabs stay open.
                        if (!viewInfo.getView().getDocument().isDirty())
                            closeAllTabsRelatedToTab(index);
                        break;

                    case JOptionPane.NO_OPTION:
                        closeAllTabsRelatedToTab(index);
                        break;

                    case JOptionPane.CANCEL_OPTION:
                        break;

                    case JOptionPane.CLOSED_OPTION:
                        break;
                }
            }
            else {
                closeAllTabsRelatedToTab(index);
            }
        }
        else {
            // Views drawn without border and shadow are not closed here; their document is passed
            // to RemoveQuickviewCommand instead.
            new RemoveQuickviewCommand(viewInfo.getView().getDocument());
        }

        // Runs after any branch, including cancel, where the empty/non-empty state has not changed
        // and nothing happens.
        setActionsEnabled();

        // the following lines makes the states work
        stateChanged(new ChangeEvent(tabbedPane));
    }

    /**
     * Getter.
     */
    public ArrayList<MyDocument> getDirtyDocuments() {
        // A document shown in several tabs is listed only once.
        ArrayList<MyDocument> dirtyDocuments = new ArrayList<MyDocument>();

        for (ViewInfo viewInfo : dBLInfos) {
            MyDocument document = viewInfo.getView().getDocument();
            if (document.isDirty()) {
                if (!dirtyDocuments.contains(document)) {
                    dirtyDocuments.add(document);
                }
            }
        }

        return dirtyDocuments;
    }

    /**
     * Closes all tabs without asking.
     */
    public void closeAllTabsWithoutAsking() {
        // Always removes index 0 until the list is empty, without asking about unsaved changes.
        while (dBLInfos.size() > 0) {
            closeOneTab(0);
        }
    }

    /**
     * Closes one tab.
     */
    private void closeOneTab(int index) {
        PageScrollPaneController pspc = getPageScrollPaneController(index);

        // Get statemachine from last view, to set it into an idle state
        if (tabbedPane.getSelectedIndex() == index) {
            if (pspc != null) {
                if (pspc.getPageViewPortController() != null) {
                    if (pspc.getPageViewPortController().getState() != null) {
                        pspc.getPageViewPortController().getState().ESCpressed();
                    }
                }
            }
        }

        // List entry and tab are removed at the same index, keeping both aligned.
        dBLInfos.remove(index);
        tabbedPane.removeTabAt(index);
    }

    /**
     * Closes all tabs that show the same document as the given tab.
     */
    private void closeAllTabsRelatedToTab(int index) {
        // Indices come in descending order, so removing one never shifts those still to be
        // removed.
        ArrayList<Integer> closeList = getTabsToClose(index);

        for (Integer i : closeList) {
            closeOneTab(i.intValue());
        }
    }

    /**
     * Getter.
     */
    public ArrayList<Integer> getTabsToClose(int index) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        PageScrollPaneController pspc = getPageScrollPaneController(index);
        // index must be valid; otherwise pspc is null here.
        MyView view = pspc.getPageViewPortController().getView();
        MyDocument document = view.getDocument();

        for (int i = 0; i < dBLInfos.size(); i++) {
            if (dBLInfos.get(i).getView().getDocument() == document) {
                // Inserting at the front reverses the order; for a document in tabs 1 and 3 the
                // list is [3, 1], so removing 3 first leaves 1 valid.
                list.add(0, new Integer(i));
            }
        }

        return list;
    }

    /**
     * Sets the activated tab.
     */
    public void setVisibleTab(int tabIndex) {
        // setSelectedIndex fires a change event, so stateChanged runs through the registered
        // listener.
        tabbedPane.setSelectedIndex(tabIndex);
    }
}
