/*
 * Keeps a view's guide lines in two lists, one per direction, and serves as their ruler-mark
 * source and XML container. Ruler methods address a line by direction plus an index into the
 * matching list, so indices follow insertion order within that direction. Snapping and drawing
 * visit horizontal lines first, then vertical ones, and because every line checks the shared
 * SnapInfo, the first line in range on each axis wins. Serialization writes every line as an
 * "aline" child of an "alines" element, horizontal ones first, and deserialization sorts them back
 * by direction.
 */
package document.view;

import document.Serializable;

import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;
import gui.components.pageviewport.ruler.RulerInfo.Direction;
import gui.components.pageviewport.ruler.RulerMarkSource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class ArtificialLines implements RulerMarkSource, Serializable {

	private ArrayList<ArtificialLine> artificialLinesHor = new ArrayList<ArtificialLine>();	
	private ArrayList<ArtificialLine> artificialLinesVert = new ArrayList<ArtificialLine>();
	private MyView view;

	public ArtificialLines(MyView view) {
		this.view = view;
	}

	/**
	 * Any direction other than horizontal goes to the vertical list.
	 */
	public void addArtificialLine(ArtificialLine artificialLine) {
		if (artificialLine.getDirection() == Direction.horizontal) artificialLinesHor.add(artificialLine);
		else artificialLinesVert.add(artificialLine);
	}
	/**
	 * Center and bottomright lines are placed relative to the view's largest page size, not to a
	 * particular page.
	 */
	public void addArtificialLine(Direction direction, ArtificialLine.Origin origin, double offset) {
		ArtificialLine al = new ArtificialLine(direction, origin, offset, view.getMaxPageWidth(), view.getMaxPageHeight());
		this.addArtificialLine(al);
	}
	/**
	 * Snapping only ever sets lines active, so setAllArtificialLinesInactive must be called to
	 * clear the highlight left by an earlier pass.
	 */
	public void snapAtArtificialLines(PointDouble p, PointDouble positionToAlter, SnapInfo snapInfo, double delta) {
		for (ArtificialLine al : artificialLinesHor) {al.snap(p, positionToAlter, snapInfo, delta);}
		for (ArtificialLine al : artificialLinesVert) {al.snap(p, positionToAlter, snapInfo, delta);}		
	}
	public void drawArtificialLines(ViewportGraphicContext vgc, boolean onlyIfActive) {
		// One stroke is set for the whole pass: the active colour when only active lines are
		// drawn, the normal colour otherwise.
		if (onlyIfActive) ArtificialLine.setStrokeForActiveArtificialLines(vgc );
		else ArtificialLine.setStrokeForArtificialLines(vgc );
		for (ArtificialLine al : artificialLinesHor) {al.drawLine(vgc, onlyIfActive);}
		for (ArtificialLine al : artificialLinesVert) {al.drawLine(vgc, onlyIfActive);}
	}
	public void setAllArtificialLinesInactive() {
		for ( ArtificialLine artificialLine : artificialLinesHor ) {artificialLine.setActive(false);}
		for ( ArtificialLine artificialLine : artificialLinesVert ) {artificialLine.setActive(false);}
	}

	//methods for ruler
	@Override
	public void deleteRulerMark(Direction direction, int index) {
		// An index outside the list makes ArrayList.remove throw IndexOutOfBoundsException.
		ArrayList<ArtificialLine> all;
		if (direction == Direction.horizontal) all = artificialLinesHor;
		else all = artificialLinesVert;
		all.remove(index);
	}

	//this method paints the ruler icons that show the positions of the artificial lines
	@Override
	public void drawRulerMark(int posPixelX, int posPixelY, Graphics2D g2d) {
		// Draws in device pixels: a black vertical tick from four pixels above the given point
		// down to it, and a four-pixel crossbar one pixel above its lower end.
		g2d.setColor(Color.black);
		g2d.setStroke(new BasicStroke(2));
		Line2D line = new Line2D.Float(posPixelX, posPixelY - 4, posPixelX, posPixelY);
		g2d.draw(line);
		line = new Line2D.Float(posPixelX-2, posPixelY - 1, posPixelX+2, posPixelY-1);
		g2d.draw(line);						
	}

	@Override
	public void moveRulerMark(Direction direction, int index, double newPosition) {
		// The line's point is replaced, so its other coordinate becomes 0.
		getArrayList(direction).get(index).setPosition(newPosition);
	}

	private ArrayList<ArtificialLine> getArrayList(Direction direction) {
		if (direction == Direction.horizontal) return artificialLinesHor;
		else return artificialLinesVert;
	}

	@Override
	public int getRulerMarkCount(Direction direction) {
		return getArrayList(direction).size();
	}

	@Override
	public int getRulerMarkIndex(Direction direction, double position, double delta) {
		// Returns the first line within delta, or -1 if none is: lines at 3.0 and 3.1, position
		// 3.05 and delta 0.1 give index 0.
		int index = -1;
		ArrayList<ArtificialLine> all = getArrayList(direction);
		for (int i = 0; i<all.size(); i++) {
			ArtificialLine al = all.get(i);
			if (Math.abs(al.getPositionDouble() - position) < delta) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public double  getRulerMarkPosition(Direction direction, int index) {
		return getArrayList(direction).get(index).getPositionDouble();
	}

	@Override
	public void deSerialize(Element element) {
		// Children with other node names are skipped, and lines are appended to the lists already
		// held. The page size of 10 by 10 only sets a starting position that the line's attributes
		// overwrite where present.
		List<Element> elements = XMLReader.elements(element);
		for (Element childElement : elements) {
			if (childElement.getNodeName().compareTo(ArtificialLine.getXMLName())==0) {
				ArtificialLine al = new ArtificialLine(Direction.horizontal, ArtificialLine.Origin.topleft, 0.0, 10.0, 10.0);
				al.deSerialize(childElement);
				if (al.getDirection()==Direction.horizontal) this.artificialLinesHor.add(al);
				else this.artificialLinesVert.add(al);
			} 
		}		
	}

	@Override
	public Element serialize(Element parentElement) {
		// Each line adds its own child to this element; its return value is not used.
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		for ( ArtificialLine artificialLine : artificialLinesHor ) { artificialLine.serialize(element); }
		for ( ArtificialLine artificialLine : artificialLinesVert ) { artificialLine.serialize(element); }
		return element;
	}
	public static String getXMLName() {
		return "alines";
	}

	/**
	 * The copy is bound to newView and gets a copy of each line in the same order, so later
	 * changes to its lines do not reach this container.
	 */
	public ArtificialLines getCopy(MyView newView) {
		ArtificialLines al = new ArtificialLines(newView);
		for (ArtificialLine aline : artificialLinesHor) {
			al.artificialLinesHor.add(aline.getCopy());
		}
		for (ArtificialLine aline : artificialLinesVert) {
			al.artificialLinesVert.add(aline.getCopy());
		}				
		return al;
	}
	
}
