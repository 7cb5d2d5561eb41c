package commands.changetext;

import commands.baseclasses.MarkedObjectsPreserveCommand;

import document.text.MyTextField;
import document.text.VerticalAlignment;

/**
 * This command is for setting vertical alignment of text in a textfield.
 */
public class SetVerticalAlignmentOfTextfieldCommand extends MarkedObjectsPreserveCommand {
    /** The textfield to set alignment of */
    MyTextField textfield;
    /** The new alignment */
    VerticalAlignment newVerticalAlignment;
    /** The old alignment (for undo) */
    VerticalAlignment oldVerticalAlignment;

    /**
     * Constructor.
     * @param textfield The textfield to set alignment of.
     * @param verticalAlignment The vertical alignment.
     */
    public SetVerticalAlignmentOfTextfieldCommand(MyTextField textfield, VerticalAlignment verticalAlignment) {
        this.textfield = textfield;
        this.newVerticalAlignment = verticalAlignment;
        // The old alignment is read before invoking, so undo restores the value the field had
        // before this command ran.
        this.oldVerticalAlignment = textfield.getVerticalAlignment();
        // The command goes to the command manager of the text field's own document.
        textfield.getDocument().getCommandManager().invokeCommand(this);
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        textfield.setVerticalAlignment(newVerticalAlignment);
        return true;
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#undoIt()
     */
    @Override
    public final boolean undoIt() {
        textfield.setVerticalAlignment(oldVerticalAlignment);
        return false;
    }
}
