/*
 * Changes the font color of a text-style holder as an undoable command. The constructor stores the
 * color in effect and passes itself to the given command manager. doIt and undoIt each ask the
 * factory for a text style equal to the current one except for the font color.
 */
package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.TextStyleChangeable;
import document.text.TextStyle;
import document.text.TextStyleFactory;

import java.awt.Color;

public class SetFontColor extends AbstractCommand {
    private Color oldfontColor;
    private Color newfontColor;
    private TextStyleChangeable textStyleChangeable;

    public SetFontColor(Color newfontColor, TextStyleChangeable textStyleChangeable, CommandManager commandManager) {
        this.textStyleChangeable = textStyleChangeable;
        this.newfontColor = newfontColor;
        // Captured before invokeCommand, so it holds the color from before the change.
        this.oldfontColor = textStyleChangeable.getTextStyle().getFontColor();
        commandManager.invokeCommand(this);
    }



    public final boolean doIt(){
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Every attribute except the color is copied from the current style.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(),
                                                                             newfontColor, ots.isUnderlined(),
                                                                             ots.isBold(), ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return true;        
    }

    public final boolean undoIt() {
        TextStyle ots = textStyleChangeable.getTextStyle();
        // Starts from the style in effect at undo time, so only the color is reverted and any
        // other attribute changed since stays as it is.
        TextStyle newTextStyle = TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(),
                                                                             oldfontColor, ots.isUnderlined(),
                                                                             ots.isBold(), ots.isItalic());
        textStyleChangeable.setTextStyle(newTextStyle);
        return false;
    }

}
