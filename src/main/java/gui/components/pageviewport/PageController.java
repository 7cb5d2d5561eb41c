/*
 * Links one document page to the pixel box it fills in the viewport panel and paints it there. The
 * four pixel edges are inclusive and give the width, height and page rectangle. Painting hands the
 * viewport's graphic context, switched to page coordinates, to a G2dRenderer and switches it back
 * to panel coordinates afterwards. The page's snap positions are kept here too, rebuilt from each
 * object except the one being moved, plus the horizontal centre of the page.
 */
package gui.components.pageviewport;

import document.MyGroup;
import document.MyObject;
import document.MyPage;
import document.Renderable;

import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import renderer.g2dRenderer.G2dRenderer;

import util.math.PointInt;

public class PageController{



private int leftPixel,topPixel,rightPixel,bottomPixel;

 private MyPage page;
 private PageViewPortController pageViewPortController; //the control for the viewport, who is showing this page
 
 private SnapPositions snapPositions;

public PageController(MyPage page, PageViewPortController pageViewPortController){
this.page=page;
this.pageViewPortController=pageViewPortController;
snapPositions=new SnapPositions(page);
}
public int getBottomPixel() {
	return bottomPixel;
}
public void setBottomPixel(int bottomPixel) {
	this.bottomPixel = bottomPixel;
}
public int getRightPixel() {
	return rightPixel;
}
public void setRightPixel(int rightPixel) {
	this.rightPixel = rightPixel;
}
public int getLeftPixel() {
	return leftPixel;
}

/**
 * Edges are inclusive, so left 10 and right 19 give width 10; getHeight works the same way.
 */
public int getWidth(){
   return rightPixel-leftPixel+1;	
}


public int getHeight(){
   return bottomPixel-topPixel+1;	
}


public void setLeftPixel(int leftPixel) {
	this.leftPixel = leftPixel;
}
public int getTopPixel() {
	return topPixel;
}
public void setTopPixel(int topPixel) {
	this.topPixel = topPixel;
}

public MyPage getPage() {
    return page;
}

public void setPage(MyPage page) {
    this.page = page;
}

public PointInt getTopLeft(){
  return new PointInt(leftPixel,topPixel);	
}


    /**
     * With onlyBelowMarkedObjects only what lies under the marked objects is rendered, optionally
     * with copies of them; otherwise the whole page is rendered.
     */
    public void paint(Graphics2D g2d,boolean onlyBelowMarkedObjects,boolean paintCopyOfMarkedObjects) {
        
        ViewportGraphicContext vgc= pageViewPortController.getPageViewport().getViewPortGraphicContext(page,g2d,null);
        vgc.setPageCoordinates(true);
        
        G2dRenderer renderer= new G2dRenderer(vgc);
        if (onlyBelowMarkedObjects){
             renderer.renderBelowObject(page, paintCopyOfMarkedObjects);
        }
        else{
            renderer.render(page, false);
        }
        
        vgc.setPanelCoordinates();
    }
    
    /**
     * Gets rectangle of the page in panel coordinates
     * @return
     */
    public Rectangle getPageRectangle(){
      // Subtracting 1 again makes the rectangle's right edge land on rightPixel: left 10, right 19
      // gives x 10, width 9, ending at 19.
      Rectangle rectangle=new Rectangle(getLeftPixel(),getTopPixel(),getWidth()-1,getHeight()-1);
      return rectangle;
    }

    /**
     * get the pointer to the array where snapPositions are stored.
     * @return
     */
    public SnapPositions getSnapPositions() {
        return snapPositions;
    }
    
    /**
     * clears snapPositions
     */
    public void clearSnapPositions(){
        snapPositions.clearPositions();
    }
    
    /**
     * renews snap positions
     */
    public void renewSnapPositions(MyObject excludedObject){
        clearSnapPositions();
        // For a group, its direct members are excluded as well, so a moved group does not snap to
        // its own parts.
        if (excludedObject!=null && excludedObject.getType()==Renderable.ObjectType.group){
            MyGroup group=(MyGroup)excludedObject;
            for(MyObject object:page.objects){
               if (object!=excludedObject && group.getObjects().contains(object)==false){
                  object.getSnapPositions(snapPositions);
               }
            }
        }
        else{
            for(MyObject object:page.objects){
               if (object!=excludedObject){
                  object.getSnapPositions(snapPositions);
               }
            }  
        }
        
        // Adds a position at half the page width in cm, tagged horizontalCenter, then marks the
        // list non-empty even when the page has no objects.
        snapPositions.addPosition(page.getWidthcm()/2.0,2,SnapPositions.Type.horizontalCenter,null);
        snapPositions.setEmpty(false);
    }
    
    /**
     * draws active snap positions
     * @param g2d
     */
    public void drawActiveSnapPositions(Graphics2D g2d){
        snapPositions.drawActiveSnapLines(g2d);
    }
}
