/*
 * Tool state after a rectangle tool is picked and before the button goes down. Entering parks the
 * object off the page, clears selection and focus, and shows a crosshair. Each move snaps the
 * pointer, first to grid and artificial lines and then to the page's snap positions. A press on a
 * page makes the object the one to draw on that page and passes the snapped point to
 * StateLeftDownDrawingRectangle. A press off any page, or ESC, deselects the tool action and goes
 * back to idle.
 */
package gui.components.pageviewport.states;

import document.MyObject;
import document.MyPage;

import gui.actions.MyAction;
import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateIdleBeforeDrawingRectangle extends AbstractState {
    
    private PageViewPortController controller;
    /**
     * Shared instance; each enter replaces its object, action and controller.
     */
    private static StateIdleBeforeDrawingRectangle instance;
    
    private PointDouble pos; // position of mouse pointer for projecting the 
    //rectangle at mouse position even before mouse
    //has been pressed    
    
    private MyObject object;
    private MyAction action;
    
    
    private StateIdleBeforeDrawingRectangle (PageViewPortController controller) {
        this.controller = controller;
    }
    
    public static AbstractState enter (PageViewPortController controller, 
            MyObject object, 
            MyAction action) {
        
        if (instance == null) {
            instance = new StateIdleBeforeDrawingRectangle(controller);
        }
        
        instance.object = object;
        object.setMidX(-100.0); // start the object outside the page
        object.setMidY(-100.0);
        instance.action = action;
        instance.controller = controller;
        
        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
        
        // No marked object or focused text survives into drawing mode; the text cursor is also
        // turned off.
        stateInfo.clearMarkedObjects();
        
        controller.getCursorController().setEnabled(false);
        stateInfo.setKeyboardFocusableObject(null);
        
        controller.getPageViewport().setCursor(
            Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                
        return instance;
    }
    
    
    
    
    
    @Override
    public void ESCpressed() {
        // Deselects the tool action before returning to idle. mouseLeftDown also calls this when
        // the press is not on a page.
        action.setSelected(false);
        
        controller.stateChanged(StateIdle.enter(controller));
        
    }

    @Override
    public void keyboardpressed (KeyEvent e) {
        // nothing
        
    }

    @Override
    public void mouseLeftDown (MouseEvent e, MouseDocumentInfo info) {
        
        if (info.getPage() != null) {
            
            mouseMoved(e, info); // pos from the press point, also when no move came before
            // The object belongs to the page that was pressed, which may differ from the page of
            // earlier moves.
            object.setPage(info.getPage());
            
            info.getMarkedObjectsAndHandles().setObjectToDraw(object);
            
            
            // The rectangle starts at the snapped press point, not at the raw one.
            controller.stateChanged(
                    StateLeftDownDrawingRectangle.enter(controller, 
                            pos, 
                            object, 
                            action));
        } else {
            ESCpressed();
        }
    }

    @Override
    public void mouseLeftUp (MouseEvent e, MouseDocumentInfo info) {

    }

    @Override
    public void mouseRightDown (MouseEvent e, MouseDocumentInfo info) {
        
    }

    @Override
    public void mouseRightUp (MouseEvent e, MouseDocumentInfo info) {

    }

    @Override
    public void mouseMoved (MouseEvent e, MouseDocumentInfo info) {
        
        // Starts from the unsnapped pointer position each time, so snaps from earlier moves are
        // not carried along.
        pos = new PointDouble(info.getXCm(), info.getYCm());
        
        
        MyPage page = info.getPage();
        
        
        // Without a page under the pointer, pos keeps its raw value and no repaint is requested.
        if (page != null) {
            
            // All guide lines are made inactive before snapping. The grid and artificial-line snap
            // then updates pos and records which axes moved in snapInfo.
            controller.setAllArtificialAndBorderLinesToInactive();
            
            SnapInfo snapInfo = new SnapInfo();
            controller.snapToGridAndArtificialLines(pos, pos, snapInfo);
            
            // Keeps the grid result, since the snapPoint calls below overwrite pos.
            PointDouble posAfterArtificialLineGridSnap = pos.getCopy();
            
            PageController pc = controller.getPageController(page);
            SnapPositions sp = pc.getSnapPositions();
            
            sp.clearActivePositions();
            // An empty snap-position set is refilled with renewSnapPositions(null) before use.
            if (sp.isEmpty()) {
                pc.renewSnapPositions(null);
            }
            
            double maxDistance = controller.getSnapDeltaCm();
            sp.snapPoint(pos, pos, SnapPositions.Type.horizontal, maxDistance);
            sp.snapPoint(pos, pos, SnapPositions.Type.vertical, maxDistance);
            
            // The grid result takes priority on each axis it touched. Example: raw y 2.96 snaps to
            // the grid at 3.0 and then to a snap position at 2.9; y ends at 3.0. An x the grid
            // left alone keeps the snap-position value.
            if (snapInfo.xCoordinateGotSnapped) {
                pos.x = posAfterArtificialLineGridSnap.x;
            }
            
            if (snapInfo.yCoordinateGotSnapped) {
                pos.y = posAfterArtificialLineGridSnap.y;
            }
            
            // Ties the marked objects to the current page, then queues a mouse-move repaint.
            controller.getStateInfo().getMarkedObjects().setPage(page);
            
            controller.addJobMouseMoveUpdate();
            controller.doRepaint();
            
        }

    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

}
