package gui.components.pageviewport.graphiccontext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import util.math.PointDouble;
import util.math.PointInt;

/**
 * Graphic context for drawing on the viewport, working with three coordinate
 * systems (x,y).<br/>
 * <b>Panel coordinates</b> correspond to the coordinates with origin at the
 * upper-left corner of the project panel, in pixels.
 * <p/><b>Page coordinates</b> correspond to the coordinates of the page in cm;
 * the <code>zoomfactor</code>, the dots per cm and the <code>pageOffsetX</code>
 * and <code>pageOffsetY</code> fields are taken into consideration.<p/>
 * <b>Object coordinates</b> correspond to the page coordinates rotated by the
 * angle of the object around its middle point; the origin of the coordinate
 * system is set to the top-left corner of the rectangle framing the object.
 */
public class ViewportGraphicContext extends GraphicContext
{
   
    
    /**
     * Defined for drawing objects on the viewport
     */
    private double zoomfactor = 1;

    /**
     * The dimensions in dots (pixel) per centimeter of the output (viewport, printer etc.)
     */
    private double dotsPerCm;

    /**
     * Offset of the page origin along the x-abscissae in panel pixels.
     */
    private int pageOffsetX = 0;

    /**
     * Offset of the page origin along the y-abscissae in panel pixels.
     */
    private int pageOffsetY = 0;

    /**
     * Width of the page in cm
     */
    private double pageWidthCm;

    /**
     * Height of the page in cm
     */
    private double pageHeightCm;
    
    /**
     * The clipping region
     */
    private Shape oldClip;

    /**
     * The affine transform in panel coordinates
     */
    private AffineTransform panelTransform;
    
    /**
     * This is the inverse of panelTransform, or the identity when panelTransform has no inverse.
     */
    private AffineTransform inversePanelTransform;
    
    /**
     * The affine transform for drawing the page where the objects are placed
     */
    private AffineTransform pageTransform;

    /**
     * The affine transform in object coordinates
     */
    private AffineTransform objectTransform = null;

    /**
     * The width of the GbObject in page coordinates
     */
    double width;

    /**
     * The height of the GbObject in page coordinates
     */
    double height;

    /**
     * x-coordinate of the middle of the GbObject in page coordinates
     */
    double midX;

    /**
     * y-coordinate of the middle of the GbObject in page coordinates
     */
    double midY;

    /**
     * Rotation angle
     */
    double angle;

    /**
     * The stroke for drawing a hyphenation
     */
    private BasicStroke hyphenationStroke = new BasicStroke(1);


    /**
     * The dash for the line highlighting spell check
     */
    private float dash1[] = {1.0f, 3.0f};
    /**
     * Each dash array is paired with the phase of the same number and used by the stroke of the
     * same number.
     */
    private float dash2[] = {1.0f, 1.0f, 1.0f, 1.0f};
    private float dash3[] = {1.0f, 3.0f};
    private float dashphase1 = 0;
    private float dashphase2 = 1;
    private float dashphase3 = 1;

    /**
     * The stroke for highlighting spell-check
     */
    private BasicStroke stroke1 = new BasicStroke(1.0f,
                                                  BasicStroke.CAP_BUTT,
                                                  BasicStroke.JOIN_MITER,
                                                  1.0f, dash1, dashphase1);
    private BasicStroke stroke2 = new BasicStroke(1.0f,
                                                  BasicStroke.CAP_BUTT,
                                                  BasicStroke.JOIN_MITER,
                                                  1.0f, dash2, dashphase2);
    private BasicStroke stroke3 = new BasicStroke(1.0f,
                                                  BasicStroke.CAP_BUTT,
                                                  BasicStroke.JOIN_MITER,
                                                  1.0f, dash3, dashphase3);

    /**
     * Define the bounds rectangles
     */
    private Rectangle2D boundsRect2DPanelCoordinates;    
    private Rectangle2D.Double boundsRect2DObjectCoordinates;
    private Rectangle2D.Double boundsRect2DPageCoordinates;
    
