package commands.cutcopypaste;

import commands.baseclasses.AbstractCommand;

import document.MyGroup;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import util.math.PointDouble;
import util.objectclipboard.ObjectClipboard;

/**
 * This command pastes the contents of the object clipboard onto a page.
 */
public class PasteObjectsCommand extends AbstractCommand {

    /** The page to paste the objects on. */
    private MyPage page;
    
    /** The objects to paste. */
    private MyGroup objectsToPaste = new MyGroup();

    /**
     * Constructs the command, pastes the clipboard objects to the document.
     * If no page is given, the middle visible page of the active view is used.
     */
    public PasteObjectsCommand(MyPage page, PointDouble pos, boolean posIsRelative) {
        this.page = page;
        objectsToPaste = ObjectClipboard.getInstance().getContents();
        // A relative pos is an offset applied to both the pasted objects and the clipboard
        // contents. An absolute pos is the target position, and the clipboard is left as it is.
        if (posIsRelative)
        {
            // move the objects to paste by the given offset
            objectsToPaste.move(pos.x, pos.y);
            // move the clipboard contents as well
            ObjectClipboard.getInstance().moveContents(pos.x, pos.y);
        }
        else {
            // move the objects to paste to the given position
            objectsToPaste.moveTo(pos);
        }
        // With no page given, the middle visible page is used. Example: visible pages 2..6 give
        // index 4, and 2..5 give 3 because integer division rounds down.
        if (page == null) {
            DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
            PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();
            int index = (controller.getFirstVisiblePage()+controller.getLastVisiblePage())/2;
            this.page = controller.getView().getPage(index);
        }
        // The page must be resolved first, because it supplies the command manager.
        this.page.getDocument().getCommandManager().invokeCommand(this);
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        // paste objects from the clipboard
        DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
        // Marking uses the currently active view, which need not be the view showing page.
        PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();
        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
        stateInfo.clearMarkedObjects();
        // Each pasted object is added to the page and marked, so after pasting the new objects
        // form the selection.
        for (MyObject object: objectsToPaste.getObjects()) {
            page.addObject(object);
            stateInfo.getMarkedObjects().add(object);
        }
        // mark the objects
        stateInfo.setActionState();
        stateInfo.getHandlesOfMarkedObjects();
        controller.doRepaint();
        return true;
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#undoIt()
     */
    @Override
    public final boolean undoIt() {
        // remove the pasted objects from the page
        for (MyObject object: objectsToPaste.getObjects()) {
            // Only the objects this command pasted are removed.
            page.removeObject(object);
        }
        return false;
    }
    
}
