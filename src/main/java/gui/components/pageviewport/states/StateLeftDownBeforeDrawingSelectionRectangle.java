/*
 * Holds a left press on empty page space until the pointer moves or the button is released. A
 * release without a move unmarks all objects and returns to idle with a full repaint. A move in
 * edit mode switches to StateLeftDownDrawingSelectionRectangle with the stored press point and
 * page. In any other mode moves are ignored, so the press ends as a deselecting click.
 */
package gui.components.pageviewport.states;

import document.MyPage;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import init.Settings;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateLeftDownBeforeDrawingSelectionRectangle extends AbstractState {
    
    private PageViewPortController controller;
    /**
     * A single reused instance; enter overwrites its press point, page and controller.
     */
    private static StateLeftDownBeforeDrawingSelectionRectangle instance;
    
    private PointDouble positionButtonPressed;
    private MyPage page;
    
    private StateLeftDownBeforeDrawingSelectionRectangle (PageViewPortController controller) {
        this.controller = controller;
    }
    
    public static AbstractState enter (PageViewPortController controller, 
            PointDouble positionButtonPressed,  
            MyPage page) {
        
        if (instance == null) 
            instance = new StateLeftDownBeforeDrawingSelectionRectangle(controller);
        
        instance.controller = controller;
        // StateIdle passes info.getPPage() here as the press point.
        instance.positionButtonPressed = positionButtonPressed;
        instance.page = page;
        return instance;
        
    }
    
    
    
    @Override
    public void ESCpressed() {
        // Repaints everything before going idle. This is also the exit path after a release.
        controller.addJobPaintAll();
        controller.doRepaint();
        controller.stateChanged(StateIdle.enter(controller));
    }
    
    @Override
    public void keyboardpressed (KeyEvent e) {	
    }
    
    
    @Override
    public void mouseLeftDown (MouseEvent e, MouseDocumentInfo info){
        // mouse left down does not repeat as long
        // as it is pressed down
    }
    
    
    @Override
    public void mouseLeftUp (MouseEvent e, MouseDocumentInfo info) {
        
        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
        
        // A click on empty space without dragging unmarks every object before leaving.
        stateInfo.clearMarkedObjects();
        
        ESCpressed();		// does addJobPaintAll() and doRepaint()	
        
    }
    
    /**
     * The first qualifying move hands over at once; no distance is checked, so even a one-pixel
     * move starts the rectangle.
     */
    @Override
    public void mouseMoved (MouseEvent e, MouseDocumentInfo info) {	
        // the selection rectangle is only drawn in edit mode
        
        if (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit)
            controller.stateChanged(StateLeftDownDrawingSelectionRectangle.enter(controller, positionButtonPressed, page));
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
