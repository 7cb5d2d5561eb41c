/*
 * Changes the horizontal alignment of a text-style holder as an undoable command. Unlike the font
 * commands, it finds the command manager itself through the holder's document, and its doIt and
 * undoIt write the alignment directly instead of building a text style.
 */
package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.MyObject;
import document.TextStyleChangeable;
import document.text.HorizontalAlignment;

public class SetHorizontalAlignmentCommand extends AbstractCommand {
    private HorizontalAlignment oldHorizontalAlignment;
    private HorizontalAlignment newHorizontalAlignment;
    private TextStyleChangeable textStyleChangeable;

    /**
     * Remembers the current alignment and invokes the command on the document's command manager.
     * @param horizontalAlignment
     * @param textStyleChangeable
     */
    public SetHorizontalAlignmentCommand(HorizontalAlignment horizontalAlignment, TextStyleChangeable textStyleChangeable) {
        // The holder must also be a MyObject, since that cast is the only route to the document;
        // any other implementation fails here with a ClassCastException.
        CommandManager commandManager = (((MyObject)textStyleChangeable).getDocument().getCommandManager());
        this.textStyleChangeable = textStyleChangeable;
        this.newHorizontalAlignment= horizontalAlignment;
        // Read before invokeCommand, so it is the alignment from before the change.
        this.oldHorizontalAlignment = textStyleChangeable.getHorizontalAlignment();
        commandManager.invokeCommand(this);
    }

    /**
     * Set the new horizontal alignment
     */

    public final boolean doIt(){
        textStyleChangeable.setHorizontalAlignment(newHorizontalAlignment);
        return true;        
    }
    /**
     * Reset the old horizontal alignment
     */

    public final  boolean undoIt() {
        textStyleChangeable.setHorizontalAlignment(oldHorizontalAlignment);
        return false;
    }

}
