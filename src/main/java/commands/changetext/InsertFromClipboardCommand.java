package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.ChunkPosition;
import document.text.TextFieldController;
import document.text.chunks.Chunk;

import java.util.ArrayList;

import util.clipboard.ClipboardHelper;

/**
 * Pastes text, replacing a marked range if one is given. The text comes from the caller or, if
 * none is given, from the clipboards.
 */
public class InsertFromClipboardCommand extends AbstractCommand {

    /** position, where inserting begins */
    private int insertPosition;
    
    /** inserted text */
    private String text = "";
    
    /** inserted attributed text */
    private ArrayList<Chunk> attributedClipboardText = null;
    
    private int textToClearBegin;
    private int textToClearEnd;
    
    /** holds the text, that was cleared, when it was replaced */
    private ArrayList<Chunk> textToClear = null;
    
    /** cursor position before this command */
    private int cursorBefore;
    
    /** cursor position after this command */
    private int cursorAfter;

    /** the affected TextFieldController */
    private TextFieldController controller;
    
    private boolean parseMenus;

    /** number of characters doIt inserted (menu markup is not inserted) */
    private int insertedLength;
    
    /**
     * 
     * @param position is the position, where inserting begins
     * @param text is the inserted text
     * @param cursorBefore cursor position before this command
     * @param textToClearBegin
     * @param textToClearEnd
     * @param controller is the TextFieldController
     */

    public InsertFromClipboardCommand(int position, String text, int cursorBefore,
            int textToClearBegin, int textToClearEnd, boolean parseMenus,
            TextFieldController controller, CommandManager commandManager) {
        this.insertPosition = position;
        this.cursorBefore = cursorBefore;
        this.textToClearBegin = textToClearBegin;
        this.textToClearEnd = textToClearEnd;

        // Null or empty text means paste from the clipboards: plain text from the system
        // clipboard, chunks from the internal one. Caller-supplied text never uses the chunks.
        if (text == null || text.isEmpty()) {
            this.text = ClipboardHelper.getInstance().getClipboardContents();
            attributedClipboardText = AttributedText.getCopy(AttributedText.getClipBoard());
        } else {
            this.text = text;
            this.attributedClipboardText = null;
        }
        this.parseMenus = parseMenus;
        
        ////////////////////// setting begin und end
        if (this.textToClearBegin > this.textToClearEnd) {
            int z = this.textToClearBegin;
            this.textToClearBegin = this.textToClearEnd;
            this.textToClearEnd = z;
        }
        
        // Replacing a range moves the insertion to its start.
        if (this.textToClearBegin != this.textToClearEnd) 
            this.insertPosition = this.textToClearBegin;
        
        ////////////////////// setting cursorAfter
        this.cursorAfter= insertPosition+(this.text != null ? this.text.length() : 0);

        this.controller = controller;
        commandManager.invokeCommand(this);

    }
    
    /**
     * does this {@link InsertFromClipboardCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        if (textToClearBegin != textToClearEnd) {
            textToClear = attributedText.deleteSubText(attributedText.intToChunkPosition(textToClearBegin), 
                                                        attributedText.intToChunkPosition(textToClearEnd));
        }
        
        
        // paste
        ChunkPosition end = null;
        if (text != null && text.length() > 0) {
            ChunkPosition cp = attributedText.intToChunkPosition(insertPosition);
            // The styled chunks are used only when their plain text equals the system clipboard
            // text exactly. A newer system clipboard entry from another application therefore wins
            // over the internal chunks.
            if (attributedClipboardText != null && AttributedText.toText(attributedClipboardText).compareTo(text) == 0) {
                
                end = attributedText.insertAt(attributedClipboardText, cp);
            } else if (parseMenus) {
                // Otherwise the text takes the style found at the insertion point, with menus
                // parsed only when parseMenus is set.
                end = attributedText.insertTextWithMenus(text, cp, 
                        attributedText.getTextStyle(cp));
            } else {
                end = attributedText.insertAt(text, cp, 
                        attributedText.getTextStyle(cp), null, true);
            }
        }
        
        int cursorEnd;
        
        // end stays null when nothing was inserted.
        if (end != null)
            cursorEnd = attributedText.chunkPositionToint(end);
        else
            cursorEnd = this.cursorAfter;
        insertedLength = cursorEnd - insertPosition;
        
        // cursorPosition
        controller.setMarkingActive(false);
        controller.setMarkStart(0);
        controller.setMarkEnd(0);
        controller.setCursor(cursorEnd);
        return true;
    }
    
    /**
     * undoes this {@link InsertFromClipboardCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        // Undo removes the characters doIt inserted. This happens before the cleared text is
        // reinserted at the same start.
        if (insertedLength > 0) {
            attributedText.deleteSubText(attributedText.intToChunkPosition(insertPosition), 
                                        attributedText.intToChunkPosition(insertPosition 
                                                                            + insertedLength));
        }
        
        // undo
        if (textToClear != null) {
            attributedText.insertAt(textToClear, attributedText.intToChunkPosition(textToClearBegin));
        }
        
        // The replaced range is marked again, as it was before pasting.
        if (textToClearBegin != textToClearEnd) {
            controller.setMarkingActive(true);
            controller.setMarkStart(textToClearBegin);
            controller.setMarkEnd(textToClearEnd);
        }

        controller.setCursor(cursorBefore);
        return false;
    }
}
