/*
 * Deletes a range of text in a text field for the backspace or delete key, with undo that puts the
 * removed chunks back and restores the mark and cursor. The constructor orders the range and moves
 * the cursor to the range start when the range is not empty. It then either folds a one-character
 * deletion into the previous DeleteCommand or passes itself to the CommandManager. doIt keeps the
 * removed chunks in textToClear, which undoIt reinserts.
 */
package commands.changetext;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.text.AttributedText;
import document.text.TextFieldController;
import document.text.chunks.Chunk;

import java.util.ArrayList;

public class DeleteCommand extends AbstractCommand {

    /**
     * A merged run grows towards the start of the text for backspace and towards its end for
     * delete.
     */
    public enum DeleteCommandType {backspace, delete}
    
    private int textToClearBegin;
    private int textToClearEnd;
    /**
     * Only when true does undo mark the restored range again.
     */
    private boolean markingWasActive;
    
    private ArrayList<Chunk> textToClear = null;
    
    private int cursorBefore;
    private int cursorAfter;
    
    private TextFieldController controller;
    
    private DeleteCommandType type;
    
    /**
     * 
     * @param cursorBefore
     * @param cursorAfter
     * @param textToClearBegin
     * @param textToClearEnd
     * @param markingWasActive
     * @param type
     * @param controller
     */
    public DeleteCommand(DeleteCommandType type,
                            int cursorBefore, int cursorAfter,
                            int textToClearBegin,int textToClearEnd, boolean markingWasActive,
                            TextFieldController controller, CommandManager commandManager) {
        super();
        this.type = type;
        this.markingWasActive = markingWasActive;
        this.cursorBefore = cursorBefore;
        this.cursorAfter = cursorAfter;
        this.textToClearBegin = textToClearBegin;
        this.textToClearEnd = textToClearEnd;
        
        ////////////////////// setting begin und end
        if (textToClearBegin > textToClearEnd) {
            int z = textToClearBegin;
            this.textToClearBegin = textToClearEnd;
            this.textToClearEnd = z;
        }
        
        ////////////////////// setting cursorAfter
        if (this.textToClearBegin != this.textToClearEnd) 
            this.cursorAfter = this.textToClearBegin;

        this.controller = controller;
            
        // a single deleted character continuing the last delete is merged into that command
        if (commandManager.getLastCommand() instanceof DeleteCommand) {
            DeleteCommand lastCommand = (DeleteCommand) commandManager.getLastCommand();
            // A single-character deletion joins the previous one when both have the same type and
            // this one starts where the previous one left the cursor. For delete, the previous
            // range 5 to 6 with cursor 5 meets a new 5 to 6 and becomes 5 to 7. For backspace, a
            // new 4 to 5 turns the previous range into 4 to 6 with cursor 4.
            if (this.textToClearBegin+1 == this.textToClearEnd
                    && this.type == lastCommand.type 
                    && this.cursorBefore == lastCommand.cursorAfter) {
                if (type == DeleteCommandType.delete) {
                    lastCommand.textToClearEnd++;
                } else {
                    lastCommand.textToClearBegin--;
                    lastCommand.cursorAfter--;
                }
                // This command is not passed to invokeCommand; doIt runs directly and its removed
                // chunk is folded into lastCommand, so one undo of lastCommand restores the whole
                // run.
                doIt();
                if (type == DeleteCommandType.delete) {
                    // The new character lies after the earlier ones for delete and before them for
                    // backspace, so it is appended or prepended to keep textToClear in text order.
                    lastCommand.textToClear.add(textToClear.get(0));
                    if (lastCommand.textToClear.size()>1) {
                        lastCommand.textToClear.get(lastCommand.textToClear.size()-2).merge(lastCommand.textToClear);
                    }
                } else {
                    lastCommand.textToClear.add(0, textToClear.get(0));
                    if (lastCommand.textToClear.size()>1) { 
                        lastCommand.textToClear.get(0).merge(lastCommand.textToClear);
                    }
                }
            } else {
                commandManager.invokeCommand(this);
            }
        } else {
            commandManager.invokeCommand(this);
        }
    }
    /**
     * does this {@link DeleteCommand}
     */
    public final boolean doIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        // An empty range removes nothing and leaves textToClear null, so undo then only moves the
        // cursor back.
        if (textToClearBegin != textToClearEnd) {
            textToClear = attributedText.deleteSubText(attributedText.intToChunkPosition(textToClearBegin), 
                                                        attributedText.intToChunkPosition(textToClearEnd));
        }

        controller.setMarkingActive(false);
        controller.setMarkStart(0);
        controller.setMarkEnd(0);
        controller.setCursor(cursorAfter);
        return true;
    }
    
    /**
     * undoes this {@link DeleteCommand}
     */
    public final boolean undoIt() {
        AttributedText attributedText = controller.getAttributedText();
        
        // undo
        if (textToClear != null) {
            attributedText.insertAt(textToClear, attributedText.intToChunkPosition(textToClearBegin));
        }

        if (textToClearBegin != textToClearEnd && markingWasActive) {
            controller.setMarkingActive(true);
            controller.setMarkStart(textToClearBegin);
            controller.setMarkEnd(textToClearEnd);
        }

        controller.setCursor(cursorBefore);
        return false;
    }
}
