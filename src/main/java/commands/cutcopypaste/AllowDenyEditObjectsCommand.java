package commands.cutcopypaste;

import commands.baseclasses.AbstractCommand;

import document.MyObject;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;

/**
 * This command allows or denies editing of the marked objects in fill-in mode.
 * The previous settings can be restored by calling undo on the
 * command manager.
 */
public class AllowDenyEditObjectsCommand extends AbstractCommand {

    /** The marked objects (and more information) of the document. */
    private MarkedObjectsAndHandles stateInfo;
    
    /** The editing permission to set on the marked objects. */
    MyObject.EditingAllowedInFillinModus allowed;

    /**
     * One entry per marked object, holding its permission from before this command.
     */
    private class AllowDenyEditInformation {
        private MyObject object;
        private MyObject.EditingAllowedInFillinModus allowed;
    }
    
    /** The previous editing permission of each marked object. */
    private ArrayList<AllowDenyEditInformation> allowInformation = new ArrayList<AllowDenyEditInformation>();
    
    /**
     * Save allow status of the marked objects.
     */
    public final void saveAllowInformation() {
        // The snapshot is taken once, in the constructor. doIt and undoIt work on this list rather
        // than on the current marking, so later marking changes do not change which objects they
        // touch.
        for(MyObject object: stateInfo.getMarkedObjects().getObjects()) {
            AllowDenyEditInformation adei = new AllowDenyEditInformation();
            adei.object = object;
            adei.allowed = object.getIsEditingAllowedInFillinModus();
            allowInformation.add(adei);
        }
    }

    /**
     * Constructs the command, 
     * saves the current allow status of the marked objects and invokes the command.
     * The previous status is restored by the undo command.
     * @param stateInfo The component which controls the state of the pageview.
     * @param allowed The editing permission to set.
     */
    public AllowDenyEditObjectsCommand(MarkedObjectsAndHandles stateInfo, MyObject.EditingAllowedInFillinModus allowed) {
        this.stateInfo = stateInfo;
        // allowed must be set before invoking, because doIt applies it.
        this.allowed = allowed;
        // save the current allow status
        saveAllowInformation();
        stateInfo.getPageViewPortController().getDocument().getCommandManager().invokeCommand(this);
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#doIt()
     */
    @Override
    public final boolean doIt() {
        // set the new allow status
        for (AllowDenyEditInformation adei: allowInformation) {
            adei.object.setIsEditingAllowedInFillinModus(allowed);
        }
        // The marked objects are checked again so their state reflects the permissions just set.
        stateInfo.getMarkedObjects().checkIsEditingAllowed();
        return true;
    }
    
    /* (non-Javadoc)
     * @see commands.baseclasses.AbstractCommand#undoIt()
     */
    @Override
    public final boolean undoIt() {
        // restore saved allow status
        for (AllowDenyEditInformation adei: allowInformation) {
            // Each object gets its own saved value back, so mixed permissions come back after
            // undo.
            adei.object.setIsEditingAllowedInFillinModus(adei.allowed);
        }
        stateInfo.getMarkedObjects().checkIsEditingAllowed();
        return false;
    }
}
