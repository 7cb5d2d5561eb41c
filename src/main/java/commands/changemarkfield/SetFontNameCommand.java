/*
 * Changes the font name of a text-style holder as an undoable command. The constructor stores the
 * name in effect and passes itself to the given command manager. doIt and undoIt each request a
 * text style from the factory that copies the current one and replaces only the font name.
 */
package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.TextStyleChangeable;
import document.text.TextStyle;
import document.text.TextStyleFactory;

public class SetFontNameCommand extends AbstractCommand {
    private String oldFontname;
    private String newFontname;
    private TextStyleChangeable textStyleChangeable;

    public SetFontNameCommand(String newFontname, TextStyleChangeable textStyleChangeable, CommandManager commandManager) {
        this.textStyleChangeable = textStyleChangeable;
        this.newFontname = newFontname;
        // Captured before invokeCommand, so it is the name from before the change.
        this.oldFontname = textStyleChangeable.getTextStyle().getFontName();
        commandManager.invokeCommand(this);
    }



    public final boolean doIt(){
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Size, color, underline, bold and italic are copied from the current style.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(newFontname, ots.getSize(),
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             ots.isBold(), ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return true;        
    }

    public final boolean undoIt() {
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Starts from the style in effect at undo time, so only the font name is reverted and
        // other attributes changed since are kept.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(oldFontname, ots.getSize(),
                                                                             ots.getFontColor(), ots.isUnderlined(),
                                                                             ots.isBold(), ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return false;
    }
}
