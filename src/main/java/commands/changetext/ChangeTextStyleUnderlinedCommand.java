/*
 * Switches underlining on or off for a range of text in a text field and can undo it. The
 * constructor orders the range and gives the command to the CommandManager. doIt applies an
 * UnderlinedChanger and stores the chunks that changeTextStyle returns. undoIt passes them back
 * with the same range to undoFormatChange, so the earlier styling returns only after doIt has
 * saved it.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;
import document.text.textstylechanger.TextStyleChanger;
import document.text.textstylechanger.UnderlinedChanger;

import java.util.ArrayList;

public class ChangeTextStyleUnderlinedCommand extends AbstractCommand {
    private int from;
    private int to;
    private boolean underlined;

    /**
     * holds the affected {@link Chunk}s before this {@link ChangeTextStyleUnderlinedCommand} is executed. Is needed to undo this
     * command.
     */
    private ArrayList<Chunk> oldChunks = null;

    /**
     * holds the {@link TextFieldController} of the affected {@link MarkField}
     */
    private TextFieldController controller;

    public ChangeTextStyleUnderlinedCommand(int from, int to, boolean italic, TextFieldController controller,
        CommandManager commandManager) {
        this.from = from;
        this.to = to;
        this.underlined = italic;
        this.controller = controller;
        // The bounds are swapped when given backwards, e.g. 8 and 2 become 2 and 8, so doIt and
        // undoIt both work on a range that runs forwards.
        if (this.from > this.to) {
            int z = this.from;
            this.from = to;
            this.to = z;
        }
        commandManager.invokeCommand(this);
    }

    /**
     * does this {@link ChangeTextStyleUnderlinedCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        TextStyleChanger textStyleChanger = new UnderlinedChanger(underlined);
        oldChunks = attributedText.changeTextStyle(from, to, textStyleChanger);
        return true;
    }

    /**
     * undoes this {@link ChangeTextStyleUnderlinedCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        // oldChunks comes from the most recent doIt and holds the range as it was before
        // underlining changed.
        attributedText.undoFormatChange(oldChunks, from, to);
        return false;
    }
}
