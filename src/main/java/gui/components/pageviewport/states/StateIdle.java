/*
 * Default state of the page viewport, used while no button is held and no drawing tool is active.
 * Keys go to the object that holds keyboard focus; with no focus, Delete removes the marked
 * objects. Mouse moves set the cursor and the highlighted handle. A left or right press checks
 * what lies under the pointer, in this order: a handle, then a link, text, an object or the empty
 * page. It then hands control to the matching press state. Edit mode allows everything; otherwise
 * each object's fill-in setting decides. Focus and marks live in the controller's shared
 * MarkedObjectsAndHandles.
 */
package gui.components.pageviewport.states;

import commands.deleteobjectscommand.DeleteObjectsCommand;

import document.AbstractKeyboardFocusable;
import document.MyObject;
import document.text.MyTextField;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import init.Settings;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;
import util.math.PointInt;

public class StateIdle extends AbstractState {

    private PageViewPortController controller;
    /**
     * One instance serves every controller; enter points it at the calling controller before
     * returning it.
     */
    private static StateIdle instance;

    private StateIdle (PageViewPortController controller) {
        this.controller = controller;
    }

    /**
     * Snap positions are cleared each time idle is entered. The drawing states rebuild a page's
     * snap positions on their next move when they find them empty.
     */
    public static AbstractState enter (PageViewPortController controller) {
        
        controller.clearAllSnapPositions();
        if (instance == null) {
            instance = new StateIdle(controller);
        }
        instance.controller = controller;
        
        return instance;
        
    }

    @Override
    public void ESCpressed() {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        AbstractKeyboardFocusable akf = stateInfo.getKeyboardFocusableObject();

        if (akf != null) {
            akf.ESCPressed();
        }

    }

    @Override
    public void keyboardpressed (KeyEvent e) {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        AbstractKeyboardFocusable akf = stateInfo.getKeyboardFocusableObject();

        if (akf != null) {

            // Locks the focused object while it handles the key. keyTyped takes the same lock, so
            // the two handlers never run on it at once.
            synchronized (akf) {

                akf.keyboardpressed(e, controller);
            }
        }
        else {

            // Without keyboard focus only Delete has an effect; every other key is ignored.
            switch (e.getKeyCode()) {

            case KeyEvent.VK_DELETE:

                new DeleteObjectsCommand(stateInfo);				// deletes all marked objects

                stateInfo.getHandlesOfMarkedObjects();
                // Repaints the whole page so the deleted objects disappear. Then resets the
                // cursor, which mouseMoved may have set to hand or move over those objects.
                controller.addJobPaintAll();
                controller.doRepaint();
                controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                break;


            default:
                break;
            }
        }
    }


