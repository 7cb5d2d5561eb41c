/*
 * Carries the mouse position of one viewport event in two forms, an integer panel point and a
 * double page point, together with the page, object and handle found under it.
 * getKeyboardFocusableIfInsideText combines the page point with the pixel scale to decide whether
 * the pointer is over an object's text area.
 */
package gui.components.pageviewport.states.data;

import document.AbstractKeyboardFocusable;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.handles.HandleController;

import util.math.PointDouble;
import util.math.PointInt;

/**
 * Informationen über das Seitenobjekt unter dem Mauszeiger.
 */
public class MouseDocumentInfo {
    private PointInt pPanel;
    MyPage page = null;
    private PointDouble pPage;
    private MyObject object = null;
    private HandleController handle;
    private PageViewPortController controller;
    /**
     * Multiplied by the pick width in pixels to give the hit tolerance passed to isInTextArea.
     */
    private double cmPerPixel;


    public MouseDocumentInfo(PageViewPortController controller, double cmPerPixel) {
        this.cmPerPixel = 0;

        this.controller = controller;
        this.cmPerPixel = cmPerPixel;
    }


    public MyObject getObject() {
        return object;
    }

    public void setObject(MyObject object) {
        this.object = object;
    }

    public MyPage getPage() {
        return page;
    }

    public void setPage(MyPage page) {
        this.page = page;
    }

    /**
     * getX, getY, getXCm and getYCm need their point to be set first; before that they throw
     * NullPointerException.
     */
    public int getX() {
        return pPanel.getX();
    }

    public double getXCm() {
        return pPage.getX();
    }

    public int getY() {
        return pPanel.getY();
    }

    public double getYCm() {
        return pPage.getY();
    }


    /**
     * Stores a copy, unlike setPPanel, which keeps the caller's instance.
     */
    public void setPanelPoint(PointInt pPanel) {
        this.pPanel = pPanel.getCopy();
    }


    public void setPagePoint(PointDouble pPage) {
        this.pPage = pPage.getCopy();
    }


    public PointInt getPPanel() {
        return pPanel;
    }


    public void setHandle(HandleController handle) {
        this.handle = handle;
    }


    public PointDouble getPPage() {
        return pPage;
    }


    public void setPPage(PointDouble page) {
        this.pPage = page;
    }


    public HandleController getHandle() {
        return handle;
    }


    public void setPPanel(PointInt panel) {
        this.pPanel = panel;
    }

    public PageViewPortController getController() {
        return controller;
    }

    public MarkedObjectsAndHandles getMarkedObjectsAndHandles() {
        return controller.getStateInfo();
    }


    /**
     * Returns the object under the pointer only if it is an AbstractKeyboardFocusable and the page
     * point hits its text area, otherwise null. Example: with cmPerPixel 0.05 and a pick width of
     * 4 pixels, the tolerance is 0.2.
     */
    public AbstractKeyboardFocusable getKeyboardFocusableIfInsideText() {
        AbstractKeyboardFocusable kf;

        if (this.object instanceof AbstractKeyboardFocusable) {
            kf = (AbstractKeyboardFocusable) this.object;
            if (kf.isInTextArea(this.pPage, this.cmPerPixel * AbstractKeyboardFocusable.getPickWidthPixel()))
                return kf;
            else
                return null;
        }
        return null;
    }
}
