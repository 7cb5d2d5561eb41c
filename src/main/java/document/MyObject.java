/*
 * Abstract base for page objects whose geometry is an unrotated rectangle (midX, midY, width,
 * height) turned by angle about its own center. The setters and transforms that change geometry
 * rebuild the subclass's shape via makeShape and then mark the page dirty, unless the object is a
 * preview copy. Editing handles are placed in page centimetres and converted to viewport pixels.
 * makePreview or copyToPreviewObject produce a flagged copy for interactive edits. Objects save to
 * and load from XML attributes, including a globally counted index. Per-event scripts run in the
 * document's BeanShell interpreter.
 */
package document;

import bsh.EvalError;
import bsh.Interpreter;

import data.scripting.DocumentScriptingContext;
import data.scripting.ScriptableObject;

import document.events.Eventtype;
import document.events.Script;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.DiagonalStretchHandleController;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.handles.HorVertStretchHandleController;
import gui.components.pageviewport.handles.MoveHandleController;
import gui.components.pageviewport.handles.RotateHandleController;
import gui.icons.ViewportIcon;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.math.RectangleDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/*
 * This class is the abstract base class for all MyObjects.
 * It implements among other things
 * - methods to get handles
 * - a method to get the bounding box
 * - has attributes as x, y, width, angle
 */

public abstract class MyObject implements Renderable, Serializable, Scriptable
{
    /**
     * Shared counter for all instances. The constructor takes its value and increments it, and
     * deSerialize raises it past any loaded index. For example, loading index 7 while the counter
     * is 3 sets it to 8, so objects created afterwards never reuse a loaded index.
     */
    private static int nextObjectIndex=1;
    /**
     * The field initializer runs before the constructor body, which then overwrites this with the
     * counter value, so -1 is not seen after construction.
     */
    private int index=-1;  
    /**
     * New objects start as denied.
     */
    private EditingAllowedInFillinModus isEditingAllowedInFillinModus=EditingAllowedInFillinModus.denied;     // Am Ausfüllen des Dokuments teilnehmende Variablen können bearbeitet werden
    private MyLineStyle lineStyle;
    /**
     * Copy used for display while an edit is in progress; null when no preview exists.
     */
    protected MyObject previewObject=null;
    /**
     * When true, every mutator skips setDirty, so changing a preview never marks the page as
     * modified.
     */
    private boolean isPreviewObject=false;
    /**
     * Both handle distances are in screen pixels and are converted to centimetres through the
     * viewport each time a handle is built.
     */
    protected static int handleDistance=14;  // Distance between the handle and the object in px
    private static int rotationHandleDistance=60;   // Distance between the handle to rotate and the object in px
    protected MyPage page;
    protected double midX;     //Mittelpunkt
    protected double midY;     // Es wird immer erst um dem Mittelpunkt gedreht, dann im Koordinatensystem nach rechts und oben verschoben
    protected double width;    //Breite des nicht gedrehten Rechtecks
    protected double height;    //Höhe des nicht gedrehten Rechtecks
    protected double angle;     // Winkel in Radiant, von der x-Achse
    protected Shape shape;      // Die obere 4 Variablen enthalten immer alle möglichen Informationen über die Form, können jederzeit aktualisiert werden (Außer angle)
                                // Für Berechnungen dieses Attribut mittels makeShape neu berechnen
    private ArrayList<ViewportIcon> icons = new ArrayList<>();
    /**
     * Kept null rather than empty: setScriptText sets it back to null when the last script is
     * removed, and copyTo, serialize and getScript all test for null.
     */
    private ArrayList<Script> scripts=null;
    
    // This enumeration defines the directions of the handles
    public static enum HandleDirection
    { topleft, topright, bottomleft, bottomright, top, bottom, left, right 
    }
    
    /**
     * Used by getEdgeRotated; CENTER leaves that coordinate at the midpoint.
     */
    public enum DirectionX
    {   LEFT, CENTER, RIGHT    
    }
    
    public enum DirectionY
    {   TOP, CENTER, BOTTOM    
    }
    
