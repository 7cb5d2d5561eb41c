/*
 * Sets one stroke alpha on the marked objects as an undoable command. The base class records the
 * objects, including groups and their members, with copies of their line styles and restores them
 * in undoIt; doIt only writes newAlpha to each line style.
 */
package commands.changelinestyles;

import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ChangeLineAlphaCommand extends LineStylePreserveCommand {

    private int newAlpha;

    public ChangeLineAlphaCommand(MarkedObjectsAndHandles stateInfo, int newAlpha) {
        // With nothing marked, nothing is recorded and the command is not invoked.
        if (stateInfo.getMarkedObjects().size() > 0) {
            preserveOldLineStyles(stateInfo);
            this.newAlpha = newAlpha;
            stateInfo.getMarkedObjects().getPage().getDocument().getCommandManager().invokeCommand(this);
        }
    }

    public final boolean doIt() {
        for (MyObject object  : getObjectsToChange()) {
            object.getLineStyle().setAlpha(newAlpha);
        }
        return true;
    }

}
