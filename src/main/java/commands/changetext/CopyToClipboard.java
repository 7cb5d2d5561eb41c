/*
 * Copies a range of text to the clipboards and, when deleteWithCopy is set, removes it as well, so
 * it acts as copy or cut with undo. The constructor orders the range, works out the final cursor
 * and passes the command to the CommandManager. doIt fills the system clipboard with plain text
 * and the AttributedText clipboard with the chunks. undoIt puts removed chunks back, marks the
 * range again and restores the cursor.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;

import java.util.ArrayList;

import util.clipboard.ClipboardHelper;

public class CopyToClipboard extends AbstractCommand {
    
    private int textToCopyBegin;
    private int textToCopyEnd;
    
    /** holds the text, that was cleared, when it was replaced */
    private ArrayList<Chunk> textToClear = null;
    
    /** cursor position before this command */
    private int cursorBefore;
    
    /** cursor position after this command */
    private int cursorAfter;

    /** the affected TextFieldController */
    private TextFieldController controller;

    /**
     * When true the copied chunks are also taken out of the text, and undo must insert them again.
     */
    boolean deleteWithCopy;
    
    /**
     * 
     * @param cursorBefore
     * @param textToCopyBegin
     * @param textToCopyEnd
     * @param deleteWithCopy
     * @param controller
     */
    public CopyToClipboard(int cursorBefore, int textToCopyBegin, int textToCopyEnd, boolean deleteWithCopy, 
                            TextFieldController controller, CommandManager commandManager) {
        this.cursorBefore = cursorBefore;
        this.textToCopyBegin = textToCopyBegin;
        this.textToCopyEnd = textToCopyEnd;
        this.deleteWithCopy = deleteWithCopy;


        ////////////////////// setting begin und end
        if (this.textToCopyBegin > this.textToCopyEnd) {
            // Swapping keeps begin no larger than end; copying from 12 back to 4 becomes 4 to 12,
            // and a cut of that range leaves the cursor at 4, while a copy or an empty range
            // leaves it at cursorBefore.
            int z = this.textToCopyBegin;
            this.textToCopyBegin = this.textToCopyEnd;
            this.textToCopyEnd = z;
        }
        
        ////////////////////// setting cursorAfter
        if (this.textToCopyBegin != this.textToCopyEnd && deleteWithCopy) 
            this.cursorAfter = this.textToCopyBegin;
        else
            this.cursorAfter = cursorBefore;

        this.controller = controller;
        commandManager.invokeCommand(this);
    }
    
    /**
     * does this {@link CopyToClipboard}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        // An empty range copies nothing, so both clipboards keep their contents and textToClear
        // stays null.
        if (textToCopyBegin != textToCopyEnd) {
            //////////////////////////////// copy
            textToClear = attributedText.deleteCopySubtext(attributedText.intToChunkPosition(textToCopyBegin), 
                                                            attributedText.intToChunkPosition(textToCopyEnd), 
                                                            deleteWithCopy);
            //////////////////////////////// fill clipboard
            ClipboardHelper.getInstance().setClipboardContents(AttributedText.toText(textToClear));
            // InsertFromClipboardCommand reads these chunks back when its text equals the system
            // clipboard text.
            AttributedText.setClipBoard(AttributedText.getCopy(textToClear));
        }
        
        // After a cut the marked text is gone, so marking is switched off; a plain copy leaves the
        // mark as it is.
        if (deleteWithCopy) {
          // cursorPosition
          controller.setMarkingActive(false);
          controller.setMarkStart(0);
          controller.setMarkEnd(0);
        }
        
        controller.setCursor(cursorAfter);
        return true;
    }
    
    /**
     * undoes this {@link CopyToClipboard}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        //////////////////////////////// paste
        if (textToClear != null && deleteWithCopy) {
            // Only a cut removed text, so only then are the chunks put back at the range start.
            attributedText.insertAt(textToClear, attributedText.intToChunkPosition(textToCopyBegin));
        }

        // The range is marked again for copy and cut alike.
        if (textToCopyBegin != textToCopyEnd) {
            controller.setMarkingActive(true);
            controller.setMarkStart(textToCopyBegin);
            controller.setMarkEnd(textToCopyEnd);
        }
        
        controller.setCursor(cursorBefore);
        return false;
    }
}
