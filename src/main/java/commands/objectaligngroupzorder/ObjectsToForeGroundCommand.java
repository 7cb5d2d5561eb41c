/*
 * Brings the marked objects to the top in their existing relative order. For example, with 10
 * objects on a page and 3 marked, the marked objects get z-orders 7, 8 and 9.
 */
package commands.objectaligngroupzorder;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ObjectsToForeGroundCommand extends ObjectsForegroundBackgroundCommand {
    
    public ObjectsToForeGroundCommand(MarkedObjectsAndHandles stateInfo){
        super(stateInfo);
    }

    protected final void setNewZOrder(int maxZOrder) {
        int numOtherObjects = maxZOrder - getZOrderInformation().size();
        for (int i = 0; i < getZOrderInformation().size(); i++) {
            getZOrderInformation().get(i).setNewZOrderInPage(numOtherObjects + i);
        }
    }

}
