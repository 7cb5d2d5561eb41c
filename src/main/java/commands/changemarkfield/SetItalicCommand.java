/*
 * Switches italic on or off for a text-style holder as an undoable command. The constructor
 * remembers the italic flag in effect and passes itself to the given command manager. doIt and
 * undoIt each build a complete text style from the factory, copying the current style and
 * replacing only the italic flag.
 */
package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.TextStyleChangeable;
import document.text.TextStyle;
import document.text.TextStyleFactory;

public class SetItalicCommand extends AbstractCommand {
    private boolean newItalic;
    private boolean oldItalic;
    private TextStyleChangeable textStyleChangeable;

    public SetItalicCommand(boolean newItalic, TextStyleChangeable textStyleChangeable, CommandManager commandManager) {
        this.textStyleChangeable = textStyleChangeable;
        this.newItalic = newItalic;
        // Read before invokeCommand, so this is the flag from before the change.
        this.oldItalic = textStyleChangeable.getTextStyle().isItalic();
        commandManager.invokeCommand(this);
    }



    public final boolean doIt(){
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Font name, size, color, underline and bold come from the style in effect now; only
        // italic is replaced.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(),
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             ots.isBold(), newItalic);
        textStyleChangeable.setTextStyle(newTextStyle);
        return true;        
    }

    public final boolean undoIt() {
        TextStyle ots = textStyleChangeable.getTextStyle();
        // The rebuild starts from the style in effect at undo time, so only italic goes back and
        // other attributes changed meanwhile are kept.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(),
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             ots.isBold(), oldItalic);
        textStyleChangeable.setTextStyle(newTextStyle);
        return false;
    }

}
