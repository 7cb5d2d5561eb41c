package commands.objectaligngroupzorder;

import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

public class ObjectszOrderDecreaseCommand extends ObjectsForegroundBackgroundCommand {

    public ObjectszOrderDecreaseCommand(MarkedObjectsAndHandles stateInfo) {
        super(stateInfo);
    }

    /**
     * Moves each marked object one step down. An object directly above another marked object stays
     * directly above it, one already at 0 stays at 0.
     */
    protected final void setNewZOrder (int maxZOrder) {

        for (int i = 0; i < this.getZOrderInformation().size(); i++) {
            if ((i > 0) && this.getZOrderInformation().get(i).getOldZOrderInPage() ==
                           this.getZOrderInformation().get(i - 1).getOldZOrderInPage() + 1 ||
                this.getZOrderInformation().get(i).getOldZOrderInPage() == 0)
                this.getZOrderInformation().get(i).setNewZOrderInPage(i == 0 ? 0 : this.getZOrderInformation().get(i - 1).getNewZOrderInPage() + 1);
            else this.getZOrderInformation().get(i).setNewZOrderInPage(this.getZOrderInformation().get(i).getOldZOrderInPage() - 1);
        }
    }
}
