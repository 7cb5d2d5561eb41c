/*
 * Switches bold on or off for a text-style holder as an undoable command. The constructor
 * remembers the bold flag in effect and passes itself to the given command manager. doIt and
 * undoIt each build a complete text style from the factory, copying the current style and
 * replacing only the bold flag.
 */
package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.TextStyleChangeable;
import document.text.TextStyle;
import document.text.TextStyleFactory;

public class SetBoldCommand extends AbstractCommand {
    private boolean newBold;
    private boolean oldBold;
    private TextStyleChangeable textStyleChangeable;

    public SetBoldCommand(boolean newBold, TextStyleChangeable textStyleChangeable, CommandManager commandManager) {
        this.textStyleChangeable = textStyleChangeable;
        this.newBold = newBold;
        // Read before invokeCommand, so this is the flag as it was before any change.
        this.oldBold = textStyleChangeable.getTextStyle().isBold();
        commandManager.invokeCommand(this);
    }



    public final boolean doIt(){
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Font name, size, color, underline and italic are taken from the style in effect now;
        // only bold is replaced.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(),
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             newBold, ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return true;        
    }

    public final boolean undoIt() {
        // The rebuild starts from the style in effect at undo time, so other attributes changed in
        // the meantime are kept and only bold goes back.
        TextStyle ots = textStyleChangeable.getTextStyle();
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(),
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             oldBold, ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return false;
    }

}
