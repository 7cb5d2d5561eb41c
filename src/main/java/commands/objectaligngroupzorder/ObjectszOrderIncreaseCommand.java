/*
 * Raises each marked object one step, but never past the slots reserved for the marked objects
 * above it. For example, with 5 objects and marks at 1 and 4, the limit starts at 3. The object at
 * 1 moves to 2, and the object at 4 reaches the limit of 4 and stays there.
 */
package commands.objectaligngroupzorder;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ObjectszOrderIncreaseCommand extends ObjectsForegroundBackgroundCommand {

    public ObjectszOrderIncreaseCommand(MarkedObjectsAndHandles stateInfo){
        super(stateInfo);
    }

    protected final void setNewZOrder(int maxZOrder) {
        int numOtherObjects = maxZOrder - getZOrderInformation().size();
        int objectsAlreadySet = numOtherObjects;
        for (int i = 0; i < getZOrderInformation().size(); i++) {
            if (this.getZOrderInformation().get(i).getOldZOrderInPage() < objectsAlreadySet) {
                this.getZOrderInformation().get(i).setNewZOrderInPage(this.getZOrderInformation().get(i).getOldZOrderInPage() + 1);
            } else {
                this.getZOrderInformation().get(i).setNewZOrderInPage(objectsAlreadySet);
            }
            objectsAlreadySet++;
        }
    }

}
