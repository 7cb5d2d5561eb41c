package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.TextStyle;
import document.text.chunks.Chunk;
import document.text.menutext.TextMenu;

import java.util.ArrayList;

/**
 * This command is used to insert text to the textfield.
 * If there is a selected range in the textfield the
 * text on this range will be deleted first. 
 */
public class InsertTextWithMenusCommand extends AbstractCommand {
    /** Position in the attributed text, where to insert. */
    private int insertPosition; 
    /** The text to insert. */
    private String text = "";
    /** Position of selection begin (is marking is active). */
    private int textToClearBegin;
    /** Position of selection end (is marking is active). */
    private int textToClearEnd;
    /** The text that has been deleted. */
    private ArrayList<Chunk> textToClear = null;
    /** Cursor position before insertion. */
    private int cursorBefore;
    /** Cursor position after insertion (at end of text). */
    private int cursorAfter;
    /** Style of inserted text. */
    private TextStyle textStyle;
    /** Cotroller of the text field. */
    private TextFieldController controller;
    /** The menu in the text to insert. */
    TextMenu textMenu;
    /** Number of characters doIt inserted (menu markup is not inserted). */
    private int insertedLength;
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        // An empty range (begin equal to end) deletes nothing and leaves textToClear null.
        // Otherwise the removed chunks are kept so undo can put them back.
        if (textToClearBegin != textToClearEnd) {
            textToClear = attributedText.deleteSubText(
                    attributedText.intToChunkPosition(textToClearBegin),
                    attributedText.intToChunkPosition(textToClearEnd));
        }
        // With a selection, the constructor moved insertPosition to the selection begin, so the
        // new text goes where the deleted range started.
        insertedLength = attributedText.chunkPositionToint(attributedText.insertTextWithMenus(text,
                attributedText.intToChunkPosition(insertPosition), textStyle)) - insertPosition;
        if (textToClearBegin != textToClearEnd) {
            cursorAfter = insertPosition + insertedLength;
        }

        // finish marking
        controller.setMarkingActive(false);
        // Mark start and end are reset to 0 so no old selection outlives the insertion.
        controller.setMarkStart(0);
        controller.setMarkEnd(0);
        // set cursor to end of inserted text
        controller.setCursor(cursorAfter);
        return true;
    }

    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#undoIt()
     */
    @Override
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        // Undo runs in reverse: the inserted text is removed before the cleared chunks go back.
        // Otherwise the offsets would be shifted by the inserted text. Example: selection 2..5 and
        // text "abcd" remove 2..6, then put the chunks back at 2.
        if (insertedLength > 0) {
            attributedText.deleteSubText(
                    attributedText.intToChunkPosition(insertPosition),
                    attributedText.intToChunkPosition(insertPosition + insertedLength));
        }
        if (textToClear != null) {
            attributedText.insertAt(textToClear, attributedText.intToChunkPosition(textToClearBegin));
        }
        // reset marking
        if (textToClearBegin != textToClearEnd) {
            controller.setMarkingActive(true);
            controller.setMarkStart(textToClearBegin);
            controller.setMarkEnd(textToClearEnd);
        }
        // set cursor
        controller.setCursor(cursorBefore);
        return false;
    }

    /**
     * Constructor.
     * Constructs command and invokes it, which deletes any selected text and inserts the text.
     * @param position Position in the attributed text, where to insert.
     * @param cursorBefore Cursor position before insertion.
     * @param cursorAfter Cursor position after insertion (at end of text).
     * @param textToClearBegin Position of selection begin (is marking is active).
     * @param textToClearEnd Selection end.
     * @param text Text to insert.
     * @param textStyle Style of inserted text.
     * @param controller Cotroller of the text field.
     * @param commandManager Managing command.
     * @param textMenu Menu text to insert.
     */
    public InsertTextWithMenusCommand(int position, int cursorBefore, int cursorAfter,
            int textToClearBegin, int textToClearEnd, String text,
            TextStyle textStyle, TextFieldController controller,
            CommandManager commandManager, TextMenu textMenu) {
        this.insertPosition = position;
        this.cursorBefore = cursorBefore;
        this.cursorAfter = cursorAfter;
        this.textStyle = textStyle;
        this.textMenu = textMenu;
        this.textToClearBegin = textToClearBegin;
        this.textToClearEnd = textToClearEnd;
        // A selection given end-first is swapped so begin <= end; doIt and undoIt use that order.
        if (this.textToClearBegin > this.textToClearEnd) {
            int temp = this.textToClearBegin;
            this.textToClearBegin = this.textToClearEnd;
            this.textToClearEnd = temp;
        }
        
        // set insert position due to selection if there is any
        if (this.textToClearBegin != this.textToClearEnd){
            // A selection overrides the position and cursorAfter arguments. Example: selection
            // 3..8 and text "xy" give insertPosition 3 and cursorAfter 5.
            insertPosition = this.textToClearBegin;
            this.cursorAfter = this.insertPosition + text.length();
        }
        // set text to insert
        this.text = text;
        this.controller = controller;
        // Invoking runs the command, so every field, including controller, must be set before this
        // call.
        commandManager.invokeCommand(this);
    }

}
