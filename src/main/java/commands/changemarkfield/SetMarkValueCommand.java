package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.marks.AbstractMarkModel;

/**
 * this command is used to performing an undoable action to set the mark value of a mark model.
 * see also Set<b>Font...</b>Command for supplementary textstyle changed properties.
 */

public class SetMarkValueCommand extends AbstractCommand {
    private Object newMarkValue;
    private Object oldMarkValue;
    private AbstractMarkModel model;

    public SetMarkValueCommand(Object newMark, AbstractMarkModel model, CommandManager commandManager) {
        // Read before the command is invoked, so undo restores the value from construction time.
        // Both values are held as plain references.
        oldMarkValue = model.getMarkValue();
        this.newMarkValue = newMark;
        this.model = model;
        commandManager.invokeCommand(this);
    }

    public final boolean doIt() {
        model.setMarkValue(newMarkValue);
        return true;        
    }

    public final boolean undoIt() {
        model.setMarkValue(oldMarkValue);
        return false;
    }
}
