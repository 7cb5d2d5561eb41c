/*
 * Sets or removes the fill color of the marked objects as one undoable step. The constructor
 * collects every fillable object among the marked ones, group members included, together with a
 * copy of its filling, then hands itself to the document's command manager. doIt either clears the
 * paint or applies the new color; undoIt restores the saved fillings.
 */
package commands.changefillings;

import commands.baseclasses.AbstractCommand;

import document.MyFillableObject;
import document.MyFilling;
import document.MyGroup;
import document.MyObject;
import document.Renderable;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.awt.Color;
import java.util.ArrayList;

public class ChangeFillingColorCommand extends AbstractCommand {
    private ArrayList<MyObject> objectsToChange = new ArrayList<MyObject>();
    /**
     * Index i here matches index i in objectsToChange, because addObjects appends to both lists
     * together.
     */
    private ArrayList<MyFilling> oldFillings = new ArrayList<MyFilling>();
    private Color newColor;
    private boolean withOutColor;

    public ChangeFillingColorCommand(MarkedObjectsAndHandles stateInfo, Color newColor, boolean withOutColor) {
        if (stateInfo.getMarkedObjects().size() > 0) {
            for (MyObject object : stateInfo.getMarkedObjects().getObjects()) {
                addObjects(object);
            }
            this.newColor = newColor;
            this.withOutColor = withOutColor;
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
            oldFillings.add(((MyFillableObject)object).getFilling().getCopy());
        }

    }

    public final boolean doIt() {
        for (MyObject object : objectsToChange) {
            MyFillableObject fobject = (MyFillableObject)object;
            // When withOutColor is set, the paint is removed and newColor is ignored.
            if (withOutColor) {
                fobject.getFilling().setNoPaint();
            } else {
                // Only the RGB of newColor is used; the alpha comes from the current filling. For
                // example, newColor (255, 0, 0) on a filling with alpha 128 gives (255, 0, 0,
                // 128). java.awt.Color rejects any component outside 0..255.
                int alpha = fobject.getFilling().getAlpha();
                Color c = new Color(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), alpha);
                fobject.getFilling().setColorPaint(c);
            }
        }
        return true;
    }
    public final boolean undoIt() {
        // Each object gets a fresh copy of its saved filling, so the stored snapshot is never
        // shared with a live object.
        for (int i = 0; i < objectsToChange.size(); i++) {
            ((MyFillableObject)objectsToChange.get(i)).setFilling(oldFillings.get(i).getCopy());
        }
        return false;
    }
}