    @Override
    public void mouseLeftDown (MouseEvent e, MouseDocumentInfo info) {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        // In edit mode everything may be changed; otherwise each object's own fill-in setting
        // decides.
        boolean isEditingAllowed = Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit;

        // Handles of marked objects are checked before objects, so a handle wins over whatever
        // lies under it. Without permission the press is ignored and the state stays idle.
        if (info.getHandle() != null) {

            if (isEditingAllowed || info.getHandle().getOriginalObject().getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed) {

                controller.stateChanged(StateLeftDownOnHandle.enter(controller, new PointDouble(info.getXCm(), info.getYCm()), info.getHandle()));

            }
        }
        else {	// no handle of a marked object clicked.. 

            MyObject mo = info.getObject(); // the object that is at the mouse position
            boolean linkPressed = false;

            // Set for an object that is denied in fill-in mode. Such a press then takes the
            // empty-page path below, as a link press does.
            boolean fillinModeAndLockedObject = false;

            if (mo != null) { 	

                if (mo.getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.denied && !isEditingAllowed) {

                    fillinModeAndLockedObject = true;
                }

                if (mo instanceof MyTextField) {	// if this is a link is decided here..

                    MyTextField mtf = ((MyTextField) mo);
                    linkPressed = mtf.isOverMenu(info.getPPage());

                    if (linkPressed)					// links on textfields get activated directly
                        mtf.mouseLeftDown(info.getPPage(), info.getPPanel(), e.isShiftDown(), controller);
                }

            }

            // Only an unlocked object that is not a link goes on. A null object, a locked object
            // or a link press falls to the else branch, which clears focus like a click on empty
            // page.
            if (mo != null && !fillinModeAndLockedObject && !linkPressed) {

                // In fill-in mode only objects that are not denied reach here. If an object's
                // setting is not allowed either, the press does nothing.
                if (isEditingAllowed || mo.getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed) {

                    AbstractKeyboardFocusable kf = info.getKeyboardFocusableIfInsideText();

                    if (kf != null && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == 0) {										// typing into text happens when clicking over a text (except when CTRL is pressed)

                        AbstractKeyboardFocusable skf = stateInfo.getKeyboardFocusableObject();

                        // The viewport takes input focus so it receives the keystrokes that
                        // follow.
                        controller.getPageViewport().grabFocus();

                        if (kf != skf) 															// KeyboardfocusableObject did change
                            stateInfo.setKeyboardFocusableObject(kf);								// keyboardfocusableObject != null !

                        // The text gets the press first, with the shift flag. Then
                        // StateLeftDownOnTextfield takes over with the same text and press point.
                        kf.mouseLeftDown(info.getPPage(), info.getPPanel(), e.isShiftDown(), controller);

                        controller.stateChanged(StateLeftDownOnTextfield.enter(controller, info.getPPage(), kf));
                    }
                    else {

                        // A press on the object but outside its text, or with CTRL held, ends text
                        // editing: the text cursor is switched off and keyboard focus is cleared.
                        controller.getCursorController().setEnabled(false);
                        stateInfo.setKeyboardFocusableObject(null);								// keyboardfocusableObject null

                        // In fill-in mode keyboard-focusable objects are never picked up as
                        // objects. Example: a CTRL press on an allowed keyboard-focusable object
                        // in fill-in mode clears focus and leaves the state idle.
                        if (isEditingAllowed || (mo.getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed 
                                && !(mo instanceof AbstractKeyboardFocusable))) {

                            controller.stateChanged(StateLeftDownOnObject.enter(controller, new PointDouble(info.getXCm(), info.getYCm()), info.getObject()));	
                        }

                    }
                }
            }
            else {
                // Reached for an empty page, a locked object or a link press. Text editing ends.
                // On a page a selection rectangle may start; off any page the state stays idle.
                controller.getCursorController().setEnabled(false);
                stateInfo.setKeyboardFocusableObject(null);

                if (info.getPage() != null) {

                    // Passes info.getPPage() as the press position, together with the page under
                    // the pointer.
                    controller.stateChanged(StateLeftDownBeforeDrawingSelectionRectangle.enter(controller, info.getPPage(), info.getPage()));
                }
            }
        }
    }

    @Override
    public void mouseLeftUp (MouseEvent e, MouseDocumentInfo info) {
        // nothing to do
    }

    /**
     * Follows the same handle-then-object order as the left press. Text handling goes on only when
     * the clicked text already holds focus. Any other allowed right press on an object clears
     * focus and enters StateRightDownOnObject.
     */
    @Override
    public void mouseRightDown (MouseEvent e, MouseDocumentInfo info) {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        boolean isEditingAllowed = Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit; // is page edit-able

        if (info.getHandle() != null) {

            if (isEditingAllowed || info.getHandle().getOriginalObject().getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed) {

                controller.stateChanged(StateRightDownOnHandle.enter(controller, new PointDouble(info.getXCm(), info.getYCm()), info.getHandle()));

            }

        }
        else {	// no handle of a marked object clicked.. 

            if (info.getObject() != null) { 

                MyObject mo = info.getObject();

                if (isEditingAllowed || mo.getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed) {

                    AbstractKeyboardFocusable kf = info.getKeyboardFocusableIfInsideText();

                    if (kf != null && stateInfo.getKeyboardFocusableObject() == kf) {										// right click inside the text that already has the keyboard focus

                        AbstractKeyboardFocusable skf = stateInfo.getKeyboardFocusableObject();

                        if (kf != skf) 															// KeyboardfocusableObject did change
                            stateInfo.setKeyboardFocusableObject(kf);								// set to the new keyboardfocusabe

                        // Forwards the right press to the focused text, which keeps focus; no
                        // state change follows.
                        kf.mouseRightDown(info.getPPage(), e.isShiftDown(), controller);

                    }
                    else {

                        controller.getCursorController().setEnabled(false);
                        stateInfo.setKeyboardFocusableObject(null);

                        controller.stateChanged(StateRightDownOnObject.enter(controller, new PointDouble(info.getXCm(), info.getYCm()), info.getObject()));	
                    }

                }

            }
            else {
                // A right press off any object ends text editing. Only edit mode then enters
                // StateRightDownOnPageBackground; in fill-in mode nothing more happens.
                controller.getCursorController().setEnabled(false);
                stateInfo.setKeyboardFocusableObject(null);

                if (isEditingAllowed)
                    controller.stateChanged(StateRightDownOnPageBackground.enter(controller, new PointDouble(info.getXCm(), info.getYCm())));
            }
        }
    }

