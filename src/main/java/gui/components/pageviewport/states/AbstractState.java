/*
 * Base type for the page viewport's interaction states. Each state handles key and mouse events,
 * the mouse ones with document position info. A state changes the current state by passing another
 * state's enter result to controller.stateChanged.
 */
package gui.components.pageviewport.states;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class AbstractState {


    /**
     * Static methods are not overridden, so this one returns null. Each state class declares its
     * own enter, and callers call it on that class.
     */
    public static AbstractState enter (PageViewPortController controller) {
        return null;
    
    }
    
    public abstract void ESCpressed();

    public abstract void keyboardpressed (KeyEvent e);

    public abstract void mouseLeftDown (MouseEvent e, MouseDocumentInfo info);

    public abstract void mouseLeftUp (MouseEvent e, MouseDocumentInfo info);

    public abstract void mouseRightDown (MouseEvent e, MouseDocumentInfo info);

    public abstract void mouseRightUp (MouseEvent e, MouseDocumentInfo info);

    public abstract void mouseMoved (MouseEvent e, MouseDocumentInfo info);

    public abstract void keyTyped(KeyEvent e);

}
