package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.MyObject;
import document.TextStyleChangeable;
import document.text.VerticalAlignment;

/**
 * Sets the vertical alignment; undo restores the value read at construction.
 */
public class SetVerticalAlignment extends AbstractCommand {

    /**
     * the new verticalAlignment this {@link SetVerticalAlignment} will set
     */
    private VerticalAlignment newVerticalAlignment;

    /**
     * the old verticalAlignment this {@link SetVerticalAlignment} will restore
     */
    private VerticalAlignment oldVerticalAlignment;

    /**
     * the affected {@link TextStyleChangeable}
     */
    private TextStyleChangeable textStyleChangeable;

    /**
     * creates a new {@link SetVerticalAlignment}
     * 
     * @param newVerticalAlignment is the new verticalAlignment
     * @param textStyleChangeable is the affected {@link TextStyleChangeable}
     */
    public SetVerticalAlignment(VerticalAlignment newVerticalAlignment,
                                TextStyleChangeable textStyleChangeable) {
        super();
        // The cast requires the TextStyleChangeable to also be a MyObject, or a ClassCastException
        // is thrown; the command manager comes from its document.
        CommandManager commandManager = ((MyObject) textStyleChangeable).getDocument().getCommandManager();
        this.textStyleChangeable = textStyleChangeable;
        this.newVerticalAlignment = newVerticalAlignment;
        // Captured before invokeCommand executes this command, so it holds the pre-change value.
        oldVerticalAlignment = textStyleChangeable.getVerticalAlignment();
        commandManager.invokeCommand(this);
    }

    @Override
    public final boolean doIt() {
        textStyleChangeable.setVerticalAlignment(newVerticalAlignment);
        return true;
    }

    @Override
    public final boolean undoIt() {
        textStyleChangeable.setVerticalAlignment(oldVerticalAlignment);
        return false;
    }
}
