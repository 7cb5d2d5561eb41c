/*
 * Adds an interior fill to MyObject by holding a MyFilling that all paint setters and queries
 * forward to. Copying transfers the filling's contents into the target's own filling. In XML, the
 * filling is written as a child element ahead of the base object data. On load, that child is read
 * back only if present.
 */
package document;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.w3c.dom.Element;

import util.xml.XMLReader;

public abstract class MyFillableObject extends MyObject implements Serializable {

	/**
	 * Each object starts with its own filling in color mode.
	 */
	public MyFilling filling=new MyFilling();
	

	public void copyTo(MyObject object) {
		super.copyTo(object);
		// The target must be a MyFillableObject, or the cast throws ClassCastException.
		MyFillableObject fobject=(MyFillableObject)object;
		// Contents go into the target's existing filling, so the two objects do not share one
		// MyFilling.
		filling.copyTo(fobject.filling);		
	}


	public void setNoPaint() {
		filling.setNoPaint();
	}

	public void setTexturePaint(BufferedImage texture, Rectangle2D rectangle) {
		filling.setTexturePaint(texture,rectangle);
	}

	public void setColorPaint(Color c) {
		filling.setColorPaint(c);
	}

	public void setGradientPaint(Point2D pt1, Color color1, Point2D pt2, Color color2, boolean cyclic) {
		filling.setGradientPaint(pt1, color1, pt2, color2, cyclic);
	}
	public void setGradientPaint(float x1, float y1, Color color1, float x2, float y2, Color color2, boolean cyclic) {
		filling.setGradientPaint(x1, y1, color1, x2, y2, color2, cyclic);
	}
	
	/**
	 * In fill mode none the Graphics2D paint is left unchanged, so callers check isPainted first,
	 * as MyEllipse.render does.
	 */
	public void setPaint(Graphics2D g2d) {
		filling.setPaint(g2d);
	}

	/**
	 * Returns the fill mode of the filling
	 * @return the fill mode
	 */
	public MyFilling.FillMode getFillMode() {
		return filling.getFillMode();
	}
	
	/**
	 * Returns true, if the object is painted (internally filled)
	 * @return true, if the object is painted
	 */
	public boolean isPainted() {
		return filling.isPainted();
	}
	
	public MyFilling getFilling() {
		return filling;
	}
	
	public void setFilling(MyFilling filling) {
		// Stores the given instance as is; objects handed the same MyFilling see each other's
		// changes.
		this.filling = filling;
	}
	
	public void setFillingAlpha(int alphaValue) {
		filling.setAlpha(alphaValue);
	}

	/*
	 *  Saving and loading data from xml
	 */
	public Element serialize(Element parentElement) {
		// Writes a filling child into the element the subclass created, then the base data into
		// that same element.
		filling.serialize(parentElement);
		super.serialize(parentElement);
		return parentElement;
	}

	public void deSerialize(Element element) {
		Element fillingElement=XMLReader.element(element, MyFilling.getXMLName());
		// Without a filling element the current filling, by default blue color mode, is kept.
		if (fillingElement!=null) filling.deSerialize(fillingElement);
		super.deSerialize(element);
	}
}
