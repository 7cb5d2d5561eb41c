package commands.baseclasses;

/**
 * abstract base class for every command in the guipart of the application. A command represents a basic action
 * like an draw operation. A command must have a method doIt() which perform the action and a method undoIt()
 * which reverse the action. A AbstractCommand shouldn't be instancied directly. A more realistic way is the instanciation of a
 * class that derive from it.
 */

public abstract class AbstractCommand {
    /**
     * Perform the action present in the command.
     * @return if it is an new action this function normally return true, else it return 'false' and the
     * command can't push on the undostack
     */

    public abstract boolean doIt();

    /**
     * Reverse the action of the command and returns false. For redostack it is not correct to push a command from the
     * redostack again on the undostack.
     * @return can regard as void, because it return already 'false'
     */
    public abstract boolean undoIt();


}
