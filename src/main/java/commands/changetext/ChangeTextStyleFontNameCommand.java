/*
 * Changes the font name of the characters between two text positions of a text field and can undo
 * that change. The constructor puts the range in order and hands the command to the
 * CommandManager. doIt applies a FontNameChanger through AttributedText.changeTextStyle and keeps
 * the chunks it returns. undoIt gives those chunks back to undoFormatChange for the same range, so
 * it depends on doIt having run first.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;
import document.text.textstylechanger.FontNameChanger;
import document.text.textstylechanger.TextStyleChanger;

import java.util.ArrayList;

public class ChangeTextStyleFontNameCommand extends AbstractCommand {
    private int from;
    private int to;
    private String fontName;

    /**
     * holds the affected {@link Chunk}s before this {@link ChangeTextStyleFontNameCommand} is executed. Is needed to undo this
     * command.
     */
    private ArrayList<Chunk> oldChunks = null;

    /**
     * holds the {@link TextFieldController} of the affected {@link MarkField}
     */
    private TextFieldController controller;

    public ChangeTextStyleFontNameCommand(int from, int to, String fontName, TextFieldController controller,
        CommandManager commandManager) {
        this.from = from;
        this.to = to;
        this.fontName = fontName;
        this.controller = controller;
        // The range is stored lowest first, so a selection made backwards, e.g. from 9 to 3, is
        // kept as 3 to 9 for both doIt and undoIt, which must pass the same bounds.
        if (this.from > this.to) {
            int z = from;
            this.from = to;
            this.to = z;
        }
        this.controller = controller;
        commandManager.invokeCommand(this);
    }

    /**
     * does this {@link ChangeTextStyleFontNameCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        TextStyleChanger textStyleChanger = new FontNameChanger(fontName);
        // The returned chunks hold the text as it was before the change and are overwritten on
        // each doIt, so undo restores the state just before the latest run.
        oldChunks = attributedText.changeTextStyle(from, to, textStyleChanger);
        return true;
    }

    /**
     * undoes this {@link ChangeTextStyleFontNameCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        attributedText.undoFormatChange(oldChunks, from, to);
        return false;
    }

}
