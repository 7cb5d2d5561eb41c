package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;
import document.text.textstylechanger.BoldChanger;
import document.text.textstylechanger.TextStyleChanger;

import java.util.ArrayList;

/**
 * Sets bold on the character range from..to of the controller's text; undo puts back the chunks
 * that were replaced.
 */
public class ChangeTextStyleBoldCommand extends AbstractCommand {
    private int from;
    private int to;
    private boolean bold;

    /**
     * holds the affected {@link Chunk}s before this {@link ChangeTextStyleBoldCommand} is executed. Is needed to undo this
     * command.
     */
    private ArrayList<Chunk> oldChunks = null;

    /**
     * holds the {@link TextFieldController} of the affected {@link MarkField}
     */
    private TextFieldController controller;

    public ChangeTextStyleBoldCommand(int pfrom, int pto, boolean pbold, TextFieldController pcontroller, CommandManager commandManager) {
        from = pfrom;
        to = pto;
        bold = pbold;
        controller = pcontroller;
        // Normalizes a backward selection so from <= to, e.g. 7,3 becomes 3,7.
        if (from > to) {
            int z = from;
            from = to;
            to = z;
        }
        controller = pcontroller;
        commandManager.invokeCommand(this);
    }

    /**
     * does this {@link ChangeTextStyleBoldCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        TextStyleChanger textStyleChanger = new BoldChanger(bold);
        // The returned chunks are the pre-change state that undo needs; every redo replaces them.
        oldChunks = attributedText.changeTextStyle(from, to, textStyleChanger);
        return true;
    }

    /**
     * undoes this {@link ChangeTextStyleBoldCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        // Needs doIt to have run first, because oldChunks stays null until then.
        attributedText.undoFormatChange(oldChunks, from, to);
        return false;
    }
}
