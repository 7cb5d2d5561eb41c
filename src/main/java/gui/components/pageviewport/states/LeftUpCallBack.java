/*
 * Callback that receives a left-button release together with the document position info of the
 * pointer.
 */
package gui.components.pageviewport.states;

import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.MouseEvent;

public interface LeftUpCallBack {
    
    public void leftUpCallBack(MouseEvent e, MouseDocumentInfo mouseInfo);

    
}
