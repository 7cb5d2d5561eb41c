/*
 * Creates an empty document with one print view holding a single DIN A4 page, opens its views as
 * tabs in the document tabbed pane, and marks it unmodified. It then refreshes the quickview add
 * and remove actions and the edit-mode toolbars.
 */
package gui.actions;

import document.MyDocument;
import document.view.MyView;

import gui.components.mainpanel.MainPanelController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;

/**
 * Action for creating a new document.
 */
public class NewDocumentAction extends MyAction
{
    //only a single instance is needed: use static factory method to access it.
    private static NewDocumentAction instance;
    
    public static NewDocumentAction getInstance() 
    {
        if (instance == null)
            instance = new NewDocumentAction();
        return instance;
    }
    
    private NewDocumentAction() {
        super("Neues Dokument", "data/img/menu/16/new_page.png");
        setEnabled (true); 
    }
    
    /**
     * Creates a new document with a single printview consisting of 1 DIN-A4 page.
     */
    @Override
    public void actionPerformed(ActionEvent arg0) 
    {
        DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
    
        MyDocument document = new MyDocument();
        MyView printView = document.addView();
        printView.setDrawBorderAndShadow(true);
        
        {
            // The loop runs numberOfPages times, so with 1 it adds exactly one page.
            int numberOfPages=1;

            for (int i=0;i<numberOfPages;i++)
            {
                printView.addPageDINA4();
            }
        }

        for (MyView view : document.views)
        {
            dTPC.addView(view);
        }
        // The flag is cleared after every setup step, so the new document starts unmodified.
        document.setDirty(false);
        // These are refreshed after the tabs are added, because both actions read the quickview of
        // the active tab's document and fall back to disabled if that lookup throws.
        RemoveQuickviewAction.getInstance().setEnabledStatus();
        AddQuickviewAction.getInstance().setEnabledStatus();
        
        MainPanelController.getInstance().getMainPanel().setupToolbarsAccordingToToggleEditMode(true);
        
        dTPC.getTabbedPane().repaint();
    }

    @Override
    protected void dispose() {
        instance = null;
    }
}
