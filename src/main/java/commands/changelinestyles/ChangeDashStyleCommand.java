/*
 * Sets one dash style on the marked objects as an undoable command. preserveOldLineStyles records
 * the objects, including groups and their members, with copies of their line styles; the inherited
 * undoIt restores those copies, and doIt only writes the new value.
 */
package commands.changelinestyles;

import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ChangeDashStyleCommand extends LineStylePreserveCommand {

    private int newDashStyle;


    public ChangeDashStyleCommand(MarkedObjectsAndHandles stateInfo, int newDashStyle) {
        // With nothing marked, nothing is recorded and the command is not invoked.
        if (stateInfo.getMarkedObjects().size() > 0) {
            preserveOldLineStyles(stateInfo);
            this.newDashStyle = newDashStyle;
            stateInfo.getMarkedObjects().getPage().getDocument().getCommandManager().invokeCommand(this);

        }

    }

    public final boolean doIt() {
        for (MyObject object : getObjectsToChange()) {
            object.getLineStyle().setDashStyle(newDashStyle);
        }
        return true;
    }
}
