/*
 * Sets one line width on the marked objects as an undoable command. The base class records the
 * objects, including groups and their members, with copies of their line styles and restores those
 * copies in undoIt; doIt only writes the new width.
 */
package commands.changelinestyles;

import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ChangeLineWidthCommand extends LineStylePreserveCommand {

    private float newLinewidth;

    public ChangeLineWidthCommand(MarkedObjectsAndHandles stateInfo, float newLinewidth) {
        // With nothing marked, nothing is recorded and the command is not invoked.
        if (stateInfo.getMarkedObjects().size() > 0) {
            preserveOldLineStyles(stateInfo);
            this.newLinewidth = newLinewidth;
            stateInfo.getMarkedObjects().getPage().getDocument().getCommandManager().invokeCommand(this);
        }
    }

    public final boolean doIt() {
        for (MyObject object  : getObjectsToChange()) {
            object.getLineStyle().setLineWidth(newLinewidth);
        }
        return true;
    }

}
