/*
 * Represents a straight line on a page whose real state is the two end points p1 and p2. The
 * inherited midX, midY, width, height and angle are derived from them in
 * calculateMidWidthHeightAngle, which makeShape runs before rebuilding the Line2D. Every operation
 * that moves the line (move, rotate, both stretch variants that do work, the setters and
 * deSerialize) first changes the points and then calls makeShape, so the derived values and the
 * shape follow. Hit-testing treats the line as a rotated rectangle of height 0. getLineHandles
 * adds one handle per end point, set just beyond each end, next to the rotate handle.
 */
package document;

import document.events.Eventtype;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.handles.LineHandleController;

import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyLine extends MyObject implements Renderable {

	// Endpunkt der Linie
	PointDouble p1 = new PointDouble();
	/**
	 * The constructor keeps the passed point objects themselves, and move, stretch and rotate
	 * change p1 and p2 in place; setters and copyTo store copies instead.
	 */
	PointDouble p2 = new PointDouble();

	public MyLine(PointDouble p1, PointDouble p2) {
		this.p1 = p1;
		this.p2 = p2;
		makeShape();
	}

	public MyLine() {
		this(new PointDouble(0, 0), new PointDouble(0.0, 0));
	}

	/**
	 * Gives width = length, height 0 and the midpoint as the average of the ends; e.g. p1 (1,1)
	 * and p2 (3,1) give width 2 and midpoint (2,1).
	 */
	public void calculateMidWidthHeightAngle() {

		height = 0;
		width = p1.distanceTo(p2);
		PointDouble v2 = p2.getCopy();
		v2.sub(p1);
		PointDouble v1 = new PointDouble(1, 0);
		// The angle is taken at the origin between the unit x vector and the direction p2 - p1,
		// with MyMath.angle's sign convention.
		angle = MyMath.angle(v1, new PointDouble(0, 0), v2);
		midX = (p1.x + p2.x) / 2;
		midY = (p1.y + p2.y) / 2;
	}

	@Override
	public void copyTo(MyObject object) {
		// Runs after super.copyTo so the derived mid, size and angle are recomputed from the
		// copied points instead of keeping what the superclass copied.
		super.copyTo(object);
		MyLine l = (MyLine) object;
		l.p1 = p1.getCopy();
		l.p2 = p2.getCopy();
		l.calculateMidWidthHeightAngle();
	}

	@Override
	public ObjectType getType() {

		return ObjectType.line;
	}

	@Override
	public boolean isInside(PointDouble pPage) {

		// Uses the same edge-band test as a rectangle; with height 0 the top and bottom bands
		// merge into one band along the line, e.g. for (0,0) to (4,0) with half stroke 0.05
		// unrotated points with |y| <= 0.05 and x in -0.05..4.05 hit.
		if (isInBoundigBox(pPage)) {

			// Bereich des Rechtecks, um Punkt zu bestimmen
			PointDouble pz = pPage.getCopy();
			MyMath.rotate(pz, midX, midY, -angle);
			double x = pz.getX();
			double y = pz.getY();
			// Holds half the stroke width, raised to at least 0.05 below so even a zero-width line
			// can be hit.
			double strokeWidth = getStrokeWidth() / 2.0;
			if (strokeWidth < 0.05) // wenn Linienbreite 0, wird die
				// Aussenumrandung trotzdem benötigt
				strokeWidth = 0.05;

			// untere Linie oder obere
			boolean inStroke = ((y >= midY - height / 2 - strokeWidth) && (y <= midY + height / 2 + strokeWidth))
					&& (((x >= midX - width / 2 - strokeWidth) && (x <= midX - width / 2 + strokeWidth))
							|| ((x >= midX + width / 2 - strokeWidth) && (x <= midX + width / 2 + strokeWidth)))
					|| ((x >= midX - width / 2 - strokeWidth) && (x <= midX + width / 2 + strokeWidth))
							&& (((y >= midY - height / 2 - strokeWidth) && (y <= midY - height / 2 + strokeWidth))
									|| ((y >= midY + height / 2 - strokeWidth)
											&& (y <= midY + height / 2 + strokeWidth)));

			// Only the band counts; a line has no fill area.
			return inStroke;
		}
		return false;
	}

	@Override
	protected void makeShape() {
		// Derived values are set first since isInside and the handles read them; the Line2D itself
		// is built straight from the points.
		calculateMidWidthHeightAngle();
		shape = new Line2D.Double(p1, p2);
	}

	@Override
	public MyObject getCopy() {
		MyLine object = new MyLine(new PointDouble(0, 0), new PointDouble(0, 0));
		copyTo(object);
		// makeShape builds the Line2D from the points copyTo just copied.
		object.makeShape();
		return object;
	}

	@Override
	public void getHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort) {
		getRotateHandle(handleList, pageViewPort);
		getLineHandles(handleList, pageViewPort);
	}

	@Override
	public void render(GraphicContext gc, boolean isPreview) {
		AffineTransform OldTransform = gc.getTransform();

		// No rotation is applied here because the Line2D is built from end points already in their
		// rotated place; angle is used only for hit-testing and handles.
		gc.setPageCoordinates();

		if (isStroked()) {
			setStroke(gc);
			gc.draw(getShape());
		}

		gc.setTransform(OldTransform);
	}

	public void setStartPointEndPoint(PointDouble p1, PointDouble p2) {
		// Copies are stored so later changes to the arguments do not move the line.
		this.p1 = p1.getCopy();
		this.p2 = p2.getCopy();
		makeShape();
	}

	@Override
	public void stretch(PointDouble center, double factor) {

		p1.stretch(center, factor);
		p2.stretch(center, factor);
		makeShape();
	}

	@Override
	public void stretch(PointDouble center, double factorHor, double factorVert) {
	}

	/**
	 * Each point is rotated by -angle around center so the stretch axes line up with x and y,
	 * scaled separately, then rotated back; e.g. center (0,0), angle 0, factors 2 and 1 move (1,1)
	 * to (2,1).
	 */
	public void stretch(PointDouble center, double factorHor, double factorVert, double angle) {

		MyMath.rotate(p1, center.x, center.y, -angle);
		p1.x = (p1.x - center.x) * factorHor + center.x;
		p1.y = (p1.y - center.y) * factorVert + center.y;
		MyMath.rotate(p1, center.x, center.y, angle);

		MyMath.rotate(p2, center.x, center.y, -angle);
		p2.x = (p2.x - center.x) * factorHor + center.x;
		p2.y = (p2.y - center.y) * factorVert + center.y;
		MyMath.rotate(p2, center.x, center.y, angle);
		makeShape();
	}

	@Override
	public void move(double dx, double dy) {
		p1.x += dx;
		p1.y += dy;
		p2.x += dx;
		p2.y += dy;
		makeShape();
	}

	@Override
	public void moveTo(PointDouble newMid) {

		// Shifts by the distance between the new and the current midpoint, which makeShape keeps
		// in step with the points.
		double dx = newMid.x - midX;
		double dy = newMid.y - midY;
		move(dx, dy);
	}

	@Override
	public void rotate(PointDouble center, double angle) {

		// The angle field follows the rotation only through the recomputation in makeShape.
		MyMath.rotate(p1, center.getX(), center.getY(), angle);
		MyMath.rotate(p2, center.getX(), center.getY(), angle);
		makeShape();
	}

	///////////////////////////////////////////////////////////////////////////////////////
	// Einzel Punkte der Linie verändern
	///////////////////////////////////////////////////////////////////////////////////////

	public void getLineHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort) {

		// Handles sit outside the stroke ends so they do not cover the line.
		double strokeWidthHalf = getStrokeWidth() / 2;

		// Handles 1 und 2 um halbe Linienbreite und Handle-Abstand über die
		// Endpunkte hinaus nach außen versetzen
		PointDouble mid = new PointDouble(midX, midY);
		// distanceOld is half the line length; e.g. length 4, stroke 0.1 and a 0.5 cm handle
		// offset give distance 2 + 0.05 + 0.5 = 2.55, so each end is stretched by 1.275 away from
		// the midpoint.
		double distanceOld = p1.distance(mid);
		double distance = distanceOld + strokeWidthHalf;
		distance += pageViewPort.pixelTocmX(handleDistance);
		// A line of near-zero length gets no end handles at all, since the stretch factor would
		// divide by zero.
		if (distanceOld > 0.000001) { // nicht durch 0 teilen erzeigt Absturz
			PointDouble pHandle1 = p1.getCopy();
			pHandle1.stretch(mid, distance / distanceOld);
			PointDouble pHandle2 = p2.getCopy();
			pHandle2.stretch(mid, distance / distanceOld);

			double handleAngle = angle;
			int xPanel = pageViewPort.pageCmXtoPixel(pHandle1.getX(), page);
			int yPanel = pageViewPort.pageCmYtoPixel(pHandle1.getY(), page);

			// Handle numbers 1 and 2 match the indices of getEndPoint and setEndPoint; the handle
			// receives the end-point object itself, not a copy.
			HandleController handle = new LineHandleController(this, 1, xPanel, yPanel, handleAngle, p1, pageViewPort);
			handleList.add(handle);

			xPanel = pageViewPort.pageCmXtoPixel(pHandle2.getX(), page);
			yPanel = pageViewPort.pageCmYtoPixel(pHandle2.getY(), page);

			handle = new LineHandleController(this, 2, xPanel, yPanel, handleAngle, p2, pageViewPort);
			handleList.add(handle);
		}
	}

	public void setP1(PointDouble p) {

		this.p1 = p.getCopy();
		makeShape();
		// Preview objects change without marking the document as modified.
		if (!isPreviewObject())
			setDirty();
	}

	public void setP2(PointDouble p) {

		this.p2 = p.getCopy();
		makeShape();
		if (!isPreviewObject())
			setDirty();
	}

	public PointDouble getP1() {
		return p1.getCopy();
	}

	public PointDouble getP2() {
		return p2.getCopy();
	}

	public PointDouble getEndPoint(int pointIndex) {
		// Any index other than 1 selects p2.
		if (pointIndex == 1)
			return p1.getCopy();
		else
			return p2.getCopy();
	}

	public void setEndPoint(int pointIndex, PointDouble p) {

		if (pointIndex == 1)
			setP1(p);
		else
			setP2(p);

	}

	static public String getXMLName() {
		return "line";
	}

	@Override
	public void deSerialize(Element element) {

		// Rest einlesen
		super.deSerialize(element);
		// Each point is replaced only when both of its coordinates are present; otherwise it keeps
		// its current value.
		Double dx = XMLReader.elementDoubleAttribute(element, "x1");
		if (dx != null) {
			Double dy = XMLReader.elementDoubleAttribute(element, "y1");
			if (dy != null)
				p1 = new PointDouble(dx, dy);
		}
		dx = XMLReader.elementDoubleAttribute(element, "x2");
		if (dx != null) {
			Double dy = XMLReader.elementDoubleAttribute(element, "y2");
			if (dy != null)
				p2 = new PointDouble(dx, dy);
		}
		// Recomputes mid, size and angle from the points, replacing any such values the superclass
		// call set.
		makeShape();
	}

	@Override
	public Element serialize(Element parentElement) {

		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		// Rest speichern
		super.serialize(element);
		// Written after super.serialize as attributes of the same element that deSerialize reads
		// them from.
		XMLWriter.addAttributeDouble(element, "x1", p1.x);
		XMLWriter.addAttributeDouble(element, "y1", p1.y);
		XMLWriter.addAttributeDouble(element, "x2", p2.x);
		XMLWriter.addAttributeDouble(element, "y2", p2.y);
		return element;
	}

	@Override
	public Eventtype[] getPossibleEvents() {
		return null;
	}
}