    /**
     * Constructor for a graphic context associated to the viewport panel.
     * The current clipping region and the affine transform in panel coordinates
     * are stored, and the page transform is built from the dots per cm,
     * the zoom factor and the page offsets.
     * If no bounds rectangle is given, the clip bounds of the graphics are used.
     * 
     * @param dotsPerCm the dimensions in dots (pixel) per cm
     * @param zoomfactor the zoom factor of the viewport
     * @param pageOffsetX offset of the page origin along the x-abscissae in pixels
     * @param pageOffsetY offset of the page origin along the y-abscissae in pixels
     * @param pageWidthCm the width of the page in cm
     * @param pageHeightCm the height of the page in cm
     * @param g2d the input graphic context
     * @param boundsRect the bounds rectangle in panel coordinates, or null
     */
    public ViewportGraphicContext(double dotsPerCm,
            double zoomfactor,
            int pageOffsetX,
            int pageOffsetY,
            double pageWidthCm,
            double pageHeightCm,
            Graphics2D g2d,
            Rectangle boundsRect) {
        super(g2d);
        Rectangle r;
        if(boundsRect == null){
            // getClipBounds returns null when the graphics has no clip, and that leaves the bounds
            // rectangles null.
            r = g2d.getClipBounds();
        } else {
            r = boundsRect;
        }

                
        /*
         * Panel coordinates
         */
        if(r != null){ //the graphics may have no clip
            boundsRect2DPanelCoordinates = new Rectangle2D.Double(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight() );
        } else {
            boundsRect2DPanelCoordinates = null;
        }
 
        //set class fields
        this.zoomfactor = zoomfactor;
        this.pageOffsetX = pageOffsetX;
        this.pageOffsetY = pageOffsetY;
        this.dotsPerCm = dotsPerCm;
        this.pageHeightCm = pageHeightCm;
        this.pageWidthCm = pageWidthCm;

        //get and store the old clipping region so that it can be restored
        oldClip = g2d.getClip();

        //get and store the initial transform in panel coordinates
        panelTransform = g2d.getTransform();
        
        //create the inverse of the panel transform, identity if not invertible
        try{
            // A singular panel transform, for instance one with a zero scale, falls back to the
            // identity instead of failing the constructor.
            inversePanelTransform = panelTransform.createInverse();
        } catch (Exception ex){
            inversePanelTransform = new AffineTransform();
            inversePanelTransform.setToIdentity();
        }

        //create the transform in page coordinate
        pageTransform = g2d.getTransform();
        double factor = dotsPerCm * zoomfactor;
        pageTransform.scale(factor, factor);
        // The translation comes after the scale, so it is given in scaled units: with 40 dots per
        // cm, zoom 1 and an offset of 20 px, this moves by 0.5, which lands on 20 device pixels.
        pageTransform.translate(pageOffsetX / factor, pageOffsetY / factor);

        //page coordinates
        if (boundsRect2DPanelCoordinates != null) {
            try {
                AffineTransform at = pageTransform.createInverse();

                PointDouble p1 = new PointDouble(boundsRect2DPanelCoordinates.getMinX(),
                        boundsRect2DPanelCoordinates.getMinY());
                PointDouble p2 = new PointDouble();
                // The bounds corner goes from panel to device space through panelTransform, then
                // back through the inverse page transform, which ends in page cm.
                panelTransform.transform(p1, p2);
                at.transform(p2, p1);

                // The width and height are divided by the page factor, which maps panel pixels to
                // cm.
                double width = boundsRect2DPanelCoordinates.getWidth() / factor;
                double height = boundsRect2DPanelCoordinates.getHeight() / factor;

                boundsRect2DPageCoordinates = new Rectangle2D.Double(p1.getX(), p1.getY(), width, height);
            } catch (Exception ex) {
            }
        } else {
            boundsRect2DPageCoordinates = null;
        }
    }

    /**
     * This must run before setObjectCoordinates, since objectTransform and the object bounds stay
     * unset until then.
     */
    @Override
    public void setObjectMetrics(double midX, double midY, double angle, double width, double height){

        //store the object metrics
        this.width = width;
        this.height = height;
        this.midX = midX;
        this.midY = midY;
        this.angle = angle;

        //create the transform in object coordinate
        objectTransform = new AffineTransform(panelTransform);
        double factor = dotsPerCm * zoomfactor;
        objectTransform.scale(factor, factor);
        objectTransform.translate(pageOffsetX / factor, pageOffsetY / factor);
        // Point mapping runs in reverse order of these calls: the object's top-left corner is
        // moved to (midX - width/2, midY - height/2), then turned by -angle about the middle.
        objectTransform.rotate(-angle, midX, midY);
        objectTransform.translate(midX - width / 2, midY - height / 2);

        if(boundsRect2DPanelCoordinates != null){
            try{
                AffineTransform at = objectTransform.createInverse();

                Rectangle2D bounds = at.createTransformedShape(panelTransform.createTransformedShape(boundsRect2DPanelCoordinates)).getBounds2D();
                boundsRect2DObjectCoordinates = new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
            } catch(Exception ex){}
        } else {
            boundsRect2DPageCoordinates = null;
        }
    }
    
