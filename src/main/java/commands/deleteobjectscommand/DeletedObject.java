package commands.deleteobjectscommand;

import document.MyObject;

/**
 * Deleted objects are stored to remember the position the object has
 * in the objects collection of the page.
 */
public class DeletedObject implements Comparable {
    /**
     * Deleted object.
     */
    private MyObject object;
    /**
     * Position of the object in the pages objects collection.
     */
    private int index;
    /**
     * Accessor for deleted object.
     * @return deleted object.
     */
    public final MyObject getObject() {
        return object;
    }
    /**
     * @return Get index in the collection.
     */
    public final int getIndex() {
        return index;
    }
    /**
     * Constructor.
     * @param object Object to delete.
     * @param index Position of object in pages collection.
     */
    public DeletedObject(MyObject object, int index) {
        this.object = object;
        this.index = index;
    }
    
    /**
     * Compare this deleted object to another by their index in the collection.
     * Used when sorting them to ensure right order in restoring.
     * 
     * @param o object this is compared to.
     * @return negative if this index is less, positive if greater, 0 if equal.
     */
    @Override
    public final int compareTo(Object o) {
        // The argument must be a DeletedObject, or the cast throws ClassCastException.
        DeletedObject object = (DeletedObject)o;
        // The index difference gives ascending order. Example: 2 against 5 gives -3, so index 2
        // sorts first.
        return index - object.index;
    }
    
}
