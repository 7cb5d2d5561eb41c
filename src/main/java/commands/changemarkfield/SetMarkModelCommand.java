package commands.changemarkfield;

import commands.CommandManager;
import commands.baseclasses.AbstractCommand;

import document.marks.AbstractMarkModel;
import document.marks.MyMarkField;

/**
 * This Command is made for changing the whole model of a MyMarkField.
 */

public class SetMarkModelCommand extends AbstractCommand {
    private AbstractMarkModel markmodelOld;
    private AbstractMarkModel markmodelNew;
    private MyMarkField markfield;

    /**
     * Initialize the new markmodel before the operation and set the markfield.
     * @param newMarkmodel
     * @param markfield
     */
    public SetMarkModelCommand(AbstractMarkModel newMarkmodel, MyMarkField markfield) {
        this.markmodelNew = newMarkmodel;
        this.markfield = markfield;
        // The old model reference itself is kept, not a copy. Undo reinstates that same model
        // object with whatever state it has by then.
        markmodelOld = markfield.getModel();
        CommandManager commandManager = markfield.getDocument().getCommandManager();
        commandManager.invokeCommand(this);
    }

    /**
     * Performs the action of setting the new model.
     */

    public final boolean doIt(){
        // Each redo installs the same new model instance that was passed to the constructor.
        markfield.setModel(markmodelNew);
        return true;
    }

    /**
     * Undo action of setting the new model
     */

    public final boolean undoIt() {
        markfield.setModel(markmodelOld);
        return false;
    }


}
