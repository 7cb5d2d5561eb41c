/*
 * Keeps the selection state of a page viewport: the marked objects, which all lie on one page,
 * their handles with at most one of them highlighted, and the single object that holds keyboard
 * focus. Focusing an object empties the marking. Adding, clearing and focusing call
 * setActionState, which enables or disables the copy, paste, alignment, text style, toolbar and
 * context menu actions and picks the scriptable object and the attribute panel object. Handles are
 * rebuilt from the marked objects on request and drawn either straight onto the viewport's
 * graphics or through paint jobs queued on the viewport. Two flags tie focus changes to popup
 * menus and to the Bemerkungs split pane.
 */
package gui.components.pageviewport.states.data;

import document.AbstractKeyboardFocusable;
import document.MarkedObjects;
import document.MyDataSharingObject;
import document.MyObject;
import document.Scriptable;
import document.TextStyleChangeable;
import document.events.Eventtype;
import document.text.MyTextField;

import gui.actions.editgroupzorder.AllowDenyEditingAction;
import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.actions.editgroupzorder.PasteAction;
import gui.actions.objectalignment.ObjectAlignmentBottomAction;
import gui.actions.objectalignment.ObjectAlignmentHorizontalCenterAction;
import gui.actions.objectalignment.ObjectAlignmentHorizontalJustifiedAction;
import gui.actions.objectalignment.ObjectAlignmentLeftAction;
import gui.actions.objectalignment.ObjectAlignmentRightAction;
import gui.actions.objectalignment.ObjectAlignmentTopAction;
import gui.actions.objectalignment.ObjectAlignmentVerticalCenterAction;
import gui.actions.objectalignment.ObjectAlignmentVerticalJustifiedAction;
import gui.actions.textstyle.SetAlignmentCenterAction;
import gui.actions.textstyle.SetAlignmentJustifiedAction;
import gui.actions.textstyle.SetAlignmentLeftAction;
import gui.actions.textstyle.SetAlignmentRightAction;
import gui.actions.textstyle.SetBoldAction;
import gui.actions.textstyle.SetItalicsAction;
import gui.actions.textstyle.SetUnderlinedAction;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.paintjobs.PaintJobDrawHandle;
import gui.components.popupmenus.contextmenu.ContextmenuPopup;
import gui.components.toolbars.CommandBar;
import gui.components.toolbars.DrawBar;
import gui.components.toolbars.EditBar;
import gui.components.toolbars.fontchooser.FontNameChooserComboBox;
import gui.components.toolbars.fontchooser.FontSizeChooserComboBox;

import init.Settings;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;

import util.objectclipboard.ObjectClipboard;

public class MarkedObjectsAndHandles {
    /**
     * Package-private. Supplies the viewport, the cursor controller, the page controllers and the
     * document, and must be assigned before setActionState first runs.
     */
    PageViewPortController pageViewPortController;
    private MarkedObjects markedObjects;
    private ArrayList<HandleController> handles;
    /**
     * The handle drawn highlighted, or null; reset to null whenever the handle list is cleared.
     */
    private HandleController highlightedHandle;
    private MyObject objectToDraw;
    /**
     * The object with keyboard focus, or null; setting a non-null one through
     * setKeyboardFocusableObject empties the marking first.
     */
    private AbstractKeyboardFocusable keyboardFocusableObject;
    /**
     * One-shot flag: when true, the next setKeyboardFocusableObject call only resets it and leaves
     * the focus unchanged.
     */
    private boolean isPopupMenu;
    /**
     * Set when the Bemerkungs panel was open and the newly focused object was not a text field; a
     * later focus on a text field with a TEXTFIELD_CHOOSE_BEMERKUNG script fires that script and
     * clears the flag.
     */
    private boolean openBemerkungsPanelPending;


