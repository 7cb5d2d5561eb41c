/*
 * Sets the font size of a range of text in a text field and can undo it. The constructor orders
 * the range and invokes the command through the CommandManager. doIt applies a FontSizeChanger to
 * the range and stores the chunks that changeTextStyle returns. undoIt hands exactly those chunks
 * and the same bounds to undoFormatChange, so it can only restore what a preceding doIt saved.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;
import document.text.textstylechanger.FontSizeChanger;
import document.text.textstylechanger.TextStyleChanger;

import java.util.ArrayList;

public class ChangeTextStyleFontSizeCommand extends AbstractCommand {
    private int from;
    private int to;
    private int fontSize;

    /**
     * holds the affected {@link Chunk}s before this {@link ChangeTextStyleFontSizeCommand} is executed. Is needed to undo this
     * command.
     */
    private ArrayList<Chunk> oldChunks = null;

    /**
     * holds the {@link TextFieldController} of the affected {@link MarkField}
     */
    private TextFieldController controller;

    public ChangeTextStyleFontSizeCommand(int from, int to, int fontSize, TextFieldController controller,
            CommandManager commandManager) {
        this.from = from;
        this.to = to;
        this.fontSize = fontSize;
        this.controller = controller;
        // Bounds given in reverse, such as 15 and 6, are swapped to 6 and 15 so that from never
        // exceeds to.
        if (this.from > this.to) {
            int z = this.from;
            this.from = to;
            this.to = z;
        }
        this.controller = controller;
        commandManager.invokeCommand(this);
    }

    /**
     * does this {@link ChangeTextStyleFontSizeCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        TextStyleChanger textStyleChanger = new FontSizeChanger(fontSize);
        // oldChunks is set here and nowhere else; undoIt reads it back, so it stays null until
        // doIt has run.
        oldChunks = attributedText.changeTextStyle(from, to, textStyleChanger);
        return true;
    }

    /**
     * undoes this {@link ChangeTextStyleFontSizeCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        attributedText.undoFormatChange(oldChunks, from, to);
        return false;
    }
}
