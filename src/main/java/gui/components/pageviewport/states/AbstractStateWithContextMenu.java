/*
 * States of this kind define what happens after their context menu pops up.
 */
package gui.components.pageviewport.states;

public abstract class AbstractStateWithContextMenu extends AbstractState {
    
    public abstract void actionAfterContextMenuPopup();

}