    public AbstractKeyboardFocusable getKeyboardFocusableObject() {
        return keyboardFocusableObject;
    }
    public void setKeyboardFocusableObject(AbstractKeyboardFocusable focusableObject) {
        // A focus change made while the popup flag is set is swallowed once, so the current focus
        // is kept for that one call.
        if (this.isPopupMenu) {this.isPopupMenu = false; return;}

        // The old object is unfocused even when it is the same as the new one: its cursor paint
        // job is cleared and disabled and OBJECT_LOOSE_FOCUS is fired, then the object is focused
        // again below.
        if (this.keyboardFocusableObject != null) {
            pageViewPortController.getCursorController().addLastClearJobAndSetDisabled();
            this.keyboardFocusableObject.setFocus(false, pageViewPortController);
            this.keyboardFocusableObject.fireEvent(Eventtype.OBJECT_LOOSE_FOCUS);
        }

        this.keyboardFocusableObject = focusableObject;

        if ( focusableObject != null  ) {
            // Focus and marking exclude each other here: the marked objects and their handles are
            // dropped and the whole viewport is repainted.
            if (this.markedObjects.size() > 0) {
                clearMarkedObjects();
                pageViewPortController.addJobPaintAll();
                pageViewPortController.doRepaint();
            }
            focusableObject.setFocus(true, pageViewPortController);

            pageViewPortController.updateCursor(true);

            // The text cursor is enabled only for objects that report a cursor shape.
            if (focusableObject.getCursorShape() != null) {
                pageViewPortController.getCursorController().setEnabled(true);
            }
        }
        else
            pageViewPortController.doRepaint();


        // Runs after the focus field is updated, so copy, paste and the text style actions reflect
        // the new focus.
        setActionState();

        MainPanelController mpc = MainPanelController.getInstance();
        // With the Bemerkungs panel open, a text field that has a TEXTFIELD_CHOOSE_BEMERKUNG
        // script receives that event and any other text field disables the split pane. A
        // non-text-field or null also disables it and sets the pending flag.
        if (mpc.isBemerkungspanelOpen()) {
            if (focusableObject != null && focusableObject instanceof MyTextField) {
                MyTextField tf = (MyTextField) focusableObject;
                if (tf.getScript(Eventtype.TEXTFIELD_CHOOSE_BEMERKUNG) != null)
                    tf.fireEvent(Eventtype.TEXTFIELD_CHOOSE_BEMERKUNG);
                else
                    mpc.enableBemerkungsSplitPane(false);
            } else {
                mpc.enableBemerkungsSplitPane(false);
                this.openBemerkungsPanelPending = true;
            }
        }

        else if (this.openBemerkungsPanelPending && (focusableObject instanceof MyTextField) && ((MyTextField)focusableObject).getScript(Eventtype.TEXTFIELD_CHOOSE_BEMERKUNG) != null) {
            // The panel is not open but a text field with the script was focused after a pending
            // request, so the event is fired now and the request is consumed.
            this.openBemerkungsPanelPending = false;
            ((MyTextField)focusableObject).fireEvent(Eventtype.TEXTFIELD_CHOOSE_BEMERKUNG);
        }

    }


    /**
     * Starts with nothing marked or focused. The controller is stored before setActionState
     * because its fallback branch reads the controller's document. In this state
     * EditPropertiesAction is enabled, since it allows zero marked objects, and paste follows the
     * clipboard.
     */
    public MarkedObjectsAndHandles(PageViewPortController pageViewPortController) {
        markedObjects = new MarkedObjects();
        this.handles = new ArrayList<HandleController>();
        highlightedHandle = null;
        objectToDraw = null;
        keyboardFocusableObject = null;
        this.pageViewPortController = pageViewPortController;
        setActionState();
    }


    /**
     * Empties the marking and the handle list together, then refreshes the actions.
     */
    public void clearMarkedObjects() {
        markedObjects.clear();
        clearHandles();
        setActionState();
    }


    public MarkedObjects getMarkedObjects() {
        return markedObjects;
    }


    /**
     * Returns the live list. getHandlesOfMarkedObjects fills it in place and clearHandles empties
     * it, so holders of this reference see those changes.
     */
    public ArrayList<HandleController> getHandles() {
        return handles;
    }


    public void clearHandles() {
        handles.clear();
        highlightedHandle = null;
    }


    /**
     * Paints every handle straight onto the viewport's current graphics, outside the normal paint
     * cycle; the graphics object is disposed only if one was obtained.
     */
    public void drawHandles() {
        PageViewport pageViewPort = pageViewPortController.getPageViewport();
        Graphics2D g2d = (Graphics2D) pageViewPort.getGraphics();
        drawHandles(g2d);
        if (g2d != null) g2d.dispose();
    }


