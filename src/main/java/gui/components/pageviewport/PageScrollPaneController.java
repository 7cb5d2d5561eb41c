/*
 * Builds the viewport controller first and then a scroll pane around that controller's viewport,
 * since the pane needs the viewport to exist. It also reports which part of the view is on screen.
 */
package gui.components.pageviewport;

import java.awt.Rectangle;

public class PageScrollPaneController {
    
    
    private PageScrollPane pageScrollPane;
    
    private PageViewPortController pageViewPortController;

    
    public PageScrollPaneController(){
        pageViewPortController=new PageViewPortController(this);

        pageScrollPane=new PageScrollPane(pageViewPortController.getPageViewport(), this);

    }

    public PageScrollPane getPageScrollPane() {
        return pageScrollPane;
    }
    

    public PageViewPortController getPageViewPortController() {
        return pageViewPortController;
    }

    /**
     * Replacing the controller does not rebuild pageScrollPane, which keeps showing the viewport
     * it was built with.
     */
    public void setPageViewPortController(PageViewPortController pageViewPortController) {
        this.pageViewPortController = pageViewPortController;
    }

    /**
     * gets the currently visible part of the viewport
     * @return
     */
    public Rectangle getVisibleRectangle() {
        return pageScrollPane.getViewport().getViewRect();
    }
    
}
