package commands.changelinestyles;

import commands.baseclasses.AbstractCommand;

import document.MyGroup;
import document.MyLineStyle;
import document.MyObject;
import document.Renderable;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;

/**
 * This command extends the AbstractCommand for undo/redo support. Concrete Classes that use this as base class
 * must provide the execution of the action (doIt) and modifier methods for the object that will change
 * (a good example is changelinewidth where one can change the linewidth).
 */

public abstract class LineStylePreserveCommand extends AbstractCommand {


    private ArrayList<MyObject> objectsToChange = new ArrayList<MyObject>();
    private ArrayList<MyLineStyle> oldLineStyles = new ArrayList<MyLineStyle>();


    /**
     * Must run before doIt. It fills the object list and the matching line style snapshots that
     * undoIt reads back by index.
     */
    public final void preserveOldLineStyles(MarkedObjectsAndHandles stateInfo) {
        for (MyObject object : stateInfo.getMarkedObjects().getObjects()) {
            addObjects(object);
        }
    }

    /**
     * A group is recorded itself as well as every object nested in it, at any depth.
     */
    private void addObjects(MyObject object) {
        if (object.getType() == Renderable.ObjectType.group) {
            for (MyObject o : ((MyGroup)object).getObjects()) {
                addObjects(o);
            }
        }
        if (object instanceof MyObject) {
            getObjectsToChange().add(object);
            // A copy is needed because subclasses change the live line style in place.
            getOldLineStyles().add(object.getLineStyle().getCopy());
        }

    }


    /**
     * Restores a copy per object so the snapshot survives a later undo. Returns false as the base
     * class requires.
     */
    public final boolean undoIt() {
        for (int i = 0; i < getObjectsToChange().size(); i++) {
            MyObject object = getObjectsToChange().get(i);
            object.setLineStyle(getOldLineStyles().get(i).getCopy());
        }
        return false;
    }

    /**
     * Replacing only one of the two lists breaks the index pairing between objects and old styles.
     */
    protected final void setObjectsToChange(ArrayList<MyObject> objectsToChange) {
        this.objectsToChange = objectsToChange;
    }

    protected final ArrayList<MyObject> getObjectsToChange() {
        return objectsToChange;
    }

    protected final void setOldLineStyles(ArrayList<MyLineStyle> oldLineStyles) {
        this.oldLineStyles = oldLineStyles;
    }

    protected final ArrayList<MyLineStyle> getOldLineStyles() {
        return oldLineStyles;
    }
  
    
}