    /**
     * Redraws one handle on fresh graphics: the background image under the handle's bounds is
     * restored with fast, non-antialiased hints, then the handle is drawn with antialiasing and
     * quality hints.
     */
    public void drawHandle(HandleController handle) {
        PageViewport pageViewPort = pageViewPortController.getPageViewport();
        Graphics2D g2d = (Graphics2D) pageViewPort.getGraphics();

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        pageViewPort.repaintRectangleWithBackgroundimage(handle.getBounds(),g2d);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON  );
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

        handle.draw(g2d);
        g2d.dispose();
    }


    /**
     * Does not dispose g2d; the caller owns it.
     */
    public void drawHandles(Graphics2D g2d) {
        for (HandleController handle : handles) {
            handle.draw(g2d);
        }
    }


    /**
     * Rebuilds the handles from scratch. clearHandles also drops the highlighted handle, and the
     * marked objects' metrics are set before MarkedObjects adds its handles for the viewport into
     * the list.
     */
    public void getHandlesOfMarkedObjects() {
        clearHandles();
        markedObjects.setMetrics();
        markedObjects.getHandles(handles, pageViewPortController.getPageViewport());
    }


    /**
     * Marking is limited to one page: the first object fixes the page, and later objects from
     * another page are ignored without refreshing the actions. Handles are not rebuilt here.
     */
    public void addMarkedObject(MyObject object) {

        if (markedObjects.size() > 0) {
            if (markedObjects.getPage() == object.getPage()) {
                markedObjects.add(object);
                setActionState();
            }
        } else {
            markedObjects.add(object);
            markedObjects.setPage(object.getPage());
            setActionState();
        }
    }


    /**
     * Membership uses the list's contains, that is equals on the marked objects.
     */
    public boolean isMarked(MyObject object) {
        return markedObjects.getObjects().contains(object);
    }


    public HandleController getHighlightedHandle() {
        return highlightedHandle;
    }


    /**
     * Moves the highlight: the previous handle is unhighlighted and the new one highlighted, each
     * gets a PaintJobDrawHandle, and the union of both bounds is repainted. Passing the handle
     * already highlighted, or null when none is highlighted, does nothing. Example: old bounds
     * (10,10,8,8) and new bounds (50,10,8,8) give the repaint rectangle (10,10,48,8).
     */
    public void setHighlightedHandle(HandleController highlightedHandle) {
        PageViewport viewport = pageViewPortController.getPageViewport();
        Rectangle repaintRect = null;

        if (this.highlightedHandle != null)
            repaintRect = this.highlightedHandle.getBounds();
        if (highlightedHandle != null) {
            if (repaintRect == null)
                repaintRect = highlightedHandle.getBounds();
            else
                repaintRect.add(highlightedHandle.getBounds());
        }

        // Inside this branch the two handles differ, so at least one is non-null and repaintRect
        // is set.
        if (this.highlightedHandle != highlightedHandle) {
            if (this.highlightedHandle != null) {
                this.highlightedHandle.setHighlightState(false);
                PaintJobDrawHandle job = new PaintJobDrawHandle(this.highlightedHandle);
                viewport.addJob(job);
            }
            if (highlightedHandle != null) {
                highlightedHandle.setHighlightState(true);
                this.highlightedHandle = highlightedHandle;
                PaintJobDrawHandle job = new PaintJobDrawHandle(this.highlightedHandle);
                viewport.addJob(job);
            }
            viewport.repaint(repaintRect);
            // Assigned after the branch as well, so passing null clears the field.
            this.highlightedHandle = highlightedHandle;
        }
    }


    public MyObject getObjectToDraw() {
        return objectToDraw;
    }


    public void setObjectToDraw(MyObject objectToDraw) {
        this.objectToDraw = objectToDraw;
    }


    /**
     * Looks up the controller of the page recorded when the first object was marked.
     */
    public PageController getMarkedObjectsPageController() {
        return pageViewPortController.getPageController(this.markedObjects.getPage());
    }


    /**
     * Only removes the object from the marking; the handles and action states stay as they are
     * until the caller refreshes them.
     */
    public void unMarkObject(MyObject object) {
        markedObjects.remove(object);
    }


    /**
     * Same effect as unMarkObject.
     */
    public void removeMarkedObject(MyObject object) {
        markedObjects.remove(object);
    }

    public PageViewPortController getPageViewPortController() {
        return pageViewPortController;
    }


    /**
     * Recomputes the enabled state of each selection-dependent action from the focused object and
     * from the number and types of the marked objects. Example with two marked shapes and no
     * focus: copy, cut, the edit bar and object alignment are on, while equal spacing (needs
     * three), properties (needs at most one) and the character styles (need focus) are off.
     */
    public void setActionState() {
        // Copy und Cut Action
        if (getKeyboardFocusableObject() == null && markedObjects.size() > 0 ||
            getKeyboardFocusableObject() != null &&  getKeyboardFocusableObject().hasMarking()) {
            // Because && binds tighter than ||, copy and cut need either marked objects with
            // nothing focused, or a focused object that has a marking of its own.
            CopyAction.getInstance().setEnabled(true);
            CutAction.getInstance().setEnabled(true);
        } else {
            CopyAction.getInstance().setEnabled(false);
            CutAction.getInstance().setEnabled(false);
        }

        // Paste Action
        PasteAction.getInstance().setEnabled(getKeyboardFocusableObject() != null  ||  ObjectClipboard.getInstance().hasContent());

        // Ebene / Zorder - Toolbar /  Contextmenü
        if (markedObjects.size() > 0) {
            EditBar.getInstance().setEnabled(true);
            ContextmenuPopup.getMenuForeGroundBackGround().setEnabled(true);

            //############################ AUSFÜLLBARKEIT
           AllowDenyEditingAction.getInstance().setEnabled(true);
           // The toggle shows the fill-in editing flag that MarkedObjects reports for the current
           // marking.
           AllowDenyEditingAction.setState(markedObjects.getIsEditingAllowedInFillinModus());
            //############################ AUSFÜLLBARKEIT

        } else {
            EditBar.getInstance().setEnabled(false);
            ContextmenuPopup.getMenuForeGroundBackGround().setEnabled(false);
            //############################ AUSFÜLLBARKEIT
            AllowDenyEditingAction.getInstance().setEnabled(false);
            //############################ AUSFÜLLBARKEIT
        }


        // The fill colour, the line styles and the command bar buttons follow whether anything is
        // marked.
        DrawBar.getInstance().setFillColorChooserEnabled(markedObjects.size() > 0);
        DrawBar.getInstance().setLineStylesEnabled(markedObjects.size() > 0);

        CommandBar.getInstance().setButtonsEnabled(markedObjects.size() > 0);


        // Objekteigenschaften - Action/ContextMenu
        EditPropertiesAction.getInstance().setEnabled((markedObjects.size() == 1 || markedObjects.size() == 0) && getKeyboardFocusableObject()==null);

        // Textfeldausrichtung vertikal - Contextmenu
        if (markedObjects.size() == 1 && markedObjects.get(0) instanceof TextStyleChangeable
            && getKeyboardFocusableObject()==null)
            ContextmenuPopup.getMenuTextfieldVerticalAlignment().setEnabled(true);
        else
            ContextmenuPopup.getMenuTextfieldVerticalAlignment().setEnabled(false);

        // Ausrichtung - ContextMenu und Actions
        if (markedObjects.size() > 1 && keyboardFocusableObject==null) {
            // Aligning needs at least two marked objects and no focus.
            ObjectAlignmentLeftAction.getInstance().setEnabled(true);
            ObjectAlignmentRightAction.getInstance().setEnabled(true);
            ObjectAlignmentTopAction.getInstance().setEnabled(true);
            ObjectAlignmentBottomAction.getInstance().setEnabled(true);
            ObjectAlignmentHorizontalCenterAction.getInstance().setEnabled(true);
            ObjectAlignmentVerticalCenterAction.getInstance().setEnabled(true);
            ContextmenuPopup.getMenuAlignment().setEnabled(true);
        } else {
            ObjectAlignmentLeftAction.getInstance().setEnabled(false);
            ObjectAlignmentRightAction.getInstance().setEnabled(false);
            ObjectAlignmentTopAction.getInstance().setEnabled(false);
            ObjectAlignmentBottomAction.getInstance().setEnabled(false);
            ObjectAlignmentHorizontalCenterAction.getInstance().setEnabled(false);
            ObjectAlignmentVerticalCenterAction.getInstance().setEnabled(false);
            ContextmenuPopup.getMenuAlignment().setEnabled(false);
        }

        // Gleichabstand - Action neben Ausrichtungsaction
        if (markedObjects.size() > 2 && getKeyboardFocusableObject() == null) {
            // Equal spacing needs at least three marked objects and no focus.
            ObjectAlignmentHorizontalJustifiedAction.getInstance().setEnabled(true);
            ObjectAlignmentVerticalJustifiedAction.getInstance().setEnabled(true);
        }
        else {
            ObjectAlignmentHorizontalJustifiedAction.getInstance().setEnabled(false);
            ObjectAlignmentVerticalJustifiedAction.getInstance().setEnabled(false);
        }

        // Textausrichtung - enable in ContextMenu
        if ( getKeyboardFocusableObject() != null ||
            (markedObjects.size() == 1 && (markedObjects.get(0) instanceof TextStyleChangeable) && !(markedObjects.get(0) instanceof MyTextField)))
        {
            // Text alignment applies to the focused object, or to a single marked
            // TextStyleChangeable that is not a MyTextField.
            SetAlignmentCenterAction.getInstance().setEnabled(true);
            SetAlignmentJustifiedAction.getInstance().setEnabled(true);
            SetAlignmentRightAction.getInstance().setEnabled(true);
            SetAlignmentLeftAction.getInstance().setEnabled(true);

        }
        else {
            SetAlignmentCenterAction.getInstance().setEnabled(false);
            SetAlignmentJustifiedAction.getInstance().setEnabled(false);
            SetAlignmentRightAction.getInstance().setEnabled(false);
            SetAlignmentLeftAction.getInstance().setEnabled(false);
        }


        // Text fett, kursiv, unterstrichen
        // FontName, Fontsize

        boolean isKeyboardFocusableObject = getKeyboardFocusableObject() != null;

        // The character styles and the font choosers act only on a focused object.
        SetBoldAction.getInstance().setEnabled(isKeyboardFocusableObject);
        SetItalicsAction.getInstance().setEnabled(isKeyboardFocusableObject);
        SetUnderlinedAction.getInstance().setEnabled(isKeyboardFocusableObject);
        FontNameChooserComboBox.getInstance().setEnabled(isKeyboardFocusableObject);
        FontSizeChooserComboBox.getInstance().setEnabled(isKeyboardFocusableObject);


        // Scriptable: fokussiertes Objekt, sonst einzelnes markiertes Objekt, sonst das Dokument
        MyObject potentialDataSharingObject = null;

        // Scriptable target: the focused object if it is Scriptable, else a single marked
        // Scriptable, else the document. Only the first two become candidates for the attribute
        // panel.
        if (getKeyboardFocusableObject() != null && getKeyboardFocusableObject() instanceof Scriptable)  {
            MainPanelController.getInstance().setScriptable(getKeyboardFocusableObject());
            potentialDataSharingObject = getKeyboardFocusableObject();
        }

        else if (markedObjects.size() == 1 && markedObjects.get(0) instanceof Scriptable) {
            MainPanelController.getInstance().setScriptable(markedObjects.get(0));
            potentialDataSharingObject = markedObjects.get(0);
        }

        else
            MainPanelController.getInstance().setScriptable(pageViewPortController.getDocument());


        // Attributepanel nur im Editmodus
        if (Settings.getInstance().isEditMode()) {

            // Set namedObject
            // Nur setzen, wenn das Objekt ein MyDataSharingObject ist
            if (potentialDataSharingObject != null && potentialDataSharingObject instanceof MyDataSharingObject) {
                // Outside edit mode the attribute panel is left as it is. Inside edit mode the
                // named object is cleared whenever the candidate is missing or is not a
                // MyDataSharingObject, which includes the document fallback.
                MainPanelController.getInstance().getAttributePanelController().
                    setNamedObject((MyDataSharingObject)(potentialDataSharingObject));
            }
            else {
                MainPanelController.getInstance().getAttributePanelController().
                    setNamedObject ( null);
            }
        }
    }


    /**
     * Arms the one-shot skip in setKeyboardFocusableObject.
     */
    public void setPopupMenu(boolean isPopupMenu) {
        this.isPopupMenu = isPopupMenu;
    }


    public void setOpenBemerkungsPanelPending(boolean openBemerkungsPanelPending) {
        this.openBemerkungsPanelPending = openBemerkungsPanelPending;
    }
}
