/*
 * Pairs one view with its own new PageScrollPaneController whose viewport controller is bound to
 * that view.
 */
package gui.components.tabbedpane;

import document.view.MyView;

import gui.components.pageviewport.PageScrollPaneController;

/**
 * Class for storing data related to a view.
 */
public class ViewInfo {
    private MyView view;
    private PageScrollPaneController pageScrollPaneController;

    public String getDocumentTooltip() {
        return "";
    }

    public ViewInfo(MyView view) {
        this.view = view;
        // Each entry gets its own controller, so tabs never share a viewport or its state.
        pageScrollPaneController = new PageScrollPaneController();
        pageScrollPaneController.getPageViewPortController().setView(view);
    }

    /**
     * Getter.
     */
    public MyView getView() {
        return view;
    }

    /**
     * Getter.
     */
    public PageScrollPaneController getPageScrollPaneController() {
        return pageScrollPaneController;
    }
}
