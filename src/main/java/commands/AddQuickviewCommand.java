package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDocument;
import document.MyPage;
import document.view.MyView;

import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import javax.swing.JOptionPane;

import util.language.Lang;

/**
  * Command für die Erstellung einer Schnelleingabeansicht.
  *
  */
public class AddQuickviewCommand extends AbstractCommand{
    private MyDocument document;
    private MyView quickView;
    
    int index;
    int tabIndex;

    /**
     * Konstruktor.
     * Fügt dem aktiven Dokument eine Schnelleingabeansicht hinzu.
     */
    public AddQuickviewCommand() {
        DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
        PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();
        document = controller.getDocument();

        // A document has at most one quick view. A second request only shows a message and never
        // reaches the command manager.
        if (document.getQuickView() == null) {

            // Ansicht zur Schnelleingabe zum Dokument hinzufügen.
            quickView = document.addView();
            // The zoom-to-fit flag marks this view as the quick view. The page commands check it
            // to refuse adding or deleting pages.
            quickView.setDrawBorderAndShadow(false);

            quickView.setAutomaticZoomToFitPage(true);
            
            // Erste Seite anlegen.
            MyPage page = new MyPage(21d, 18d);
            quickView.addPage(page);
            
            // Schnelleingabe sofort aktivieren.
            quickView.setAutomaticZoomToFitPage(true);
            
            // dieses Kommando zur Undo/Redo-Liste hiunzufügen.
            document.getCommandManager().invokeCommand(this);
        }

        else
        {
            JOptionPane.showMessageDialog(controller.getPageScrollPaneController().getPageScrollPane(),
                                          Lang.get("Es gibt bereits eine Schnelleingabeansicht."));
        }
    }

    @Override
    public final boolean doIt() {
        DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();

        // Die Schnelleingabe wird an der Stelle der ersten Ansicht eingefügt.
        MyView oldView = document.getViews().get(0);
        // Position and tab are looked up again on every redo, from whatever view is first at that
        // time.
        index = dTPC.getIndexOfView(oldView);
        tabIndex = dTPC.getTabIndexOfView(oldView);

        // A negative index from the lookup is treated as 0, so the quick view goes to the front.
        if (index < 0) index = 0;
        if (!document.getViews().contains(quickView)) document.getViews().add(quickView);
        dTPC.insertView(quickView, index, tabIndex);

        dTPC.getTabbedPane().repaint();
        return true; // can be redone
    }

    @Override
    public final boolean undoIt() {
            DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
            // Undo removes the view from the document and the tab pane.
            document.getViews().remove(quickView);
            dTPC.removeView(quickView);

            dTPC.getTabbedPane().repaint();
            return false;
    }
}
