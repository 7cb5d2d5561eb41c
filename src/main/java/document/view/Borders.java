/*
 * Holds the four page margins of a view in cm, draws them as guide lines, snaps dragged points
 * onto them and exposes them as ruler marks. Left and right are kept in bordersHor and top and
 * bottom in bordersVert. Right and bottom are stored as distances from the page edge and become
 * positions by subtracting them from the view's widest or tallest page. snap flags each border it
 * catches in active, and drawBorderLines with onlyIfActive draws only the flagged borders, so a
 * flag stays set until setAllBorderLinesInactive clears it. Ruler drags do not write the fields;
 * moveRulerMark passes the new value to a SetBorderOfViewCommand.
 */
package document.view;

import commands.SetBorderOfViewCommand;

import document.Serializable;

import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;
import gui.components.pageviewport.ruler.RulerInfo;
import gui.components.pageviewport.ruler.RulerMarkSource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * border lines (left, right, top and bottom) for a view
 *
 */
public class Borders implements Serializable, RulerMarkSource {
	/**
	 * Left margin at index 0 and right margin at index 1, both measured inward from their page
	 * edge in cm.
	 */
	private float[] bordersHor   = new float[] {2,2};	
	/**
	 * Top margin at index 0 and bottom margin at index 1, measured inward from the top and bottom
	 * page edges in cm.
	 */
	private float[] bordersVert  = new float[] {1,1};	
	/**
	 * Flags are set by snap when a point lands on a border, read by drawBorderLines, and cleared
	 * only by setAllBorderLinesInactive.
	 */
	private boolean[] active	 = new boolean[4];	// left, right, top, bottom
	private final static Color borderLineColor = new Color(14737663);	
	private final static Color activeBorderLineColor = Color.black;	
    /**
     * Dash pattern shared by all instances; drawBorderLines overwrites both entries on every
     * active draw so the dash length follows the current zoom.
     */
    private final static float[] dashs = new float[2];
    private MyView view;


	/**
	 * @param view the view these borders belong to
	 */
	public Borders(MyView view) {
		this.view = view;
		setAllBorderLinesInactive();
	}

	/**
	 * draw the border lines, dashed and only the active ones if onlyIfActive is set
	 */
	public void drawBorderLines(ViewportGraphicContext vgc, boolean onlyIfActive) {
		// One device pixel in page units, taken from the x scale only; for example, scaleX 40
		// gives 0.025. It is used as the line width and the dash length so lines stay one pixel
		// thin at any zoom.
		float pixelWidth = 1.0f / (float)vgc.getTransform().getScaleX();
		float height = (float)vgc.getPageHeightCm();
		float width = (float)vgc.getPageWidthCm();
		Line2D line;

		// Active mode draws black dashed lines, three pixels on and three off, for flagged borders
		// only; otherwise all four borders are drawn solid in borderLineColor.
		if(onlyIfActive) {
			vgc.setColor(activeBorderLineColor);
			dashs[0] = 3*pixelWidth;
			dashs[1] = 3*pixelWidth;
			vgc.setStroke(
					new BasicStroke(
					pixelWidth,
					BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER,
					1.0f,
					dashs,
					0
			));
		}
		else {
			vgc.setColor(borderLineColor);
			vgc.setStroke(new BasicStroke(pixelWidth));
		}

		// left
		if(active[0] || !onlyIfActive) {
			line = new Line2D.Float(getLeft(), 0, getLeft(),height);			
			vgc.draw(line);
		}
		
		// right
		if(active[1] || !onlyIfActive) {
			// Right and bottom lines are placed from the drawn page's width and height here, while
			// snap and the ruler methods use the view's largest page size.
			line = new Line2D.Float(width - getRight(), 0, width - getRight(),height);			
			vgc.draw(line);
		}		
		
		// top
		if(active[2] || !onlyIfActive) {
			line = new Line2D.Float(0, getTop(),width, getTop());			
			vgc.draw(line);
		}		

		// bottom
		if(active[3] || !onlyIfActive) {
			line = new Line2D.Float(0, height - getBottom(), width, height - getBottom());			
			vgc.draw(line);
		}		
	}

	/**
	 * tries to snap to the coordinates
	 */
	public void snap(SnapInfo snapInfo, PointDouble p, PointDouble positionToAlter, double delta) {
		// The x axis tries left before right, and y tries top before bottom; once snapInfo marks
		// an axis as snapped, by this or an earlier snapper, later checks on that axis are
		// skipped. Example: left 2, p.x 2.1 and delta 0.2 shift positionToAlter.x by -0.1 and flag
		// the left border.
		if(!snapInfo.xCoordinateGotSnapped && Math.abs(p.x - getLeft()) < delta) {
			positionToAlter.x += getLeft() - p.x;
			snapInfo.xCoordinateGotSnapped = true;
			active[0] = true;
		}
		if(!snapInfo.xCoordinateGotSnapped && Math.abs(p.x - getRightAbsolute()) < delta) {
			positionToAlter.x += getRightAbsolute() - p.x;
			snapInfo.xCoordinateGotSnapped = true;
			active[1] = true;
		}
		if(!snapInfo.yCoordinateGotSnapped && Math.abs(p.y - getTop()) < delta) {
			positionToAlter.y += getTop() - p.y;
			snapInfo.yCoordinateGotSnapped = true;
			active[2] = true;
		}
		if(!snapInfo.yCoordinateGotSnapped && Math.abs(p.y - getBottomAbsolute()) < delta) {
			positionToAlter.y += getBottomAbsolute() - p.y;
			snapInfo.yCoordinateGotSnapped = true;
			active[3] = true;
		}
	}

