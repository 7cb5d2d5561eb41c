/*
 * Switches italic on or off for a range of text in a text field and can undo it. The constructor
 * puts the range in order and passes the command to the CommandManager. doIt runs an
 * ItalicsChanger over the range and saves the chunks that changeTextStyle hands back. undoIt
 * passes the saved chunks with the same bounds to undoFormatChange to bring back the former
 * styling.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;
import document.text.textstylechanger.ItalicsChanger;
import document.text.textstylechanger.TextStyleChanger;

import java.util.ArrayList;

public class ChangeTextStyleItalicCommand extends AbstractCommand {
    private int from;
    private int to;
    private boolean italic;

    /**
     * holds the affected {@link Chunk}s before this {@link ChangeTextStyleItalicCommand} is executed. Is needed to undo this
     * command.
     */
    private ArrayList<Chunk> oldChunks = null;

    /**
     * holds the {@link TextFieldController} of the affected {@link MarkField}
     */
    private TextFieldController controller;

    public ChangeTextStyleItalicCommand(int from, int to, boolean italic, TextFieldController controller, CommandManager commandManager) {
        this.from = from;
        this.to = to;
        this.italic = italic;
        this.controller = controller;
        // A backwards range, e.g. 20 to 11, becomes 11 to 20, because both changeTextStyle and
        // undoFormatChange are called with from before to.
        if (this.from > this.to) {
            int z = this.from;
            this.from = to;
            this.to = z;
        }
        commandManager.invokeCommand(this);
    }

    /**
     * does this {@link ChangeTextStyleItalicCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        TextStyleChanger textStyleChanger = new ItalicsChanger(italic);
        oldChunks = attributedText.changeTextStyle(from, to, textStyleChanger);
        return true;
    }

    /**
     * undoes this {@link ChangeTextStyleItalicCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        // The chunks passed here are the ones saved by the last doIt; they describe the range
        // before italic was set.
        attributedText.undoFormatChange(oldChunks, from, to);
        return false;
    }
}
