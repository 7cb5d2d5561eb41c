package gui.components.popupmenus.rightmousemovepopup;

import gui.components.pageviewport.states.StateMoveObject;

/**
 * Diese Schnittstelle wird verwendet, um eine Aktion vom
 * Popupmenu zu empfangen, die durchgeführt werden soll. Alternativ
 * wäre auch eine Verwendung von ActionListener denkbar.
 */
public interface ActionListenerAfterRightMouseMovePopup {
    /**
     * Receives move, copy or cancel; cancel also comes when the popup closes without a choice.
     */
    public void actionAfterRightMouseMovePopupPerformed(StateMoveObject.ActionAfterMove actionAfterMove);
}
