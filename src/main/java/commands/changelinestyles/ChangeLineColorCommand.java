/*
 * Sets or removes the stroke color of the marked objects as an undoable command. The base class
 * records the objects, including groups and their members, with copies of their line styles and
 * restores them in undoIt.
 */
package commands.changelinestyles;

import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.awt.Color;

public class ChangeLineColorCommand extends LineStylePreserveCommand {
    private Color newColor;
    private boolean withoutColor;

    public ChangeLineColorCommand(MarkedObjectsAndHandles stateInfo, Color newColor, boolean withoutColor) {
        if (stateInfo.getMarkedObjects().size() > 0) {
            preserveOldLineStyles(stateInfo);
            this.newColor = newColor;
            this.withoutColor = withoutColor;
            stateInfo.getMarkedObjects().getPage().getDocument().getCommandManager().invokeCommand(this);
        }
    }

    public final boolean doIt() {
        for (MyObject object  : getObjectsToChange()) {
            // Without color, stroking is only switched off; the stroke color stays as it was.
            // Otherwise stroking is switched on as well, so a line that had no stroke becomes
            // visible in the new color.
            if (withoutColor) {
                object.getLineStyle().setStroked(false);
            } else {
               object.getLineStyle().setStroked(true);
               object.getLineStyle().setStrokeColor(newColor);
            }
        }
        return true;
    }

    
}
