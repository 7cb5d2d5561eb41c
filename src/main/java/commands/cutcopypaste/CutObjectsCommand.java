package commands.cutcopypaste;

import commands.baseclasses.AbstractCommand;
import commands.deleteobjectscommand.DeletedObject;

import document.MarkedObjects;
import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;
import java.util.Collections;

import util.objectclipboard.ObjectClipboard;

/**
 * This command cuts marked objects from the document.
 * The objects are stored in the object clipboard.
 * The objects can be restored by calling undo on the
 * command manager, and the objects are marked again.
 */
public class CutObjectsCommand extends AbstractCommand {

    /** The marked objects (and more information) of the document. */
    private MarkedObjectsAndHandles stateInfo;
    /** Array of deleted objects (and their position in the pages objects collection). */
    private ArrayList<DeletedObject> deletedObjects = new ArrayList<DeletedObject>();
    
        
    /**
     * Saves any marked object and its index (z-order) in the objects collection.
     * Deletes the objects.
     * @see commands.deleteobjectscommand.DeletedObject
     */
    public final void saveAndDeleteObjects() {
        // Cleared first so that running doIt again keeps no entries from an earlier run.
        deletedObjects.clear();
        for (MyObject object: stateInfo.getMarkedObjects().getObjects()) {
            // save object and index
            DeletedObject dObject = new DeletedObject(object, object.getPage().objects.indexOf(object));
            deletedObjects.add(dObject);
        }
        // removed only after all indices are read, so each index is the object's original position
        for (DeletedObject dObject: deletedObjects) {
            // delete object
            dObject.getObject().getPage().removeObject(dObject.getObject());
        }
        // clear marked objects (nothing marked anymore)
        stateInfo.getMarkedObjects().clear();
    }
    
    /**
     * Undelete deleted objects and restore the marked objects.
     */
    public final void restoreDeletedAndMarkedObjects() {
        MarkedObjects mo = stateInfo.getMarkedObjects();
        // clear marked objects
        mo.getObjects().clear();
        // sort array for correct restoring in right order
        Collections.sort(deletedObjects);
        // restore objects and their order (z-index)
        for (DeletedObject dObject: deletedObjects) {
            // The list is sorted ascending by stored index (see DeletedObject.compareTo), so lower
            // positions are filled before higher ones.
            mo.add(dObject.getObject());
            dObject.getObject().getPage().addObject(dObject.getIndex(), dObject.getObject());
        }
        // With nothing restored, get(0) would fail. Otherwise the marked page is taken from the
        // first restored object.
        if (mo.size() > 0) {
            mo.setPage(mo.get(0).getPage());
        }
    }

    /**
     * Constructs the command, 
     * stores the marked objects in the object clipboard.
     * The objects are restored by the undo command.
     * @param stateInfo The component which controls the state of the pageview.
     */
    public CutObjectsCommand(MarkedObjectsAndHandles stateInfo) {
        this.stateInfo = stateInfo;
        // copies the marked objects to the clipboard 
        ObjectClipboard.getInstance().copy(stateInfo.getMarkedObjects());
        // The clipboard copy is made once, before invoking, so running doIt again deletes without
        // copying again.
        stateInfo.getPageViewPortController().getDocument().getCommandManager().invokeCommand(this);
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        // delete objects
        saveAndDeleteObjects();
        // The state-level marking is cleared as well, and the repaint shows the removal.
        stateInfo.clearMarkedObjects();
        stateInfo.getPageViewPortController().doRepaint();
        return true;
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#undoIt()
     */
    @Override
    public final boolean undoIt() {
        // restore deleted objects and marked objects
        restoreDeletedAndMarkedObjects();
        return false;
    }
}
