package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDocument;
import document.MyPage;
import document.view.MyView;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import javax.swing.JOptionPane;

import util.language.Lang;

/**
  * Command zum Löschen einer Seite aus der aktuellen Ansicht.
  *
  */
public class DeleteCurrrentPageCommand extends AbstractCommand {

    private MyPage page;
    private int pageIndex;
    private PageViewPortController controller;


    /**
     * Konstruktor.
     * @param controller der PageViewPortController der Ansicht, aus der die Seite
     * entfernt (gelöscht) werden soll.
     * @param page die zu löschende Seite.
     */
    public DeleteCurrrentPageCommand(PageViewPortController controller, MyPage page) {
        this.controller = controller;
        
        // Seite merken für undo
        this.page = page;

        // Both checks always run, so a quick view with one page shows both messages. The command
        // is registered only if neither check fails.
        boolean removePagePossible = true;

        // Fall 1: Schnelleingabeansicht mit genau einer Seite.
        MyView view = controller.getView();
        // The zoom-to-fit flag marks the quick view. Its page is never deleted, whatever the page
        // count.
        if (view.isAutomaticZoomToFitPage()) {
            JOptionPane.showMessageDialog(controller.getPageScrollPaneController().getPageScrollPane(),
                                          Lang.get("Die einzige Seite in der Schnelleingabe kann nicht gelöscht werden."));
            removePagePossible = false;
        }

        // Fall 2: Mindestens eine Seite muss im Dokument vorhanden bleiben.
        if (view.getPages().size() <= 1) {
            JOptionPane.showMessageDialog(controller.getPageScrollPaneController().getPageScrollPane(),
                                          Lang.get("Mindestens eine Seite muss im Dokument vorhanden bleiben."));
            removePagePossible = false;
        }

        // Wenn möglich, wird die Seite tatsächlich gelöscht.
        if (removePagePossible) {
            MyDocument document = controller.getDocument();

            // Index der zu entfernenden Seite in dieser Ansicht feststellen.
            pageIndex = view.getPages().indexOf(page);

            // dieses Kommando zur Undo/Redo-Liste hiunzufügen.
            document.getCommandManager().invokeCommand(this);
        }
    }

    @Override
    public final boolean doIt() {
        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
        controller.getView().removePage(page);
        controller.setMetrics();

        // Marked Objects von der entfernten Seite werden von der MarkedObjects-Liste entfernt.
        if (stateInfo.getMarkedObjects().getPage() == page) {
            // The marking is dropped only if it lies on the removed page. A marking on another
            // page stays.
            stateInfo.clearMarkedObjects();
        }
        // Handles are always rebuilt from the remaining marking, because page metrics were just
        // recomputed.
        stateInfo.clearHandles();
        stateInfo.getHandlesOfMarkedObjects();

        controller.doRepaint();
        return true; // can be redone
    }


    @Override
    public final boolean undoIt() {
        // The page goes back at the index recorded in the constructor. The marking is not
        // restored; only its handles are rebuilt.
        controller.getView().addPage(page, pageIndex);

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
        stateInfo.clearHandles();
        stateInfo.getHandlesOfMarkedObjects();
        controller.setMetrics();

        controller.doRepaint();

        return false;
    }
}
