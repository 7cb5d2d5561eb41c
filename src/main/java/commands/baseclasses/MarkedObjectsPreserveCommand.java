package commands.baseclasses;

import document.MarkedObjects;
import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;

/**
 * MarkedObjectsPreserve extends commands for undo/redo support. Concrete Classes that use this as base class
 * must work with markedobjects.
 */

public abstract class MarkedObjectsPreserveCommand extends AbstractCommand {
    /**
     * the list which holds the currently marked objects
     */
    private ArrayList<MyObject> markedObjects = new ArrayList<MyObject>();

    /**
     * this method is used for saving the current marked objects -> put the current marked objects in the list
     * @param stateInfo the list which stores the current marked objects
     */
    public final void saveMarkedObjects(MarkedObjectsAndHandles stateInfo){
         // Cleared first, so a second save keeps only the latest selection and does not add to the
         // earlier one.
         markedObjects.clear();
        // The references are copied into this command's own list, so later changes to the live
        // selection list leave the saved set untouched.
        for (MyObject object:stateInfo.getMarkedObjects().getObjects()){
            markedObjects.add(object);
        }
        
    }

    /**
     * this method is used for restoreing the marked objects in the undostackCommands.
     * The current List of marked objects
     * will be cleared and completly refilled from the local List which stores the marks
     * at the moment they were saved.
     * @param stateInfo
     */
    public final void restoreMarkedObjects(MarkedObjectsAndHandles stateInfo){
        MarkedObjects mo = stateInfo.getMarkedObjects();
        mo.getObjects().clear();
        for (MyObject object:markedObjects){
            mo.getObjects().add(object);
        }
        // With an empty saved set the selection's page is left as it was. Otherwise the page
        // follows the first saved object.
        if (markedObjects.size()>0){
            mo.setPage(markedObjects.get(0).getPage());
        }


    }
    
}