	@Override
	public void deSerialize(Element element) {
		// Attributes missing from the element keep the current values, so a partial element only
		// overrides the borders it names.
		Float value = XMLReader.elementFloatAttribute(element, "left");
		if(value != null) {
			setLeft(value);
		}
		value = XMLReader.elementFloatAttribute(element, "right");
		if(value != null) {
			setRight(value);
		}
		value = XMLReader.elementFloatAttribute(element, "top");
		if(value != null) {
			setTop(value);
		}
		value = XMLReader.elementFloatAttribute(element, "bottom");
		if(value != null) {
			setBottom(value);
		}
	}

	@Override
	public Element serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		// Right and bottom are written as margins, not absolute positions, matching what
		// deSerialize reads back.
		XMLWriter.addAttributeFloat(element, "left", getLeft());
		XMLWriter.addAttributeFloat(element, "right", getRight());
		XMLWriter.addAttributeFloat(element, "top", getTop());
		XMLWriter.addAttributeFloat(element, "bottom", getBottom());
		return element;
	}
	
	public static String getXMLName() {
		return "borders";
	}

	public MyView getView() {
		return view;
	}

	@Override
	public void deleteRulerMark(RulerInfo.Direction direction, int index) {		
	}

	@Override
	public void drawRulerMark(int posPixelX, int posPixelY, Graphics2D g2d) {
	}

	@Override
	public int getRulerMarkCount(RulerInfo.Direction direction) {
		// There are two marks per direction: index 0 for left or top, index 1 for right or bottom.
		return 2;
	}

	@Override
	public int getRulerMarkIndex(RulerInfo.Direction direction, double position, double delta) {
		// The vertical direction tests left and right, and the other direction tests top and
		// bottom. Index 1 is tested last, so it wins when both borders lie within delta of
		// position; -1 means no border was hit.
		int ret = -1;
		if(direction == RulerInfo.Direction.vertical) {
			if(Math.abs(getLeft() - position) < delta) {
				ret = 0;
			}
			if(Math.abs(getRightAbsolute() - position) < delta) {
				ret = 1;
			}		
		}
		else {
			if(Math.abs(getTop() - position) < delta) {
				ret = 0;
			}
			if(Math.abs(getBottomAbsolute() - position) < delta) {
				ret = 1;
			}		
		}
		return ret;
	}
	

	@Override
	public double getRulerMarkPosition(RulerInfo.Direction direction, int index) {
		if(direction == RulerInfo.Direction.horizontal) {
			if(index == 0) {
				return bordersVert[0];
			}
			else {
				// Converts the stored bottom margin to an absolute position; for example, tallest
				// page 29.7 and bottom 1 give 28.7.
				return view.getMaxPageHeight() - bordersVert[1];
			}
		}
		else {
			if(index == 0) {
				return bordersHor[0];
			}
			else {
				return view.getMaxPageWidth() - bordersHor[1];
			}
		}
	}


	@Override
	public void moveRulerMark(RulerInfo.Direction direction, int index, double newPosition) {
		// Right and bottom receive newPosition turned back into a margin from the page edge; with
		// a widest page of 21.0, a drag to 19.5 sets the right border to 1.5.
		float np = (float)newPosition;
		
		if(direction == RulerInfo.Direction.horizontal) {
			// top or bottom border
			if(index == 0) {
				new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.top, np, view);
			}
			else {
				new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.bottom, (float)view.getMaxPageHeight() - np, view);
			}
		}
		else {
			// left or right border
			if(index == 0) {
				new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.left, np, view);
			}
			else {
				new SetBorderOfViewCommand(SetBorderOfViewCommand.BorderLocation.right, (float)view.getMaxPageWidth() - np, view);
			}
		}
		
	}
	
	// *********************************************************
	// properties
	// *********************************************************

	public float getLeft() {
		return bordersHor[0];
	}

	public void setLeft(float left) {
		this.bordersHor[0] = left;
	}

	public float getRight() {
		return bordersHor[1];
	}

	public void setRight(float right) {
		this.bordersHor[1] = right;
	}

	public float getTop() {
		return bordersVert[0];
	}

	public void setTop(float top) {
		this.bordersVert[0] = top;
	}

	public float getBottom() {
		return bordersVert[1];
	}

	public void setBottom(float bottom) {
		this.bordersVert[1] = bottom;
	}

	public void setAllBorderLinesInactive() {
		for(int i = 0; i < active.length; i++) {
			active[i] = false;
		}		
	}

	/**
	 * help method for absolute position of right side
	 * @return the right border
	 */
	public float getRightAbsolute() {
		// Based on the widest page of the view, not a single page; with no pages the width is 0
		// and the result is the negated margin.
		return (float)view.getMaxPageWidth() - getRight();
	}

	/**
	 * help method for absolute position of bottom side
	 * @return the bottom border
	 */
	public float getBottomAbsolute() {
		return (float)view.getMaxPageHeight() - getBottom();
	}

	public Borders getCopy(MyView newView) {
		// The new Borders gets its own arrays from its initializers, so values are copied element
		// by element and the copy never shares arrays with this instance; the active flags are
		// copied too.
		Borders copy = new Borders(newView);
		for(int i=0; i < bordersHor.length; i++) {
			copy.bordersHor[i] = bordersHor[i];
		}
		for(int i=0; i < bordersVert.length; i++) {
			copy.bordersVert[i] = bordersVert[i];
		}
		for(int i = 0; i < active.length; i++) {
			copy.active[i] = active[i];
		}
		return copy;
	}
}
