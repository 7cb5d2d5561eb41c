/*
 * Wraps a PageViewport in a scroll pane whose bars appear only when needed and move 10 pixels per
 * unit step. Focus is kept off the scroll pane and its viewport and given to the page viewport, so
 * keyboard input goes to the page.
 */
package gui.components.pageviewport;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class  PageScrollPane extends JScrollPane{
    private static final long serialVersionUID = -1400596539011974276L;
    private PageScrollPaneController controller;

    
  
    private PageViewport pageViewPort; //the viewport of a paint panel
    
    
    private int scrollIncrement=10;
    
    
    /**
     * constructor to insert a PageViewport in a PageScrollPane
     * @param pageViewPort
     * @param controller
     */
    public  PageScrollPane(PageViewport pageViewPort, PageScrollPaneController controller){
        this.controller=controller;
        
        this.pageViewPort=pageViewPort;
        
        setViewportView(this.pageViewPort);

        setOpaque(true);
       
        setDoubleBuffered(true);
        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

       
        
        verticalScrollBar.setUnitIncrement(scrollIncrement);
        horizontalScrollBar.setUnitIncrement(scrollIncrement);

       getViewport().setBackground(Color.RED);
       getViewport().setOpaque(true);
        
       
       
       // Double buffering is turned on for the scroll pane above but off for its viewport.
       getViewport().setDoubleBuffered(false);
       
       setFocusable(false);//paintPanel.getViewport won't get focus
        getViewport().setFocusable(false);
        pageViewPort.setFocusable(true);
        pageViewPort.grabFocus();
        
       
      
       

       
        
    
       
    }
    
    
    public  PageScrollPaneController getController(){
        return this.controller;
    }
    

    
    protected void paintComponent(Graphics g){
       
        super.paintComponent(g);
        
    }    
    
   

}