    @Override
    public void mouseRightUp (MouseEvent e, MouseDocumentInfo info) {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        // Only a focused MyTextField gets the right release, with the integer pointer coordinates
        // from info.getX and getY.
        AbstractKeyboardFocusable akf = stateInfo.getKeyboardFocusableObject();

        if (akf != null)
            if (akf instanceof MyTextField) {

                akf.mouseRightUp(info.getPPage(), new PointInt(info.getX(), info.getY()), e.isShiftDown(), controller);
            }

    }


    /**
     * Picks the cursor by the same priority as a press: an allowed handle gives hand and is
     * highlighted, a link gives hand, text without CTRL gives the text cursor, a movable object
     * gives move, and anything else gives the default.
     */
    @Override
    public void mouseMoved (MouseEvent e, MouseDocumentInfo info) {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        boolean isEditingAllowed = Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit;


        if (info.getHandle() != null) {

            // Over a handle that may not be edited, neither the cursor nor the highlighted handle
            // changes.
            if (isEditingAllowed || info.getHandle().getOriginalObject().getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed) {

                controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

                stateInfo.setHighlightedHandle(info.getHandle());
            }
        }
        else {

            stateInfo.setHighlightedHandle(null);

            MyObject mo = info.getObject();

            boolean isOverLink = false;

            if (mo instanceof MyTextField) {			// do we point on an active link in a MyTextField..

                MyTextField tf = ((MyTextField) mo);

                isOverLink = tf.isOverMenu(info.getPPage());

                if (isOverLink)
                    controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

            if (!isOverLink)	{

                if (mo != null && (isEditingAllowed || info.getObject().getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed)) { 
                    // we point on (selectable) object 

                    AbstractKeyboardFocusable kf = info.getKeyboardFocusableIfInsideText();

                    if (kf != null && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == 0) {													// over a text: text cursor (except when CTRL is pressed)

                        controller.getPageViewport().setCursor(kf.getTextCursor());
                        kf.mouseMoved(info.getPPage(), e, controller);
                    }
                    else 
                        if (isEditingAllowed || (mo.getIsEditingAllowedInFillinModus() == MyObject.EditingAllowedInFillinModus.allowed 
                        && !(mo instanceof AbstractKeyboardFocusable))) { 

                            // The move cursor appears only where a press would start
                            // StateLeftDownOnObject. In fill-in mode, a keyboard-focusable object
                            // under CTRL or outside its text keeps whatever cursor was last set.
                            controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        }

                }
                else
                    controller.getPageViewport().setCursor(Cursor.getDefaultCursor());

            }
        }
    }


    /**
     * TAB moves keyboard focus to the next tab object, Shift+TAB to the previous one; a null
     * neighbour keeps the current focus. Other keys go to the focused object; when its keyTyped
     * returns true, focus advances to the next tab object.
     */
    @Override
    public void keyTyped(KeyEvent e) {

        MarkedObjectsAndHandles stateInfo = controller.getStateInfo();

        AbstractKeyboardFocusable akf = stateInfo.getKeyboardFocusableObject();

        if (akf != null) {

            // VK_TAB equals the tab character, so it also matches getKeyChar.
            if (e.getKeyChar() == KeyEvent.VK_TAB) {

                AbstractKeyboardFocusable newAkf;

                if ((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) != 0)
                    newAkf = akf.getPreviousTabObject();
                else
                    newAkf = akf.getNextTabObject();

                if (newAkf != null) 
                    stateInfo.setKeyboardFocusableObject(newAkf);

            }
            else 
                synchronized (akf) {

                    if (akf.keyTyped(e, controller)) {

                        AbstractKeyboardFocusable newAkf = akf.getNextTabObject();

                        if (newAkf != null) 
                            stateInfo.setKeyboardFocusableObject(newAkf);
                    }
                }
        }

    }

}