    /**
     * Stored in XML by constant name (toString/valueOf), so renaming a constant makes saved files
     * that use the old name fail to load.
     */
    public enum EditingAllowedInFillinModus
    {   allowed, denied, indefinite, notKnown    // Indefinite: Hier muss der Benutzer noch entscheiden, ob Bearbeiten erlaubt ist
                                                  // notKnown: Derzeit unbekannt, wird von der umgebenden MyVariable erbt.
    }                                             

    
    public abstract void getHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort);    // These method gets the HandleControllers for this object,
                                                                                                             // pageViewPort is neccessary for converting distances
                                                                                                             // and for creating the HandleControllers
    
    public void makePreview()
    {   previewObject=getCopy();    
        // Flags the copy so its own setters do not dirty the page while the user drags it.
        previewObject.setPreviewObject(true);
    }
    
    public boolean hasPreview()
    {    if (previewObject!=null) return true; else return false;  
    }
    
    public void releasePreview()
    {   previewObject=null; 
    }
    
    /**
     * Places the rotate handle on the object's local x-axis, width/2 plus 60 px to the right of
     * the center, turned with the object. If that point lies off the page, the handle is mirrored
     * to the left side and its direction is flipped by π.
     */
    public void getRotateHandle(ArrayList<HandleController> handleList, PageViewport pageViewPort)
    {  double dx=width/2+pageViewPort.pixelTocmX(rotationHandleDistance);
       // This local angle shadows the field; it becomes the handle's direction, not the object's.
       double angle=0;
       double x=midX+dx;
       double y=midY;
       angle=this.angle;
       PointDouble HandleMid=new PointDouble(x,y);
       MyMath.rotate(HandleMid, midX, midY, this.angle);
       // Example at angle 0: midX=18, width=4, page 21 cm wide, and 60 px equal to 1.5 cm. Then
       // x=18+2+1.5=21.5, which is over 21, so x becomes 14.5 and the angle becomes π.
       if ((HandleMid.x<0) || (HandleMid.x>page.getWidthcm()) || (HandleMid.y<0) || (HandleMid.y>page.getHeightcm())) 
       {   // Auf der rechten Seite gibt es keinen Platz zum Ausrichten, daher muss ein Handler auf der linken Seite benutzt werden
           x=midX-dx;
           angle=this.angle+Math.PI;
           HandleMid=new PointDouble(x,y);
           MyMath.rotate(HandleMid, midX, midY, this.angle);
       }
       // The handle position is computed in page centimetres and converted to panel pixels for
       // this object's page only at the end.
       int xPanel=pageViewPort.pageCmXtoPixel(HandleMid.getX(), page);
       int yPanel=pageViewPort.pageCmYtoPixel(HandleMid.getY(), page);
       RotateHandleController handle=new RotateHandleController(this, xPanel, yPanel, angle, pageViewPort);
       handleList.add(handle);
    }
    
    /**
     * Same placement and off-page mirroring as the rotate handle, but the local y is
     * midY-height/2, level with the object's top edge.
     */
    public void getMoveHandle(ArrayList<HandleController> handleList, PageViewport pageViewPort)
    {  double dx=width/2+pageViewPort.pixelTocmX(rotationHandleDistance);
       double dy=height/2;
       double x=midX+dx;
       double y=midY-dy;
       double angle=this.angle;
       PointDouble HandleMid=new PointDouble(x,y);
       MyMath.rotate(HandleMid, midX, midY, this.angle);
       if ((HandleMid.x<0) || (HandleMid.x>page.getWidthcm()) || (HandleMid.y<0) || (HandleMid.y>page.getHeightcm())) 
       {   // Auf der rechten Seite gibt es keinen Platz zum Ausrichten, daher muss ein Handler auf der linken Seite benutzt werden
           x=midX-dx;
           angle=this.angle+Math.PI;
           HandleMid=new PointDouble(x,y);
           MyMath.rotate(HandleMid, midX, midY, this.angle);
       }
       int xPanel=pageViewPort.pageCmXtoPixel(HandleMid.getX(), page);
       int yPanel=pageViewPort.pageCmYtoPixel(HandleMid.getY(), page);
       MoveHandleController handle=new MoveHandleController(this, xPanel, yPanel, angle, pageViewPort);
       handleList.add(handle);
    }
    
    /**
     * Builds one stretch handle. The handle point lies beyond the chosen corner or side, offset by
     * half the stroke width plus a pixel gap. referencedPoint is the exact corner or side midpoint
     * of the geometry, without stroke or gap. Both points are rotated with the object, and the
     * handle direction is the side's base angle plus the object angle.
     */
    public void getHandle(ArrayList<HandleController> handleList, PageViewport pageViewPort, boolean isPreservingSimilarity, HandleDirection handleDirection)
    {   
        // The drawn outline reaches half a stroke width outside the geometry, so the handles are
        // pushed out by that amount to clear it.
        double strokeWidthHalf=this.getStrokeWidth()/2; // Stroke width in cm
        double dx=width/2+strokeWidthHalf+pageViewPort.pixelTocmX(handleDistance);
        double dy=height/2+strokeWidthHalf+pageViewPort.pixelTocmY(handleDistance);
        // Corner handles get the gap g on both axes, a diagonal distance of g·√2 ≈ 1.41g.
        // Multiplying by 1.4 puts side handles about as far out. For example, with g=0.35 cm both
        // are about 0.49 cm away.
        double dhor=width/2+strokeWidthHalf+pageViewPort.pixelTocmX(handleDistance)*1.4;   // Abstand des Handler von der Form
        double dvert=height/2+strokeWidthHalf+pageViewPort.pixelTocmY(handleDistance)*1.4;   // Abstand des Handler von der Form
        double dxref=width/2;
        double dyref=height/2;
        double x=0;
        double y=0;
        double xref=0;
        double yref=0;
        // Each of the eight enum values sets angle in the switch; the 0 only matters if the switch
        // matches nothing.
        double angle=0;
        switch(handleDirection)
        {   case topleft: 
            { x=midX-dx; xref=midX-dxref;
              y=midY-dy; yref=midY-dyref;
              angle=(Math.PI*3/4);; 
              break; 
            }    
            case topright: 
            { x=midX+dx; xref=midX+dxref;
              y=midY-dy; yref=midY-dyref;
              angle=(Math.PI*1/4);; 
              break; 
            }
            case bottomleft: 
            { x=midX-dx; xref=midX-dxref;      
              y=midY+dy; yref=midY+dyref;
              angle=-(Math.PI*3/4); 
              break;  
            }
            case bottomright: 
            { x=midX+dx; xref=midX+dxref; 
              y=midY+dy; yref=midY+dyref;
              angle=-(Math.PI*1/4); 
              break;  
            } 
            case top: 
            { x=midX;    xref=midX;
              y=midY-dvert; yref=midY-dyref;
              angle=(Math.PI/2.0); 
              break;  
            }
            case bottom: 
            { x=midX;   xref=midX;
              y=midY+dvert; yref=midY+dyref;
              angle=-(Math.PI/2.0); 
              break;  
            }
            case left: 
            { x=midX-dhor;   xref=midX-dxref;
              y=midY;  yref=midY;  
              angle=Math.PI; 
              break;  
            }
            case right: 
            { x=midX+dhor;   xref=midX+dxref;
              y=midY; yref=midY; 
              angle=0; 
              break;  
            }
        }    
        // The base directions assume an unrotated object; adding the object angle makes the handle
        // point outward from the rotated shape.
        angle+=this.angle;   // Handle rotated
        PointDouble HandleMid=new PointDouble(x,y);
        PointDouble referencedPoint=new PointDouble(xref,yref);
        // Both points are turned about the center so that they match the rendered, rotated
        // rectangle.
        MyMath.rotate(HandleMid, midX, midY, this.angle);
        MyMath.rotate(referencedPoint, midX, midY, this.angle);
        int xPanel=pageViewPort.pageCmXtoPixel(HandleMid.getX(), page);
        int yPanel=pageViewPort.pageCmYtoPixel(HandleMid.getY(), page);
        HandleController handle;
        // Only corner handles receive isPreservingSimilarity. Top and bottom handles stretch
        // vertically, left and right handles horizontally.
        if ((handleDirection==HandleDirection.bottomleft)||(handleDirection==HandleDirection.bottomright)||(handleDirection==HandleDirection.topleft)||(handleDirection==HandleDirection.topright))   
             handle=new DiagonalStretchHandleController(this, xPanel, yPanel, angle, referencedPoint, isPreservingSimilarity, pageViewPort);
        else if ((handleDirection==HandleDirection.top)||(handleDirection==HandleDirection.bottom))   
            handle=new HorVertStretchHandleController(this, xPanel, yPanel, angle, referencedPoint, HorVertStretchHandleController.Direction.vertical, pageViewPort); 
        else 
            handle=new HorVertStretchHandleController(this, xPanel, yPanel, angle, referencedPoint, HorVertStretchHandleController.Direction.horizontal, pageViewPort); 
        handleList.add(handle); 

    }
   
    /**
     * Appends the four corner handles in the order topleft, topright, bottomleft, bottomright.
     */
    public void getDiagonalStretchingHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort, boolean isPreservingSimilarity)
    {   getHandle(handleList, pageViewPort, isPreservingSimilarity, HandleDirection.topleft);       
        getHandle(handleList, pageViewPort, isPreservingSimilarity, HandleDirection.topright);  
        getHandle(handleList, pageViewPort, isPreservingSimilarity, HandleDirection.bottomleft);
        getHandle(handleList, pageViewPort, isPreservingSimilarity, HandleDirection.bottomright);
    }
    
    /**
     * Appends the side handles in the order top, left, bottom, right, always without preserving
     * similarity.
     */
    public void getHorVertStretchingHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort)
    {   getHandle(handleList, pageViewPort, false, HandleDirection.top);
        getHandle(handleList, pageViewPort, false, HandleDirection.left);       
        getHandle(handleList, pageViewPort, false, HandleDirection.bottom);  
        getHandle(handleList, pageViewPort, false, HandleDirection.right);
    }
    
    /**
     * Uniform scaling about center: the midpoint is scaled away from center by factor and both
     * sizes are multiplied. abs keeps width and height non-negative for a negative factor. The
     * angle is left unchanged.
     */
    public void stretch(PointDouble center, double factor)
    {   PointDouble mid=new PointDouble(midX, midY);
        mid.stretch(center, factor);
        midX=mid.getX();
        midY=mid.getY();
        width=Math.abs(width*factor);
        height=Math.abs(height*factor);
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }
    
    /**
     * Scales along the object's own axes. center is turned into the unrotated frame around the
     * midpoint, the midpoint's offset from it is scaled per axis, and the result is turned back.
     * Example at angle 0 with mid (4,2), center (2,2), factorHor 2 and factorVert 1: the new mid
     * is ((4-2)*2+2, 2) = (6,2) and the width doubles.
     */
    public void stretch(PointDouble center, double factorHor, double factorVert)
    {   center=center.getCopy();
        MyMath.rotate(center, midX, midY, -angle);
        PointDouble newMid=new PointDouble((midX-center.getX())*factorHor+center.getX(), (midY-center.getY())*factorVert+center.getY());
        MyMath.rotate(newMid, midX, midY, angle);
        midX=newMid.getX();
        midY=newMid.getY();
        width=width*Math.abs(factorHor);
        height=height*Math.abs(factorVert);
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }
      
    public abstract MyObject getCopy();   // Create a copy of the object, all attributes are getting the actual value of the original
                                          // The copy is not part of the document yet
    
    public void copyTo(MyObject object)   // Copy the attributes to another object 
    {   this.lineStyle.copyTo(object.getLineStyle());
        object.page=page;
        object.angle=angle; 
        object.midX=midX;
        object.midY=midY;
        object.width=width;
        object.height=height;
        object.isEditingAllowedInFillinModus=isEditingAllowedInFillinModus; // Editing in fillin Modus allowed
        // Each Script is copied with getCopy; if this object has no scripts, the target's scripts
        // are left as they are.
        if (scripts!=null)
        {   object.scripts=new ArrayList<>();
            for (Script script: scripts)
                object.scripts.add(script.getCopy());
        }
        // shape is not copied, so the target rebuilds it from the attributes just set.
        object.makeShape();
    }
    
    public BasicStroke getStroke()
    {   return lineStyle.getStroke();
    }
    
    public double getStrokeWidth()
    {   return lineStyle.getStrokeWidth();
    }
    
    public void setStroke(Graphics2D g2d)
    {   lineStyle.setStroke(g2d);
    }
    
    public boolean isStroked()
    {    return getLineStyle().isStroked();    
    }
    
    protected abstract void makeShape(); // recreate the shape from the current attributes
    
    public double getHeight()
    {   return height;
    }

    /**
     * Like setMidX, setMidY and setWidth, this rebuilds the shape first and then dirties the page
     * unless this is a preview.
     */
    public void setHeight(double height) {
        this.height = height;
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }

    public double getMidX()
    {   return midX;
    }

    public void setMidX(double midX)
    {   this.midX = midX;
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }

    public double getMidY()
    {   return midY;
    }

    public void setMidY(double midY) {
        this.midY = midY;
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }

    public double getWidth()
    {   return width;
    }

    public void setWidth(double width)
    {   this.width = width;
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }

    public double getAngle()
    {   return angle;
    }
    
    /**
     * Example: π/2 radians gives 90.
     */
    public double getAngleInDegrees()
    {   return getAngle()/Math.PI*180;
    }
    
    /**
     * Converts to radians and relies on setAngle to normalize. For example, 270° becomes 3π/2 and
     * is stored as -π/2.
     */
    public void setAngleInDegrees(double angle)    // angle in degrees, 0 means there is no rotation
    {   setAngle((angle)/180*Math.PI);
      if (!isPreviewObject) setDirty();
    }

    /**
     * The loops move any input into the range [-π, π] in steps of 2π. Both ends can stay as they
     * are: π and -π are kept unchanged.
     */
    public void setAngle(double angle)  // Set the angle in Radiant
    {   
        while (angle>Math.PI) angle=angle-2*Math.PI;
        while (angle<-Math.PI) angle=angle+2*Math.PI;
        this.angle = angle;
        this.makeShape();
        if (!isPreviewObject) setDirty();
    }

    public Shape getShape()
    {   return shape;
    }

    /**
     * Undoes the rotation by turning a copy of the point by -angle about the center, then compares
     * its offsets with the half-extents widened by half the stroke. Edges count as inside.
     * Example: mid (5,5), width 4, stroke 0.2, angle 0; the point (7.1,5) gives x1=2.1 ≤ 2.1, so
     * it is inside.
     */
    public boolean isInBoundigBox(PointDouble pPage)
    {   pPage=pPage.getCopy();
        MyMath.rotate(pPage, midX, midY, -angle);
        double x1=pPage.getX()-midX;
        double y1=pPage.getY()-midY;
        double halfStrokeWidth=getStrokeWidth()/2;
        if (Math.abs(x1)<=width/2+halfStrokeWidth && Math.abs(y1)<=height/2+halfStrokeWidth) return true;
        return false;
    }

    public MyPage getPage()
    {   return page;
    }
    
    /**
     * Rotates the four corners and keeps the extremes, ignoring the stroke width. The ±100000
     * starts are replaced by the first corner as long as coordinates stay within that range.
     * Example: mid (5,5), width 4, height 2, angle π/2 gives x 4..6 and y 3..7.
     */
    @Override
    public RectangleDouble getBoundingBox()
    {   double minX=100000;
        double minY=100000;
        double maxX=-100000;
        double maxY=-100000;
        PointDouble p;
        p=new PointDouble(midX-width/2, midY-height/2);
        MyMath.rotate(p, midX, midY, angle);
        minX=MyMath.min(minX, p.getX());
        maxX=MyMath.max(maxX, p.getX());
        minY=MyMath.min(minY, p.getY());
        maxY=MyMath.max(maxY, p.getY());
        p=new PointDouble(midX+width/2, midY-height/2);
        MyMath.rotate(p, midX, midY, angle);
        minX=MyMath.min(minX, p.getX());
        maxX=MyMath.max(maxX, p.getX());
        minY=MyMath.min(minY, p.getY());
        maxY=MyMath.max(maxY, p.getY());
        p=new PointDouble(midX-width/2, midY+height/2);
        MyMath.rotate(p, midX, midY, angle);
        minX=MyMath.min(minX, p.getX());
        maxX=MyMath.max(maxX, p.getX());
        minY=MyMath.min(minY, p.getY());
        maxY=MyMath.max(maxY, p.getY());
        p=new PointDouble(midX+width/2, midY+height/2);
        MyMath.rotate(p, midX, midY, angle);
        minX=MyMath.min(minX, p.getX());
        maxX=MyMath.max(maxX, p.getX());
        minY=MyMath.min(minY, p.getY());
        maxY=MyMath.max(maxY, p.getY());        
        return new RectangleDouble(minX,minY,maxX,maxY);
    }

    public static int getHandleDistance()
    {   return handleDistance;
    }

    public MyObject getPreviewObject()
    {   return previewObject;
    }
    
    /**
     * Creates the preview lazily, then overwrites it with the current state. copyTo does not touch
     * isPreviewObject, so the copy stays flagged.
     */
    public void copyToPreviewObject()
    {   if (this.previewObject==null) makePreview();
        this.copyTo(this.previewObject);
    }
    
    public void move(double dx, double dy)
    {   midX+=dx;
        midY+=dy;
        makeShape();
        if (!isPreviewObject) setDirty();
    }
    
    /**
     * The page is assigned first, so setDirty marks the new page. The shape is not rebuilt.
     */
    public void setPage(MyPage page)
    {   this.page=page;
      if (!isPreviewObject) setDirty();
    }
    
    /**
     * Orbits the midpoint around center by angle and adds the same angle to the object's own
     * rotation, then normalizes it with MyMath.normalizeAngle.
     */
    public void rotate(PointDouble center, double angle)
    {   PointDouble pMid=new PointDouble(midX,midY);
        MyMath.rotate(pMid,center.getX(),center.getY(),angle);
        midX=pMid.getX();
        midY=pMid.getY();
        this.angle+=angle;
        this.angle=MyMath.normalizeAngle(this.angle);
        makeShape();
        if (!isPreviewObject) setDirty();
    }
    
    /**
     * Adds snap positions only when angle/(π/2) has no fractional part beyond 1e-6, that is, for
     * axis-aligned orientations. The quadrant tells whether width and height are swapped. For
     * example, 0 gives 1 (odd, not swapped), π/2 gives 2 (swapped), and -π/2 gives -1%4+1 = 0
     * (even, swapped).
     */
    public void getSnapPositions(SnapPositions snapPositions)
    {   
        if (Math.abs(angle/(Math.PI/2.0)-(int)(angle/(Math.PI/2.0)))<0.000001)
        {   long quadrant=Math.round(angle/(Math.PI/2.0))%4+1;
            double lWidth,lHeight;
            if ((quadrant % 2)!=0) {lWidth=width; lHeight=height;} else {lWidth=height; lHeight=width;}
            // Eleven positions in total: the four edge lines, the two center lines, and five
            // points for the four corners and the center.
            snapPositions.addPosition(midX-lWidth/2, midY, SnapPositions.Type.horizontal,this);
            snapPositions.addPosition(midX+lWidth/2, midY, SnapPositions.Type.horizontal,this);
            snapPositions.addPosition(midX, midY+lHeight/2, SnapPositions.Type.vertical,this);
            snapPositions.addPosition(midX, midY-lHeight/2, SnapPositions.Type.vertical,this);
            snapPositions.addPosition(midX, midY, SnapPositions.Type.horizontalCenter,this);
            snapPositions.addPosition(midX, midY, SnapPositions.Type.verticalCenter,this);
            snapPositions.addPosition(midX-lWidth/2, midY+lHeight/2, SnapPositions.Type.point,this);
            snapPositions.addPosition(midX-lWidth/2, midY-lHeight/2, SnapPositions.Type.point,this);
            snapPositions.addPosition(midX+lWidth/2, midY+lHeight/2, SnapPositions.Type.point,this);
            snapPositions.addPosition(midX+lWidth/2, midY-lHeight/2, SnapPositions.Type.point,this);
            snapPositions.addPosition(midX, midY, SnapPositions.Type.point,this);
        }
    }
    
    public void moveTo(PointDouble newMid)
    {   midX=newMid.getX();
        midY=newMid.getY();
        makeShape();
        if (!isPreviewObject) setDirty();
    }
    
    /**
     * Requires page to be set; fireEvent reaches the scripting context through this.
     */
    public MyDocument getDocument()
    {   return page.getDocument();
    }
    
    /**
     * Maps a page point into a frame whose origin is the unrotated top-left corner (the minimum x
     * and y) and whose axes follow the object. Example at angle 0 with mid (5,5), width 4, height
     * 2: page (3,4) maps to (0,0). objectCoordinatesToPageCoordinates is its exact inverse.
     */
    public PointDouble pageCoordinatesToObjectCoordinates(PointDouble p)
    {   p=p.getCopy();
        p.sub(new PointDouble(midX,midY));
        MyMath.rotate(p, 0, 0, -angle);
        p.add(new PointDouble(width/2, height/2));
        return p;
    }
    
    public PointDouble objectCoordinatesToPageCoordinates(PointDouble p)
    {   p=p.getCopy();
        p.sub(new PointDouble(width/2, height/2));
        MyMath.rotate(p, 0, 0, angle);
        p.add(new PointDouble(midX, midY));
        return p;
    }
    
    public abstract void render(GraphicContext gc, boolean isPDF); // Render the object, for a PDF pdf=true should be set, false for display on the viewport 
 
    
    /**
     * Writes attributes directly on parentElement, not on a child. The line style and any scripts
     * are added to the same element, and the element is returned unchanged for chaining.
     */
    @Override
    public Element serialize(Element parentElement)
    {   XMLWriter.addAttributeInt(parentElement, "index", index);
        XMLWriter.addAttributeDouble(parentElement, "midX", midX);
        XMLWriter.addAttributeDouble(parentElement, "midY", midY);
        XMLWriter.addAttributeDouble(parentElement, "width", width);
        XMLWriter.addAttributeDouble(parentElement, "height", height);
        XMLWriter.addAttributeDouble(parentElement, "angle", angle);
        XMLWriter.addAttribute(parentElement, "editingallowed", isEditingAllowedInFillinModus.toString());
        lineStyle.serialize(parentElement);
        if (scripts!=null)
        {   for (Script script:scripts) 
            {    script.serialize(parentElement);
            }
            return parentElement;
        }
        return parentElement;
    }
    
    /**
     * Each missing attribute leaves the current value in place. An unknown editingallowed name
     * makes Enum.valueOf throw IllegalArgumentException. shape is not rebuilt here.
     */
    @Override
    public void deSerialize(Element element)
    {   Integer i=XMLReader.elementIntegerAttribute(element, "index");
        if (i!=null) 
        {   index=i;
            if (nextObjectIndex<=index) nextObjectIndex= index+1;
        }
        Double d=XMLReader.elementDoubleAttribute(element, "midX");
        if (d!=null) midX=d;
        d=XMLReader.elementDoubleAttribute(element, "midY");
        if (d!=null) midY=d;
        d=XMLReader.elementDoubleAttribute(element, "width");
        if (d!=null) width=d;
        d=XMLReader.elementDoubleAttribute(element, "height");
        if (d!=null) height=d;
        d=XMLReader.elementDoubleAttribute(element, "angle");  
        if (d!=null) angle=d;
        String s = XMLReader.attribute(element, "editingallowed");
        if (s!=null) isEditingAllowedInFillinModus=EditingAllowedInFillinModus.valueOf(s);
        Element lineStyleElement=XMLReader.element(element,MyLineStyle.getXMLName());
        if (lineStyleElement!=null) lineStyle.deSerialize(lineStyleElement);
        // Scripts are read only if the object reports possible events, and they then replace any
        // existing list.
        if (this.getPossibleEvents()!=null)
              scripts=Script.deserializeScripts(element);
    }
    
    
    public boolean isPreviewObject()
    {   return isPreviewObject;
    }

    public void setPreviewObject(boolean isPreviewObject)
    {   this.isPreviewObject = isPreviewObject;
    }

    public MyLineStyle getLineStyle()
    {   return lineStyle;
    }

    /**
     * Keeps the given instance itself, so later changes to it affect this object.
     */
    public void setLineStyle(MyLineStyle lineStyle)
    {   this.lineStyle = lineStyle;
        if (!isPreviewObject) setDirty();
    }

    public EditingAllowedInFillinModus getIsEditingAllowedInFillinModus() 
    {   return isEditingAllowedInFillinModus;
    }

    public void setIsEditingAllowedInFillinModus(EditingAllowedInFillinModus isEditingAllowedInFillinModus) 
    {   this.isEditingAllowedInFillinModus = isEditingAllowedInFillinModus;
    }

    public int getIndex()
    {   return index;
    }
    
    /**
     * Each object gets its own fresh line style and the next free index.
     */
    public MyObject()
    {   lineStyle=new MyLineStyle();
        index=nextObjectIndex;
        nextObjectIndex++;
    }

    public ArrayList<ViewportIcon> getIcons()
    {   return icons;
    }
    
    public boolean hasIcons()   // Return true if icons should be drawn to the viewport
    {   if (icons.size()>0) return true;
        return false;
    }

    public boolean isDrawOnlyQuadratic()
    {   return false;    
    }
    
    /**
     * Does nothing for an object that is not on a page.
     */
    public void setDirty()
    {   if (page!=null)
           page.setDirty();
    }
    
    /**
     * The unrotated rectangle, ignoring angle and stroke. Example: mid (5,5), width 4, height 2
     * gives x=3, y=4, 4×2.
     */
    public Rectangle2D getRealSizeRectangle()
    {   return new Rectangle2D.Double(midX-width/2,midY-height/2,width,height);    
    }
    
    public void setIndex(int index) // Setting the index is only intended when deserializing
    {   this.index = index;
    }    

    public ArrayList<Script> getScripts()
    {   return scripts;
    }

    /**
     * Stored as given; an empty list is not turned into null here.
     */
    public void setScripts(ArrayList<Script> scripts) 
    {   this.scripts = scripts;
    }

    /**
     * Wraps this object in a new instance on every call.
     */
    public ScriptableObject getScriptableObject()
    {   return new ScriptableObject( this);  
    }
    
    /**
     * Runs the script bound to eventtype, if any, in the document's shared interpreter. Before
     * evaluation the variable "objekt" is set to a fresh wrapper of this object. Without a
     * scripting context nothing runs. An EvalError is caught and printed, so a failing script does
     * not stop the caller.
     */
    @Override
    public void fireEvent(Eventtype eventtype)
    {   Script script=this.getScript(eventtype);
        if (script!=null)
           {  DocumentScriptingContext dscrc=this.getDocument().getDocumentScriptingContext();
              if (dscrc!=null)
              {  Interpreter interpreter=dscrc.getInterpreter();
                 try 
                 { interpreter.set("objekt",this.getScriptableObject());
                   interpreter.eval(script.getScript());   
                 } catch (EvalError e1) {e1.printStackTrace();}
                 
          }
        }
    }
    
    /**
     * Returns the first script whose event type matches, or null if there is none or the list is
     * null.
     */
    @Override
    public Script getScript(Eventtype eventtype)
    {   if (scripts!=null)
            for (Script script: scripts)
                if (script.getEventtype() == eventtype) // We found the associated script
                    return script;
        return null; 
    }

    /**
     * text must not be null. Non-empty text creates the list or the script as needed and sets its
     * text. Empty text removes the script, and the list becomes null once it is empty again.
     */
    @Override
    public void setScriptText(Eventtype eventtype, String text)
    {   // Add or remove the script:
        // Search the script:
        Script script=getScript(eventtype);
        if (!text.isEmpty())   // We have to add a script or change the script text
        {   if (scripts==null) scripts=new ArrayList<>();
            if (script==null) 
              {   script=new Script(eventtype);
                  scripts.add(script);
              }
            script.setScript(text);
        } else 
          if (script!=null)
          {   scripts.remove(script);
              if (scripts.size()==0) scripts=null;
          }
    }
    
    /**
     * Picks a corner, side midpoint or the center of the unrotated rectangle and turns it with the
     * object. Example at angle 0 with mid (5,5), width 4, height 2: LEFT/TOP gives (3,4), and
     * CENTER/CENTER gives the midpoint.
     */
    public PointDouble getEdgeRotated(DirectionX directionX, DirectionY directionY)
    {   double x=midX;
        double y=midY;
        switch (directionX)
        {   case LEFT : x=x-width/2;
                break;
            case RIGHT : x=x+width/2;
                break;
        }
        switch (directionY)
        {   case TOP : y=y-height/2;
                break;
            case BOTTOM : y=y+height/2;
                break;
        }
        PointDouble p=new PointDouble(x,y);
        MyMath.rotate(p, midX, midY, angle);
        return p;
    }
}
