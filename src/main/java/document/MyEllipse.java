/*
 * An ellipse kept as mid point, width, height and rotation angle. makeShape builds an unrotated
 * Ellipse2D centred on the mid point, and each rotated view is worked out from it. render turns
 * the graphic context by the angle around the mid point before filling and stroking. isInside
 * turns the test point back into the unrotated frame before testing it. Loading rebuilds the shape
 * from the restored fields.
 */
package document;

import document.events.Eventtype;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.xml.XMLWriter;

public class MyEllipse extends MyFillableObject implements Renderable {

	/** 
	 * Constructor with default values
	 */
	public MyEllipse() {
		// Default is an unrotated 1 by 1 ellipse centred at (1,1).
		this(1,1,1,1,0);
	}

	public MyEllipse(double midx, double midy, double width, double height, double angle) {
		super();
		this.midX=midx;
		this.midY=midy;
		this.width=width;
		this.height=height;
		this.angle=angle;
		// The shape is derived from the geometry fields, so it must be rebuilt whenever they
		// change; building it here means getShape has a shape from the start.
		makeShape();
	}

	public void copyTo(MyObject object)
	{
		super.copyTo(object);
	}

	public ObjectType getType() {

		return ObjectType.ellipse;
	}
	
	/**
	 * A point hits when it lies in the inner area and the ellipse is painted, or in the stroke
	 * band and it is stroked. With width 10, height 6 and stroke width 2, the outer semi-axes are
	 * 6 and 4 and the inner ones 4 and 2. A point 5 to the right of the mid gives 25/36 ≤ 1
	 * outside but 25/16 > 1 inside, so it lies only in the stroke band.
	 */
	public boolean isInside(PointDouble pPage) {
		boolean inPaint=false;
		boolean inPaintOrStroke=false;
		boolean inStroke=false;
		double x,y,xz,yz,strokeWidth;
		// Cheap rejection before the rotation and ellipse equations.
		if (isInBoundigBox(pPage)) {
			PointDouble pz=pPage.getCopy();
			// Undoes the rotation so the axis-aligned ellipse equation can be used.
			MyMath.rotate(pz, midX, midY, -angle);
			x=pz.getX();
			y=pz.getY();
			strokeWidth=getStrokeWidth()/2;
			// A floor of 0.05 keeps a narrow band on the outline even for zero or tiny stroke
			// widths.
			if (strokeWidth<0.05) strokeWidth=0.05;

			// A negative width or height leaves both flags false, so the point never hits.
			if (width>=0 && height>=0) {
				xz=(x-midX)/(width/2+strokeWidth);
				yz=(y-midY)/(height/2+strokeWidth);
				if (xz*xz+yz*yz<=1) {
					inPaintOrStroke=true;
					xz=(x-midX)/(width/2-strokeWidth);
					yz=(y-midY)/(height/2-strokeWidth);
					if (xz*xz+yz*yz<=1) inPaint=true;
				}
			}
			// The stroke band is the ring between the enlarged and the shrunken ellipse.
			inStroke=inPaintOrStroke && !inPaint;

			if (isPainted() && inPaint) return true;
			if (isStroked() &&  inStroke)  return true;
			return false;
		} else return false;
	}

	protected void makeShape() {
		shape=new Ellipse2D.Double(midX-width/2, midY-height/2,width,height);
	}

	public MyObject getCopy()
	{
		// A zero-sized ellipse serves only as the target; copyTo fills it from this object.
		MyObject object=new MyEllipse(0,0,0,0,0);
		copyTo(object);
		return object;
	}

	public void getHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort) {
		getDiagonalStretchingHandles(handleList, pageViewPort, false);
		getHorVertStretchingHandles(handleList, pageViewPort);
		getRotateHandle(handleList, pageViewPort);
	}

	/**
	 * Renders the ellipse, filled and/or stroked, rotated by its angle
	 */
	public void render(GraphicContext gc, boolean isPreview) {
		
		gc.setPageCoordinates(false);
		AffineTransform OldTransform=gc.getTransform(); // restored after drawing
		// Rotation about the mid point is skipped for angles within 0.0001 of zero.
		if (Math.abs(getAngle())>0.0001) gc.rotate(-getAngle(), getMidX(), getMidY());

		if (isPainted()) {
			setPaint(gc);
			gc.fill(getShape());
		}
		if (isStroked()) {
			setStroke(gc);
			gc.draw(getShape());
		}
		// Restores the transform so the rotation does not leak into objects rendered afterwards.
		gc.setTransform(OldTransform);
	}

	
	/**
	 *  Saving and loading data from xml 
	 */
	public static String getXMLName() {
		return "ellipse";
	}
	
	public void deSerialize(Element element) {
		super.deSerialize(element);
		// The shape is not stored in XML, so it must be rebuilt from the loaded geometry.
		makeShape();
	}

	public Element serialize(Element parentElement) {
		// The ellipse element is created here and the superclass writes the filling and the base
		// object data into it.
		Element element=XMLWriter.addElement(getXMLName(), parentElement);
		super.serialize(element);
		return element;
	}
	
	
	public Eventtype[] getPossibleEvents() {
		return null;
	}
}
