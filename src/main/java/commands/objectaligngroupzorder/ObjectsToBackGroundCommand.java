/*
 * Sends the marked objects to the bottom of the stack. They take z-orders 0 to n-1 in their
 * existing relative order, and the page size is not used.
 */
package commands.objectaligngroupzorder;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ObjectsToBackGroundCommand extends ObjectsForegroundBackgroundCommand {

    public ObjectsToBackGroundCommand(MarkedObjectsAndHandles stateInfo){
        super(stateInfo);
    }

    protected final void setNewZOrder(int maxZOrder) {
        for (int i = 0; i < getZOrderInformation().size(); i++) {
            getZOrderInformation().get(i).setNewZOrderInPage(i);
        }
    }

}
