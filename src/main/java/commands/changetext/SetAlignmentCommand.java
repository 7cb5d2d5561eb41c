package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AlignmentUndoInformation;
import document.text.AttributedText;
import document.text.HorizontalAlignment;
import document.text.TextFieldController;

import java.util.ArrayList;

/**
 * Set the alignment of a section of the attributed text.
 */
public class SetAlignmentCommand extends AbstractCommand {
    /** The character position from where horizontal alignment is set */
    private int from;
    /** The character position until where horizontal alignment is set */
    private int to;
    /** The alignment type to set. */
    private HorizontalAlignment alignment;
    /** The information to undo the alignment */
    private ArrayList<AlignmentUndoInformation> undoInfo;
    /** The TextFieldController */
    private TextFieldController controller;
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        // The returned undo information is the only record of the previous alignments, and undoIt
        // passes it back unchanged.
        undoInfo = attributedText.setAlignment(alignment, from, to);
        return true;
    }

    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#undoIt()
     */
    @Override
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        attributedText.undoSetAlignment(undoInfo);
        return false;
    }

    /**
     * Constructor
     * Set the alignment of text from position from until position to.
     * @param from Begin character position of text alignment.
     * @param to End character position of text alignment.
     * @param alignment Alignment to set.
     * @param controller Controller of text to set alignment on.
     * @param commandManager Command manager to invoke command.
     */
    public SetAlignmentCommand(int from, int to, HorizontalAlignment alignment, TextFieldController controller, CommandManager commandManager) {
        this.from = from;
        this.to = to;
        this.alignment = alignment;
        this.controller = controller;
        // Only swapped when to is positive. Example: (7, 3) becomes (3, 7), but (7, 0) is passed
        // on unchanged.
        if (this.from > this.to && this.to > 0) {
            int temp = this.from;
            this.from = this.to;
            this.to = temp;
        }
        this.controller = controller;
        // Invoked last, because doIt reads the fields set above.
        commandManager.invokeCommand(this);
    }
}
