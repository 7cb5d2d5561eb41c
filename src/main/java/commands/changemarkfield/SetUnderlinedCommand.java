package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.TextStyleChangeable;
import document.text.TextStyle;
import document.text.TextStyleFactory;

/**
 * Changes only the underline flag of the style; font name, size, colour, bold and italic are
 * copied from the current style.
 */
public class SetUnderlinedCommand extends AbstractCommand {

    /**
     * the new underlined this {@link SetUnderlinedCommand} will set
     */
    private boolean newUnderlined;

    /**
     * the old underlined this {@link SetUnderlinedCommand} will restore
     */
    private boolean oldUnderlined;
    /**
     * the affected {@link TextStyleChangeable}
     */
    private TextStyleChangeable textStyleChangeable;

    /**
     * creates a new {@link SetUnderlinedCommand}
     * 
     * @param newUnderlined is the new underlined
     * @param textStyleChangeable is the affected {@link TextStyleChangeable}
     */
    public SetUnderlinedCommand(boolean newUnderlined, TextStyleChangeable textStyleChangeable, CommandManager commandManager) {
        super();
        this.textStyleChangeable = textStyleChangeable;
        this.newUnderlined = newUnderlined;
        // Read before invokeCommand executes this command, so undo returns to the flag seen at
        // construction.
        oldUnderlined = textStyleChangeable.getTextStyle().isUnderlined();
        commandManager.invokeCommand(this);
    }

    @Override
    public final boolean doIt() {
        TextStyle ots = textStyleChangeable.getTextStyle();
        // The style is rebuilt from the current one, so undo keeps any other style changes made
        // after this command.
        TextStyle newTextStyle =
            TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(), ots.getFontColor(), newUnderlined,
                ots.isBold(), ots.isItalic());

        textStyleChangeable.setTextStyle(newTextStyle);
        return true;
    }

    @Override
    public final boolean undoIt() {
        TextStyle ots = textStyleChangeable.getTextStyle();
        TextStyle newTextStyle =
            TextStyleFactory.getInstance().getTextStyle(ots.getFontName(), ots.getSize(), ots.getFontColor(), oldUnderlined,
                ots.isBold(), ots.isItalic());

        textStyleChangeable.setTextStyle(newTextStyle);
        return false;
    }

}
