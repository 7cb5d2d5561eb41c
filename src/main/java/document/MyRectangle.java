package document;

import document.events.Eventtype;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.xml.XMLWriter;

// =========================================================================================
/** <p>Diese Klasse erzeugt ein rechteckiges Objekt, das gezeichnet oder gefüllt sein kann. </p>
 */
public class MyRectangle extends MyFillableObject implements Renderable, Serializable {

	/**
	 * This name is the tag ObjectFactory compares against when loading, so changing it stops saved
	 * rectangles from loading.
	 */
	public static String getXMLName(){return "rectangle";}


	public MyRectangle() {
		// The int 1 widens to 1.0, so the default is a 1 x 1 rectangle centred at (1,1) with no
		// rotation.
		this(1, 1.0, 1.0, 1.0, 0.0);
	}

	public MyRectangle(double midx, double midy, double width, double height, double angle) {
		super();
		this.midX=midx;
		this.midY=midy;
		this.width=width;
		this.height=height;
		this.angle=angle;
		makeShape();
	}



	@Override
	public void copyTo(MyObject object) {

		super.copyTo(object);

	}



	@Override
	public ObjectType getType() {
		return ObjectType.rectangle;
	}


	/** <p>Diese Methode gibt an, ob der uebergebene Punkt innerhalb der durch das Objekt<br>
	 * belegten Flaeche im Feld liegt. </p>
	 *
	 * @param pPage
	 * @return
	 */
	public boolean isInside(PointDouble pPage) {

		// ist Punkt im boundingbox?
		if (isInBoundigBox(pPage)==true) {


			// The point is turned by -angle about the centre so it can be tested against the
			// unrotated rectangle. A copy is turned so pPage itself is left unchanged here.
			PointDouble pz=pPage.getCopy();
			MyMath.rotate(pz, midX,midY, -angle);

			double x=pz.getX();
			double y=pz.getY();

			// get half of the strokewidth
			double halfStrokeWidth=getStrokeWidth()/2.0;

			// minimal pick width
			if (halfStrokeWidth<0.05) {halfStrokeWidth=0.05;}

			// any stroked line is a pick
			boolean inPaint=x>=midX-width/2.0 && x<=midX+width/2.0 && y>=midY-height/2.0 && y<=midY+height/2.0;
			// Each edge is a band of plus or minus halfStrokeWidth around it. For example, with
			// midX 0, width 10 and stroke 2, the left band is x in [-6, -4].
			boolean inVerticalStroke=(y>=midY-height/2.0-halfStrokeWidth && y<=midY+height/2.0+halfStrokeWidth) &&  (
					(x>=midX-width/2.0-halfStrokeWidth && x<=midX-width/2.0+halfStrokeWidth)                 ||
					(x>=midX+width/2.0-halfStrokeWidth && x<=midX+width/2.0+halfStrokeWidth)   );

			boolean inHorizontalStroke=	(x>=midX-width/2.0-halfStrokeWidth && x<=midX+width/2.0+halfStrokeWidth) && (
			(y>=midY-height/2.0-halfStrokeWidth && y<=midY-height/2.0+halfStrokeWidth)                    ||
			(y>=midY+height/2.0-halfStrokeWidth && y<=midY+height/2.0+halfStrokeWidth)   );



			// An unpainted but stroked rectangle is hit only on its edge bands, so a click in its
			// interior misses.
			if (( isPainted() && inPaint) || (isStroked()  && (inVerticalStroke||inHorizontalStroke) )) {return true;} else {return false;}

		}	else {
			return false;
		}
	}

	/** entwirft das Shape fuer die Zeichnung neu. Muss nach jeder Veraenderung der
	 * 	Eigenschaftet des Objekts neu aufgerufen werden, damit die Zeichnung sich
	 *  anpasst.
	 */
	@Override
	protected void makeShape() {
		// The shape is always axis-aligned. For example, midX 5 and width 4 give x 3. The rotation
		// is applied only in render.
		shape=new  Rectangle2D.Double(midX-width/2.0, midY-height/2.0, width, height);
	}

	@Override
	public MyObject getCopy() {
		// The zero sizes are overwritten by copyTo.
		MyRectangle object=new MyRectangle(0,0,0,0,0);
		this.copyTo(object);
		return object;
	}


	/** <p>diese Methode liefert eine Liste von zum Strecken und rotieren des Objektes
	 * geeigneten HandleControllern zurueck, die auf dem Bildschirm dargestellt
	 * werden können.
	 */
	public void getHandles(ArrayList<HandleController> list, PageViewport pageViewPort) {
		getDiagonalStretchingHandles(list,pageViewPort,false);
		getHorVertStretchingHandles(list, pageViewPort);
		getRotateHandle(list,pageViewPort);
	}


	/** <p>Diese Methode uebernimmt das zeichnen des Objektes fuer das
	 * PageViewPort</p>
	 *
	 * @param gc
	 * @param isPreview
	 */
	public void render(GraphicContext gc, boolean isPreview) {

		// save current transform
		AffineTransform OldTransform=gc.getTransform();

		// set page coordinates
		gc.setPageCoordinates();

		// set angle of the object
		if (Math.abs(this.getAngle())>0.0001) {
			// Angles within 0.0001 of zero are drawn without rotation.
			gc.rotate(-this.getAngle(),this.getMidX(),this.getMidY());
		}

		// draw the object
		if (isPainted()) {
			setPaint(gc);
			gc.fill(getShape());
		}

		// Fill is drawn before the outline, so the stroke lies on top of the fill.
		if (isStroked()) {
			setStroke(gc);
			gc.draw(getShape());
		}

		// transform back
		gc.setTransform(OldTransform);

	}

	//-------------------------------------------------------------------------


	@Override
	public void deSerialize(Element element) {
		super.deSerialize(element);

		// Loading changes the geometry fields, so the shape must be rebuilt afterwards.
		makeShape();

	}

	@Override
	public Element serialize(Element parentElement) {
		Element element=XMLWriter.addElement(getXMLName(), parentElement);
		super.serialize(element);
		return element;
	}

	@Override
	public Eventtype[] getPossibleEvents() {
		// A rectangle offers no script events. Callers get null, not an empty array.
		return null;
	}



}
