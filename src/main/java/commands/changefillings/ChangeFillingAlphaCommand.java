/*
 * Changes the alpha of the fillings of the marked objects as one undoable step. The constructor
 * walks the marked objects, descending into groups, records each fillable one with a copy of its
 * filling, and hands itself to the document's command manager. doIt sets the new alpha on the live
 * fillings; undoIt puts the saved copies back.
 */
package commands.changefillings;

import commands.baseclasses.AbstractCommand;

import document.MyFillableObject;
import document.MyFilling;
import document.MyGroup;
import document.MyObject;
import document.Renderable;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;

public class ChangeFillingAlphaCommand extends AbstractCommand {
    /**
     * Filled in step with oldFillings by addObjects, so index i of both lists refers to the same
     * object.
     */
    private ArrayList<MyObject> objectsToChange = new ArrayList<MyObject>();
    private ArrayList<MyFilling> oldFillings = new ArrayList<MyFilling>();
    private int newAlpha;


    public ChangeFillingAlphaCommand(MarkedObjectsAndHandles stateInfo, int newAlpha) {
        // With nothing marked, no state is recorded and the command is never handed to the command
        // manager.
        if (stateInfo.getMarkedObjects().size() > 0) {
            for (MyObject object : stateInfo.getMarkedObjects().getObjects()) {
                addObjects(object);
            }
            this.newAlpha = newAlpha;
            stateInfo.getMarkedObjects().getPage().getDocument().getCommandManager().invokeCommand(this);

        }

    }

    private void addObjects(MyObject object) {
        if (object.getType() == Renderable.ObjectType.group) {
            for (MyObject o : ((MyGroup)object).getObjects()) {
                addObjects(o);
            }
        }
        if (object instanceof MyFillableObject) {
            objectsToChange.add(object);
            // A copy is stored so that later changes to the live filling leave this snapshot
            // untouched.
            oldFillings.add(((MyFillableObject)object).getFilling().getCopy());
        }

    }

    public final boolean doIt() {
        for (MyObject object : objectsToChange) {
            ((MyFillableObject)object).getFilling().setAlpha(newAlpha);
        }
        return true;
    }
    public final boolean undoIt() {
        for (int i = 0; i < objectsToChange.size(); i++) {
            ((MyFillableObject)objectsToChange.get(i)).setFilling(oldFillings.get(i).getCopy());
        }
        return false;
    }
}
