/*
 * Keeps a grid with an origin and two spacings in cm: delta for snapping points and visibleDelta
 * for the drawn lines, so the snap grid can differ from the visible one. drawGridLines paints
 * vertical and then horizontal lines across the page, and snap moves a position to the nearest
 * snap point on both axes. The four fields are read back, written out and copied together.
 */
package document.view;

import document.Serializable;

import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Line2D;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * the grid which we use for rendering and for positioning
 *
 */
public class Grid  implements Serializable {
	private float originX = 0;	
	private float originY = 0;
	
	
	/** 
	 * interval size in cm used for snapping
	 */
	private float delta = 0.5f;
	
	/** 
	 * interval size in cm of visible grid lines
	 */
	private float visibleDelta = 1;
	private final Color gridLineColor = new Color(14745568);	
	private MyView view;


	public Grid(MyView view) {
		this.view = view;
	}

	
	// *********************************************************
	// properties
	// *********************************************************
	
	public float getDelta() {
		return delta;
	}

	public void setDelta(float delta) {
		this.delta = delta;
	}

	public float getVisibleDelta() {
		return visibleDelta;
	}

	public void setVisibleDelta(float visibleDelta) {
		this.visibleDelta = visibleDelta;
	}
	
	// *********************************************************
	// render methods
	// *********************************************************
	/**
	 * draw the grid lines
	 */
	public void drawGridLines(ViewportGraphicContext vgc) {
		// A spacing of zero or less draws nothing, since stepping by it would never reach the page
		// end.
		if(visibleDelta > 0) {
			float pixelWidth = 1.0f / (float)vgc.getTransform().getScaleX();
			// One pixel is taken off the page size so a line drawn at the far edge stays within
			// the page.
			float height = (float)vgc.getPageHeightCm() - pixelWidth;
			float width = (float)vgc.getPageWidthCm() - pixelWidth;
			float x = 0;
			float y = 0;
			Line2D line;
	
			// The first line is the grid line through the origin that comes first at or after 0.
			x = originX - (float)Math.floor(originX / visibleDelta) * visibleDelta;
			// As for x, the offset is reduced with floor so a negative origin also lands in the
			// range from 0 up to visibleDelta; originY -0.4 with spacing 1 gives y 0.6, and
			// originY 2.3 gives 0.3.
			y = originY - (float)Math.floor(originY / visibleDelta) * visibleDelta;
			
			vgc.setColor(gridLineColor);
			vgc.setStroke(new BasicStroke(pixelWidth));
			// The small tolerance keeps a line that falls exactly on the page edge from being
			// dropped by float rounding in the repeated additions.
			for(; x <= width + 0.000001; x += visibleDelta) {
					line = new Line2D.Float(x, 0, x, height);
					vgc.draw(line);			
			}
			for(; y <= height + 0.000001; y += visibleDelta) {
				line = new Line2D.Float(0, y, width, y);
				vgc.draw(line);		
			}
		}
	}

	// *********************************************************
	// snap method
	// *********************************************************	

	/**
	 * tries to snap to the coordinates
	 */	
	public void snap(PointDouble p, PointDouble positionToAlter) {
		// Negative values are skipped as well; unlike Borders.snap, both axes always move and no
		// SnapInfo is consulted.
		if(delta > 0) { // if delta = 0, we dont use it
			double x = getNextXPositionOnGrid(p.x);
			double y = getNextYPositoinOnGrid(p.y);
			positionToAlter.x += x - p.x;
			positionToAlter.y += y - p.y;
		}
	}


	// *********************************************************
	// misc methods
	// *********************************************************
	public double getNextXPositionOnGrid(double x) {
		// Rounds to the nearest multiple of delta counted from originX, with Math.round sending
		// halves upward. Example: origin 0, delta 0.5 and x 1.3 give 2.6, rounded to 3, result
		// 1.5.
		return (Math.round(((x - originX)/ delta)) * delta + originX);
	}
	
	public double getNextYPositoinOnGrid(double y) {
		return (Math.round(((y - originY)/ delta)) * delta + originY);
	}


	// *********************************************************
	// read/write
	// *********************************************************	
	@Override
	public void deSerialize(Element element) {
		// Attributes missing from the element keep their current values, which start as origin 0,
		// delta 0.5 and visibleDelta 1.
		Float value = XMLReader.elementFloatAttribute(element, "originx");
		if(value != null) {
			originX = value;
		}
		value = XMLReader.elementFloatAttribute(element, "originy");
		if(value != null) {
			originY = value;
		}
		value = XMLReader.elementFloatAttribute(element, "delta");
		if(value != null) {
			delta = value;
		}
		value = XMLReader.elementFloatAttribute(element, "visibledelta");
		if(value != null) {
			visibleDelta = value;
		}
	}

	@Override
	public Element serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		XMLWriter.addAttributeFloat(element, "originx", originX);
		XMLWriter.addAttributeFloat(element, "originy", originY);
		XMLWriter.addAttributeFloat(element, "delta", delta);
		XMLWriter.addAttributeFloat(element, "visibledelta", visibleDelta);
		return element;
	}
	
	/**
	 * get xml tag for serialization
	 */
	public static String getXMLName() {
		return "grid";
	}


	public MyView getView() {
		return view;
	}

	/**
	 * create a copy
	 */
	public Grid getCopy(MyView newView) {
		// Every field but view is copied; the copy belongs to newView.
		Grid copyGrid = new Grid(newView);
		copyGrid.delta = delta;
		copyGrid.originX = originX;
		copyGrid.originY = originY;
		copyGrid.visibleDelta = visibleDelta;
		return copyGrid;
	}
}
