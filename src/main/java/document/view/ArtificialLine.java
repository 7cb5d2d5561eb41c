/*
 * A horizontal or vertical guide line on a page, stored as a point whose y coordinate (horizontal)
 * or x coordinate (vertical) is the line's position. It draws itself dashed across the page and
 * pulls a dragged position onto itself when it is within a snapping distance. A line that snaps
 * marks itself active, so callers can redraw only active lines in another colour. Colours and the
 * dash array are static and shared by every line, and serialization writes the direction and both
 * coordinates as attributes of an "aline" element.
 */
package document.view;

import document.Serializable;

import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;
import gui.components.pageviewport.ruler.RulerInfo.Direction;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Line2D;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class ArtificialLine implements Serializable {

	public enum Origin {topleft, center, bottomright};
	
	private Direction direction=Direction.vertical;
	private PointDouble position;	
	public static Color artificialLineColor = new Color(0x8080FF);
	private static Color activeArtificialLineColor = new Color(0x80FF80);
	private static float[] dashs = {3.0f, 3.0f};
	private boolean active = false;
	
	public ArtificialLine(Direction direction, ArtificialLine.Origin origin, double offset, double pageWidth, double pageHeight) {
		this.direction = direction;
		calculatePosition(direction, origin, offset, pageWidth, pageHeight);		
	}

	/**
	 * Both coordinates are set, though only the one matching the direction is used: with offset 2
	 * on a 19 by 29 page, topleft gives (2, 2), center gives (11.5, 16.5) and bottomright gives
	 * (17, 27).
	 */
	private void calculatePosition(Direction direction, ArtificialLine.Origin origin, double offset, double pageWidth, double pageHeight){  
		position = new PointDouble(offset, offset); 
		switch (origin) {
			case center: position.x += pageWidth/2; position.y += pageHeight/2; break;
			case bottomright: position.x = pageWidth - position.x; position.y = pageHeight - position.y;break;
			default: break;
		}
	}
	public static void setStrokeForArtificialLines(ViewportGraphicContext vgc ) {		
		vgc.setColor(artificialLineColor);
		ArtificialLine.setStroke(vgc);		
	}	
	public static void setStrokeForActiveArtificialLines(ViewportGraphicContext vgc ) {		
		vgc.setColor(activeArtificialLineColor);
		ArtificialLine.setStroke(vgc);		
	}	
	/**
	 * Width and dashes are divided by the transform's x scale, so the line stays one device pixel
	 * wide with three-pixel dashes at any zoom; at scale 40 the width is 0.025 and each dash 0.075
	 * page units.
	 */
	private static void setStroke(ViewportGraphicContext vgc) {
    	double pixelWidth = 1 / vgc.getTransform().getScaleX();
    	dashs[0] = (float)(3 * pixelWidth);
    	dashs[1] = (float)(3 * pixelWidth);
        vgc.setStroke(new BasicStroke((float)pixelWidth, 
				BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, 
				dashs, 0.0f));
	}
	/**
	 * With onlyifactive false every line is drawn; with true only lines that snapped. A line spans
	 * the full page width or height in cm from 0.
	 */
	public void drawLine(ViewportGraphicContext gc, boolean onlyifactive) {
		if (!onlyifactive || this.active) {
			Line2D line; 
			switch (direction) {
			case horizontal: line = new Line2D.Float(0f, (float)position.y, (float)gc.getPageWidthCm(), (float)position.y);
							break;
			case vertical: 	 line = new Line2D.Float((float)position.x, 0f, (float)position.x, (float)gc.getPageHeightCm());
							break;
			default: 		 line = null; break;
			}
			gc.draw(line);
		}
	}
	/**
	 * If the matching coordinate of positionToSnap is within delta of the line, positionToAlter is
	 * shifted by the same gap: line at y 5, positionToSnap.y 4.8, delta 0.3 and positionToAlter.y
	 * 10 give 10.2. Once snapInfo marks an axis as snapped, later lines in range neither move the
	 * point nor become active.
	 */
	public void snap(PointDouble positionToSnap, PointDouble positionToAlter, SnapInfo snapInfo, double delta) {
		switch (direction) {
		case horizontal:
			if (Math.abs(positionToSnap.y - position.y) < delta) {
				if (!snapInfo.yCoordinateGotSnapped) {
				positionToAlter.y = positionToAlter.y + (position.y - positionToSnap.y);
				snapInfo.yCoordinateGotSnapped = true;
				this.active = true;
				}
			}
			break;
		case vertical:
			if (Math.abs(positionToSnap.x - position.x) < delta) {
				if (!snapInfo.xCoordinateGotSnapped ) {
				positionToAlter.x = positionToAlter.x + (position.x - positionToSnap.x);
				snapInfo.xCoordinateGotSnapped = true;
				this.active = true;
				}
			}
			break;
		}
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public Direction getDirection() {
		return direction;
	}
	public PointDouble getPosition() {
		return position;
	}
	public double getPositionDouble() {
		if (direction == Direction.horizontal) return position.y;
		else return position.x;
	}	
	public void setPosition(PointDouble position) {
		this.position = position;
	}
	/**
	 * The point is replaced, and the coordinate the direction does not use becomes 0.
	 */
	public void setPosition(double position) {
		if (direction == Direction.horizontal) setPosition(new PointDouble(0, position));
		else setPosition(new PointDouble(position, 0));
	}
	
	@Override
	public void deSerialize(Element element) {
		// Attributes that are missing keep the current coordinates, so position must already
		// exist, which the constructor ensures. Direction.valueOf throws IllegalArgumentException
		// for a name that is not a Direction.
		String dir = XMLReader.attribute(element, "direction");
		if (dir != null) direction = Direction.valueOf(dir);
		Double pos = XMLReader.elementDoubleAttribute(element, "positionx");
		if (pos != null) position.x = pos;
		pos = XMLReader.elementDoubleAttribute(element, "positiony");
		if (pos != null) position.y = pos;
	}
	@Override
	public Element serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		XMLWriter.addAttribute(element, "direction", direction.toString());
		XMLWriter.addAttributeDouble(element, "positionx", position.x);
		XMLWriter.addAttributeDouble(element, "positiony", position.y);
		return null;
	}
	public static String getXMLName() {
		return "aline";
	}
	/**
	 * The constructor arguments only build a starting position, which is then replaced by
	 * position.getCopy(); the active flag is carried over.
	 */
	public ArtificialLine getCopy() {
		ArtificialLine al = new ArtificialLine(direction,Origin.topleft, 0.0, 19.0, 29.0);
		al.position = position.getCopy();
		al.active = active;
		return al;
	}
	
}
