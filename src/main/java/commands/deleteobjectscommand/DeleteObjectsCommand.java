package commands.deleteobjectscommand;

import commands.baseclasses.AbstractCommand;

import document.MarkedObjects;
import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Command to delete marked objects.
 * Provides a method for undoing the deletion.
 */
public class DeleteObjectsCommand extends AbstractCommand {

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
        deletedObjects.clear();
        // All indices are read before any object is removed, so each index is the object's
        // original position.
        for (MyObject object: stateInfo.getMarkedObjects().getObjects()) {
            // save object and index
            DeletedObject dObject = new DeletedObject(object, object.getPage().objects.indexOf(object));
            // Together with the deleted object, this index is all undo has to put the object back
            // in its place.
            deletedObjects.add(dObject);
        }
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
        // The marked objects are rebuilt from the deleted ones, so after undo exactly the deleted
        // objects are marked again.
        MarkedObjects mo = stateInfo.getMarkedObjects();
        // clear marked objects
        mo.getObjects().clear();
        // sort array for correct restoring in right order
        Collections.sort(deletedObjects);
        // restore objects and their order (z-index)
        for (DeletedObject dObject: deletedObjects) {
            // The list is sorted ascending by stored index, so each object is inserted in order
            // from lowest to highest position.
            mo.add(dObject.getObject());
            dObject.getObject().getPage().addObject(dObject.getIndex(), dObject.getObject());
        }
        // With nothing restored, get(0) would fail. Otherwise the marked page comes from the first
        // restored object.
        if (mo.size() > 0) {
            mo.setPage(mo.get(0).getPage());
        }
    }

    /**
     * Constructs the command and invokes it,
     * which deletes the marked objects.
     * The objects are restored by the undo command.
     * @see commands.baseclasses.AbstractCommand
     * @see commands.deleteobjectscommand.DeletedObject
     * @param stateInfo Component that controls marked objects and page view state.
     */
    public DeleteObjectsCommand(MarkedObjectsAndHandles stateInfo) {
        this.stateInfo = stateInfo;
        // Invoking runs doIt, so the objects are deleted as soon as the command is constructed.
        stateInfo.getPageViewPortController().getDocument().getCommandManager().invokeCommand(this);
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        // Delete objects
        saveAndDeleteObjects();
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