    public double getZoomfactor() {
        return zoomfactor;
    }

    @Override
    public double getDotsPerCm() {
        return dotsPerCm;
    }

    public int getPageOffsetX() {
        return pageOffsetX;
    }

    public int getPageOffsetY() {
        return pageOffsetY;
    }

    @Override
    public boolean isPrinter(){
        return false;
    }

    /**
     * Return the width of the page in cm
     * @return the width of the page in cm
     */
    public double getPageWidthCm(){
        return pageWidthCm;
    }

    /**
     * Return the height of the page in cm
     * @return the height of the page in cm
     */
    public double getPageHeightCm(){
        return pageHeightCm;
    }

    public AffineTransform getInversePanelTransform(){
        return inversePanelTransform;
    }
    
    public void setPanelCoordinates(){
        //panel coordinates
        g2d.setTransform(panelTransform);
        // The clip is restored after the transform for the same reason as in setPageCoordinates:
        // oldClip belongs to panel space.
        g2d.setClip(oldClip);
        coordinateSystem = CoordinateSystem.panel;
    }

    public PointInt PageToPanel(PointDouble p){
        double factor = dotsPerCm * zoomfactor;
        // This uses only the zoom, the dots per cm and the offsets, not the panel transform. With
        // a factor of 40 and an offset of 20, x = 2.5 cm gives 120 px.
        PointInt pint = new PointInt((int) Math.round(p.getX() * factor + pageOffsetX),
                                      (int) Math.round(p.getY() * factor + pageOffsetY));
        return pint;
    }

    @Override
    public void setObjectCoordinates(){
        setBoundsRect2D(boundsRect2DObjectCoordinates);
        g2d.setTransform(objectTransform);
        coordinateSystem = CoordinateSystem.object;
    }

    @Override
    public void setPageCoordinates(boolean clipped){
        setBoundsRect2D(boundsRect2DPageCoordinates);
        // The panel transform has to be active before the clip is reset, because oldClip was read
        // in panel space and setClip reads its shape in the current user space.
        g2d.setTransform(panelTransform);
        g2d.setClip(oldClip);
        g2d.setTransform(pageTransform);
        if(clipped){
            // The clip is intersected with the page rectangle in cm, since the page transform is
            // already set.
            Rectangle2D r2d = new Rectangle2D.Double(0,0,pageWidthCm,pageHeightCm);
            g2d.clip(r2d);
        }
        coordinateSystem = CoordinateSystem.page;
    }
            
    @Override
    public int pageCmToPixel(double cm) {
        double factor = dotsPerCm * zoomfactor;
        // The result is rounded to the nearest pixel. With a factor of 40, 2.5 cm gives 100 px.
        return (int) Math.round(cm * factor);
    }

    @Override
    public double pixelToPageCm(int pixel) {
        double factor = dotsPerCm * zoomfactor;
        return pixel / factor;
    }

    public PointDouble PanelToPage(PointInt p){
        double factor = dotsPerCm * zoomfactor;
        // This is the inverse of PageToPanel: with the same factor and offset, 120 px gives 2.5
        // cm.
        PointDouble pdouble = new PointDouble((p.getX() - pageOffsetX)/factor,
                                      (p.getY() - pageOffsetY)/factor);
        return pdouble;
    }

    @Override
    public void drawString(String str, float x, float y){

        AffineTransform oldTransform = g2d.getTransform();
        AffineTransform transformToPanel = g2d.getTransform();
        Point2D p = new Point2D.Float(x, y);
        Point2D pPanel = new Point2D.Float();
        transformToPanel.transform(p, pPanel);
        
        //define the scale factor to match the screen resolution and the zoomfactor
        float dpi = Toolkit.getDefaultToolkit().getScreenResolution(); //screen resolution in dots per inch
        // Font sizes are in points of 1/72 inch, so at 96 dpi and zoom 1 the factor is 96 / 72 =
        // 1.333.
        double fontZoomfactor = zoomfactor * dpi / 72.0;
        
        // The device position is divided by the factor so that, after the pure scale below, the
        // text starts again at the same device pixel, while glyph size ignores the page and object
        // scale.
        pPanel.setLocation(pPanel.getX() / fontZoomfactor, pPanel.getY() / fontZoomfactor);
        AffineTransform at = new AffineTransform();
        at.setToIdentity();
        at.scale(fontZoomfactor, fontZoomfactor);
        if(coordinateSystem == CoordinateSystem.object){
            // In object coordinates the text turns about its own anchor to follow the object
            // angle.
            at.rotate(-angle, pPanel.getX(), pPanel.getY());
        }
        g2d.setTransform(at);
        g2d.drawString(str, (float) pPanel.getX(), (float) pPanel.getY());
        g2d.setTransform(oldTransform);
    }

