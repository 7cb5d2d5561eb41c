/*
 * Sets all four border values of a text-style holder in one undoable step. The constructor stores
 * the new values, reads the current ones as the undo state, and then hands itself to the command
 * manager found through the holder's document. doIt writes the four new values and undoIt writes
 * back the four old ones, side by side.
 */
package commands.changemarkfield;

import commands.baseclasses.AbstractCommand;

import document.MyObject;
import document.TextStyleChangeable;
import document.marks.BorderType;

public class SetTextfieldBordersCommand extends AbstractCommand {
    private TextStyleChangeable textstyleChangeable;
    private float newBorderTop;
    private float newBorderBottom;
    private float newBorderLeft;
    private float newBorderRight;
    private float oldBorderTop;
    private float oldBorderBottom;
    private float oldBorderLeft;
    private float oldBorderRight;

    /**
     * The parameter order is top, bottom, left, right; callers must pass the values in this order,
     * as all four are plain floats.
     */
    public SetTextfieldBordersCommand(TextStyleChangeable textStyleChangeable, float newBorderTop, float newBorderBottom, float newBorderLeft, float newBorderRight) {
        this.textstyleChangeable = textStyleChangeable;
        this.newBorderBottom = newBorderBottom;
        this.newBorderTop = newBorderTop;
        this.newBorderLeft = newBorderLeft;
        this.newBorderRight = newBorderRight;

        // All four old values are read before invokeCommand, so undo restores the borders from
        // before the change.
        oldBorderBottom = textStyleChangeable.getBorder(BorderType.bottom);
        oldBorderTop = textStyleChangeable.getBorder(BorderType.top);
        oldBorderLeft = textStyleChangeable.getBorder(BorderType.left);
        oldBorderRight = textStyleChangeable.getBorder(BorderType.right);
        ((MyObject)textStyleChangeable).getDocument().getCommandManager().invokeCommand(this);
    }

    /**
     * All four sides are always written, even when a new value equals the old one.
     */
    public final boolean doIt() {
        textstyleChangeable.setBorder(BorderType.bottom, newBorderBottom);
        textstyleChangeable.setBorder(BorderType.top, newBorderTop);
        textstyleChangeable.setBorder(BorderType.left, newBorderLeft);
        textstyleChangeable.setBorder(BorderType.right, newBorderRight);
        return true;
    }
    public final boolean undoIt() {
        textstyleChangeable.setBorder(BorderType.bottom, oldBorderBottom);
        textstyleChangeable.setBorder(BorderType.top, oldBorderTop);
        textstyleChangeable.setBorder(BorderType.left, oldBorderLeft);
        textstyleChangeable.setBorder(BorderType.right, oldBorderRight);
        return false;
    }
}
