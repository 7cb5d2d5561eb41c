/*
 * The left button is down for a line tool, but the pointer has not moved yet. The first move hands
 * the press point, object and action unchanged to StatePullDrawingLine. A release before any move,
 * or ESC, clears the object to draw, deselects the tool action and returns to idle.
 */
package gui.components.pageviewport.states;

import document.MyObject;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateLeftDownDrawingLine extends AbstractState {
    
    private PageViewPortController controller;
    /**
     * A single reused instance; enter overwrites all of its fields.
     */
    private static StateLeftDownDrawingLine instance;
    
    private PointDouble positionButtonPressed;
    
    private MyObject object;
    private MyAction action;
    
    
    private StateLeftDownDrawingLine (PageViewPortController controller) {
        this.controller = controller;
    }
    
    public static AbstractState enter (PageViewPortController controller, 
            PointDouble positionButtonPressed,  
            MyObject object, 
            MyAction action) {
        
        if (instance == null) {
            instance = new StateLeftDownDrawingLine(controller);
        }
        
        instance.controller = controller;
        instance.positionButtonPressed = positionButtonPressed;
        instance.object = object;
        instance.action = action;
        
        // On entry a begin-mouse-move job is queued and repainted at once, before any move
        // arrives.
        controller.addJobBeginMouseMove();
        
        controller.doRepaint();
        
        return instance;
        
    }
    
    
    
    @Override
    public void ESCpressed() {
        // Undoes the setObjectToDraw made by StateIdleBeforeDrawingLine before the tool is
        // deselected.
        controller.getStateInfo().setObjectToDraw(null);
        action.setSelected(false);
        controller.stateChanged(StateIdle.enter(controller));
    }
    
    @Override
    public void keyboardpressed (KeyEvent e) {	
    }
    
    
    
    @Override
    public void mouseLeftDown (MouseEvent e, MouseDocumentInfo info){
        // there should not be repeats 
    }
    
    
    /**
     * A release with no move in between ends drawing exactly as ESC does.
     */
    @Override
    public void mouseLeftUp (MouseEvent e, MouseDocumentInfo info) {
        // this action is now finished
        ESCpressed();
    }
    
    /**
     * Every move leaves this state, so it lasts only until the first move or release.
     */
    @Override
    public void mouseMoved (MouseEvent e, MouseDocumentInfo info) {
        
        controller.stateChanged(StatePullDrawingLine.enter(controller, positionButtonPressed, object, action));
    }
    
    
    @Override
    public void mouseRightDown (MouseEvent e, MouseDocumentInfo info){
        
    }
    
    
    @Override
    public void mouseRightUp (MouseEvent e, MouseDocumentInfo info) {
        
    }
    
    @Override
    public void keyTyped(KeyEvent e) {}

}
