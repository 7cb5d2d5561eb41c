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
  * Command zum Einfügen einer neuen Seite in die aktuelle Ansicht.
  *
  */
public class NewPageCommand extends AbstractCommand {

    private MyPage page;
    private int pageIndex;
    private PageViewPortController controller;


    /**
     * Constructor.
     * @param controller PageViewPortController
     * @param afterLastVisible if page should be added after the last visible one
     * @param indexToInsert index in page list
     */
    public NewPageCommand(PageViewPortController controller,
    		boolean afterLastVisible, int indexToInsert) {
        this.controller = controller;

        // Checkt ob die Einfügung der neuen Seite überhaupt möglich
        // ist. Bei der Schnelleingabeansicht ist die nicht möglich.
        MyView view = controller.getView();
        // The zoom-to-fit flag marks the quick view, which holds exactly one page. In that case
        // the command is never registered.
        if (view.isAutomaticZoomToFitPage())
        {
            JOptionPane.showMessageDialog(controller.getPageScrollPaneController().getPageScrollPane(),
            		Lang.get("In der Schnelleingabe kann es nur eine Seite geben."));
        }
        else
        {
        	MyDocument document = controller.getDocument();
            
            // With afterLastVisible set, indexToInsert is ignored.
            if (afterLastVisible)
            {
            	// Index der letzten sichtbaren Seite feststellen.
            	int lastVisiblePageIndex = controller.getLastVisiblePage();

            	// Holt die Seite, nach der die neue Seite eingefügt werden soll.
            	MyPage lastVisiblePage = view.getPage(lastVisiblePageIndex);
            	
            	// Neue Seite im Format der letzten sichtbaren Seite anlegen.
            	if (lastVisiblePage != null)
            	{
            		// Only the size of the last visible page is taken, not its content. A last
            		// visible index of 3 inserts at 4, directly after it.
            		this.page = new MyPage(lastVisiblePage.getWidthcm(), lastVisiblePage.getHeightcm());
            		pageIndex = lastVisiblePageIndex+1;
            	}
            	else
            	{
                	// If no page exists at the last visible index, a default-size page is inserted
                	// at index 0.
                	this.page = new MyPage();
                	pageIndex = 0;
            	}
            }
            else {
            	this.page = new MyPage();
                // indexToInsert is used as given and is read only when afterLastVisible is false.
                pageIndex = indexToInsert;
            }
            
            // dieses Kommando zur Undo/Redo-Liste hiunzufügen.
            document.getCommandManager().invokeCommand(this);
        }
    }

    @Override
    public final boolean doIt() {
        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        controller.getView().addPage(page, pageIndex);
        controller.setMetrics();

        // Handles are rebuilt because the new page changes the metrics and so the page positions.
        stateInfo.clearHandles();
        stateInfo.getHandlesOfMarkedObjects();
        controller.doRepaint();

        return true; // can be redone
    }

    @Override
    public final boolean undoIt() {
        // Undo recomputes the metrics but leaves the handles as they were.
        controller.getView().removePage(page);
        controller.setMetrics();

        controller.doRepaint();
        return false;
    }
}