    /**
     * Draw a line to highlight spellcheck errors
     * @param x1 x-coordinate of the extremes of the line to draw
     * @param x2 x-coordinate of the extremes of the line to draw
     * @param y y-coordinate of the y-position of the line
     */
    public void drawSpellCheckLine(float x1,float x2,float y){
        AffineTransform at = g2d.getTransform();
        AffineTransform at1 = new AffineTransform();
        at1.setToIdentity();
        // With the identity transform the dash lengths and offsets below are counted in device
        // pixels, whatever the zoom.
        g2d.setTransform(at1);

        PointDouble p1 = new PointDouble(x1, y);
        PointDouble p2 = new PointDouble(x2,y);

        PointDouble p1int = new PointDouble();
        PointDouble p2int = new PointDouble();

        at.transform(p1, p1int);
        at.transform(p2, p2int);

        //Turn off antialiasing for lines
        Object antialiasingkey = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        //Slightly shift up all lines in order to align them
        p1int.y -= 2;
        p2int.y -= 2;

        //draw a line in red
        Color oldColor = g2d.getColor();
        g2d.setColor(Color.red);

        // Three one-pixel rows are drawn above, on and below y, each with its own dash pattern and
        // phase. The third row starts one pixel further left.
        g2d.setStroke(stroke1);
        Line2D line = new Line2D.Double((int)p1int.x, (int)p1int.y - 1,     //Slightly shift up the line
                (int)p2int.x, (int)p2int.y - 1 );       //Slightly shift up the line

        g2d.draw(line);
        g2d.setStroke(stroke2);
        line = new Line2D.Double((int)p1int.x, (int)p1int.y,
                (int)p2int.x, (int)p2int.y);
        g2d.draw(line);
        g2d.setStroke(stroke3);
        line = new Line2D.Double((int)p1int.x - 1, (int)p1int.y + 1, //Slightly shift down the line
                (int)p2int.x, (int)p2int.y + 1);        //Slightly shift down the line
        g2d.draw(line);

        //Restore antialiasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasingkey);
        //Restore color and transform
        g2d.setColor(oldColor);
        g2d.setTransform(at);
    }

    public void drawHyphenationLine(float x1, float y1, float y2 ){
        AffineTransform at = g2d.getTransform();
        AffineTransform at1 = new AffineTransform();
        at1.setToIdentity();
        
        // The points are mapped to device space by hand, so the one-unit hyphenation stroke draws
        // one pixel wide.
        g2d.setTransform(at1);
        // One device pixel in user units is taken from the length of the mapped x unit vector.
        // With a scale of 40 it is 0.025.
        double factor = Math.hypot(at.getScaleX(), at.getShearY());
        double onePixel = 1d/factor;

        PointDouble p1 = new PointDouble(x1, y1);
        // The mark is a triangle whose apex is at (x1, y1), with a base 6 px wide and 4 px lower.
        PointDouble p2 = new PointDouble(x1 - (onePixel*3), y1 + (onePixel*4));
        PointDouble p3 = new PointDouble(x1 + (onePixel*3), y1 + (onePixel*4));

        PointDouble p1int = new PointDouble();
        PointDouble p2int = new PointDouble();
        PointDouble p3int = new PointDouble();

        at.transform(p1, p1int);
        at.transform(p2, p2int);
        at.transform(p3, p3int);
        
        //set antialiasing for lines
        Object antialiasingkey = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        //draw the mark in green
        Color oldColor = g2d.getColor();
        g2d.setColor(new Color(0, 136, 0));
        
        g2d.setStroke(hyphenationStroke);

        GeneralPath polyLine = new GeneralPath();
        polyLine.moveTo(p1int.x, p1int.y);
        polyLine.lineTo(p2int.x, p2int.y);
        polyLine.lineTo(p3int.x, p3int.y);
        polyLine.closePath();

        g2d.draw(polyLine);

        //Restore antialiasing
        g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, antialiasingkey );

        //Restore color and transform
        g2d.setColor(oldColor);
        g2d.setTransform( at );
    }

    @Override
    public void setPageCoordinates(){
        setBoundsRect2D(boundsRect2DPageCoordinates);
        g2d.setTransform(pageTransform);
        coordinateSystem = CoordinateSystem.page;
    }
}
