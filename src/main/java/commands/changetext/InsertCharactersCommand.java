/*
 * Inserts typed characters at a position, replacing any marked range, with undo. The constructor
 * orders the range to replace and moves the insert point to its start. It then either appends a
 * single typed character to the previous InsertCharactersCommand or hands itself to the
 * CommandManager. doIt removes the replaced range into textToClear and inserts text with textStyle
 * and textMenu. undoIt reverses both steps in the opposite order.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.TextStyle;
import document.text.chunks.Chunk;
import document.text.menutext.TextMenu;

import java.util.ArrayList;

public class InsertCharactersCommand extends AbstractCommand {

    /**
     * position, where inserting begins
     */
    private int insertPosition;
    
    /**
     * inserted text
     */
    private String text = "";
    
    private int textToClearBegin;
    private int textToClearEnd;
    
    /**
     * holds the text, that was cleared, when it was replaced
     */
    private ArrayList<Chunk> textToClear = null;
    
    /**
     * cursor position before this command
     */
    private int cursorBefore;
    
    /**
     * cursor position after this command
     */
    private int cursorAfter;
    
    /**
     * the affected TextFieldController
     */
    private TextFieldController controller;
    
    private TextStyle textStyle;
    
    TextMenu textMenu;

    /**
     * 
     * @param position is the position, where inserting begins
     * @param cursorAfter position of cursor after completion
     * @param text is the inserted text
     * @param controller is the TextFieldController
     */

    public InsertCharactersCommand(int position, int cursorBefore, int cursorAfter, 
            int textToClearBegin, int textToClearEnd, String text, TextStyle textStyle, 
            TextFieldController controller, CommandManager commandManager, TextMenu textMenu) {
        this.insertPosition = position;
        this.cursorBefore = cursorBefore;
        this.cursorAfter = cursorAfter;
        this.textStyle = textStyle;
        this.textMenu = textMenu;
        this.textToClearBegin = textToClearBegin;
        this.textToClearEnd = textToClearEnd;

        ////////////////////// setting begin und end
        if (this.textToClearBegin > this.textToClearEnd) {
            int z = this.textToClearBegin;
            this.textToClearBegin = this.textToClearEnd;
            this.textToClearEnd = z;
        }
        
        // When text is replaced, the insert starts where the removed range begins: replacing 10
        // back to 4 with "ab" gives the range 4 to 10, insertPosition 4 and cursorAfter 6.
        if (this.textToClearBegin != this.textToClearEnd) {
            this.insertPosition = this.textToClearBegin;
            this.cursorAfter = insertPosition + text.length();
        }
        
        this.text = text;

        this.controller = controller;
        if (commandManager.getLastCommand() instanceof InsertCharactersCommand) {
            InsertCharactersCommand lastCommand = (InsertCharactersCommand) commandManager.getLastCommand();
            String lastText = lastCommand.text;
            // A single character joins the previous command when it lands right after that text,
            // nothing is replaced, and the style is the same object (compared with ==). It must
            // also match the previous last character in being a space or not. E.g. "hel" at 0 plus
            // "l" at 3 gives "hell", but a space after "hello" starts a new command, so words and
            // runs of spaces undo separately.
            if ((lastCommand.insertPosition
                    + lastCommand.text.length() == position) 
                    && this.textToClearBegin == this.textToClearEnd
                    && text.length() == 1
                    && lastCommand.textStyle == textStyle
                    && ((lastText.charAt(lastText.length()-1) == ' ' && text.charAt(0) == ' ') 
                        || (lastText.charAt(lastText.length()-1) != ' ' && text.charAt(0) != ' ')) ) {
                // lastCommand now covers the extra character for undo and redo, with its cursor
                // after it; this command runs doIt once and is never handed to invokeCommand.
                lastCommand.text += text;
                lastCommand.cursorAfter = this.cursorAfter;
                doIt();
            } else
                commandManager.invokeCommand(this);
        } else
            commandManager.invokeCommand(this);
    }

    /**
     * does this {@link InsertCharactersCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        // The replaced range is removed before the insert; both start at the same position, so the
        // new text fills the gap.
        if (textToClearBegin != textToClearEnd) {
            textToClear = attributedText.deleteSubText(attributedText.intToChunkPosition(textToClearBegin), 
                                                        attributedText.intToChunkPosition(textToClearEnd));
        }
        
        
        // paste
        attributedText.insertAt(text, attributedText.intToChunkPosition(insertPosition), 
                textStyle, textMenu, true);
        controller.setMarkingActive(false);
        controller.setMarkStart(0);
        controller.setMarkEnd(0);
        controller.setCursor(cursorAfter);
        return true;
    }
    
    /**
     * undoes this {@link InsertCharactersCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        // The inserted text is removed first and the replaced chunks are put back second, since
        // both start at the same position; the other order would delete the restored chunks
        // instead.
        if (text.length() > 0) {
            attributedText.deleteSubText(attributedText.intToChunkPosition(insertPosition), 
                                        attributedText.intToChunkPosition(insertPosition 
                                                                            + text.length()));
        }
        
        // undo
        if (textToClear != null) {
            attributedText.insertAt(textToClear, attributedText.intToChunkPosition(textToClearBegin));
        }
        
        // The replaced range is marked again, as it was before it was typed over.
        if (textToClearBegin != textToClearEnd) {
            controller.setMarkingActive(true);
            controller.setMarkStart(textToClearBegin);
            controller.setMarkEnd(textToClearEnd);
        }

        controller.setCursor(cursorBefore);
        return false;
    }
}
