/*
 * Changes the font size of a text-style holder as an undoable command. The constructor stores the
 * size in effect and passes itself to the given command manager. doIt and undoIt each request a
 * text style from the factory that copies the current one and replaces only the size.
 */
package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.TextStyleChangeable;
import document.text.TextStyle;
import document.text.TextStyleFactory;

public class SetFontSizeCommand extends AbstractCommand {
    private int oldfontSize;
    private int newfontSize;
    private TextStyleChangeable textStyleChangeable;

    public SetFontSizeCommand(int newfontSize, TextStyleChangeable textStyleChangeable, CommandManager commandManager) {
        this.textStyleChangeable = textStyleChangeable;
        this.newfontSize = newfontSize;
        // Captured before invokeCommand, so it is the size from before the change.
        this.oldfontSize = textStyleChangeable.getTextStyle().getSize();
        commandManager.invokeCommand(this);
    }



    public final boolean doIt(){
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Name, color, underline, bold and italic are copied from the current style; only the size
        // is replaced.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), newfontSize,
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             ots.isBold(), ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return true;        
    }

    public final boolean undoIt() {
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Starts from the style in effect at undo time, so only the size goes back and any
        // attribute changed in between is kept.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), oldfontSize,
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             ots.isBold(), ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return false;
    }
    
}
