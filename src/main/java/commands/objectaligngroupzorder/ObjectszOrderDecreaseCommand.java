package commands.objectaligngroupzorder;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ObjectszOrderDecreaseCommand extends ObjectsForegroundBackgroundCommand {

    public ObjectszOrderDecreaseCommand(MarkedObjectsAndHandles stateInfo) {
        super(stateInfo);
    }

    /**
     * Moves each marked object one step down. An object directly above another marked object, or
     * already at 0, is skipped and gets no new position assigned here.
     */
    protected final void setNewZOrder (int maxZOrder) {

        for (int i = 0; i < this.getZOrderInformation().size(); i++) {
            if ((i > 0) && this.getZOrderInformation().get(i).getOldZOrderInPage() ==
                           this.getZOrderInformation().get(i - 1).getOldZOrderInPage() + 1 ||
                this.getZOrderInformation().get(i).getOldZOrderInPage() == 0)   ;
            else this.getZOrderInformation().get(i).setNewZOrderInPage(this.getZOrderInformation().get(i).getOldZOrderInPage() - 1);
        }
    }
}
