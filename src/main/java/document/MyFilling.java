/*
 * Describes how an area is filled: not at all, with a solid color, a texture image or a linear
 * gradient. Each setter switches fillMode and stores that mode's data. Data of other modes stays
 * in the fields but is ignored. setPaint installs the matching java.awt Paint. copyTo replays the
 * setter for the current mode. serialize and deSerialize map the state to a "filling" XML element.
 */
package document;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

import util.io.Base64;
import util.logging.Log;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyFilling implements Serializable {

	/**
	 * The constant names are written by toString and read by valueOf, so renaming one stops saved
	 * files with that name from loading.
	 */
	public enum FillMode {none, color, texture, gradient};
	
	private FillMode fillMode=FillMode.color;
	// !!! When changing a parameter also change copyTo !!!
	private int alphaValue=255;  // only for color filing
	private Color color=Color.blue;
	
	private BufferedImage texture;
	private Rectangle2D rectangle;
	/**
	 * Gradient end points and colors, used only in gradient mode.
	 */
	Point2D.Float p1, p2;
	Color color1, color2;
	boolean cyclic;


	/**
	 * Alpha is copied first, then the setter for the current mode runs. In color mode
	 * setColorPaint replaces that alpha with the color's own. The color field is copied only in
	 * color mode. Texture image and rectangle references are handed over, not duplicated.
	 */
	public void copyTo(MyFilling fobject) {
		fobject.alphaValue=this.alphaValue;
		switch (fillMode) {
		case	none:fobject.setNoPaint();break;
		case	color:fobject.setColorPaint(color);break;
		case	texture:fobject.setTexturePaint(texture,rectangle);break;
		case	gradient:fobject.setGradientPaint(p1, color1, p2, color2, cyclic);break;				
		}
	}

	public void setNoPaint() {
		fillMode=FillMode.none;
	}

	public void setTexturePaint(BufferedImage texture, Rectangle2D rectangle) {
		fillMode=FillMode.texture;
		this.texture=texture;
		this.rectangle=rectangle;
	}

	public void setColorPaint(Color c) {
		fillMode=FillMode.color;
		color=c;
		// A color with alpha 128 sets alphaValue to 128 as well.
		alphaValue=c.getAlpha();
	}

	public void setGradientPaint(Point2D pt1, Color color1, Point2D pt2, Color color2, boolean cyclic) {
		fillMode=FillMode.gradient;
		// Points are narrowed to float, the precision saved to XML.
		p1=new Point2D.Float((float)pt1.getX(), (float)pt1.getY());
		p2=new Point2D.Float((float)pt2.getX(), (float)pt2.getY());
		this.color1=color1;
		this.color2=color2;
		this.cyclic=cyclic;
	}
	
	public void setGradientPaint(float x1, float y1, Color color1, float x2, float y2, Color color2, boolean cyclic) {
		fillMode=FillMode.gradient;
		// Null colors are only logged; they are still stored.
		if (color1==null||color2==null) Log.log(4, "FyFillableObject.SetGradientPaint: Colors cannot be null");
		p1=new Point2D.Float(x1, y1);
		p2=new Point2D.Float(x2, y2);
		this.color1=color1;
		this.color2=color2;
		this.cyclic=cyclic;
	}
	
	public void setPaint(Graphics2D g2d) {
		switch (fillMode) {
		case	none:break;
		case	color:g2d.setPaint(color);break;
		// A new TexturePaint or GradientPaint is built on every call from the stored fields.
		case	texture:g2d.setPaint(new TexturePaint(texture,rectangle));break;
		case	gradient:g2d.setPaint(new GradientPaint(p1, color1, p2, color2, cyclic));break;				
		}
	}

	/**
	 * Returns the fill mode
	 * @return the fill mode
	 */
	public FillMode getFillMode() {
		return fillMode;
	}
	
	/**
	 * Returns true, if the object is painted (internally filled)
	 * @return true, if the fill mode is not none
	 */
	public boolean isPainted() {
		if (fillMode!=FillMode.none) return true; else return false;
	}
	
	public MyFilling getCopy() {
		MyFilling f=new MyFilling();
		copyTo(f);
		return f;
	}

	/**
	 * Color is immutable, so the color is rebuilt with the same RGB and the new alpha. This
	 * happens in any mode but leaves gradient colors untouched.
	 */
	public void setAlpha(int alphaValue) {
		this.alphaValue=alphaValue;
		if (color!=null) {
			Color color1 =new Color(color.getRed(),color.getGreen(),color.getBlue(),alphaValue);
			color=color1;
		}
	}

	public int getAlpha() {
		return alphaValue;
	}
	public Color getColor() {
		return color;
	}

	/**
	 *  Loading and unloading data from xml
	 */


	public void deSerialize(Element element) {

		// Alpha, color and mode are optional; a missing one keeps the current value. An unknown fill
		// mode name makes valueOf throw. Gradient and texture data are read in their own mode only.
		Integer i=XMLReader.elementIntegerAttribute(element, "alpha");
		if (i!=null) alphaValue=i;

		Color c=XMLReader.elementColorAttribute(element,"color");
		if (c!=null) color=c;

		String s=XMLReader.attribute(element, "fillmode");
		if (s!=null) fillMode=FillMode.valueOf(s);

		// The float overload of setGradientPaint is used, so missing colors are logged as
		// described there.
		if (fillMode==FillMode.gradient) setGradientPaint(XMLReader.elementFloatAttribute(element, "x1"),
				XMLReader.elementFloatAttribute(element, "y1"), XMLReader.elementColorAttribute(element, "color1"),
				XMLReader.elementFloatAttribute(element, "x2"), XMLReader.elementFloatAttribute(element, "y2"),
				XMLReader.elementColorAttribute(element, "color2"), XMLReader.elementBooleanAttribute(element, "cyclic"));
		if (fillMode==FillMode.texture) {
			// The rectangle comes from the x, y, width and height attributes. The image is the
			// element's trimmed text, Base64-decoded and read by ImageIO.
			rectangle=new Rectangle2D.Double(XMLReader.elementDoubleAttribute(element, "x"), XMLReader.elementDoubleAttribute(element, "y"),
					XMLReader.elementDoubleAttribute(element, "width"), XMLReader.elementDoubleAttribute(element, "height"));
			try {
				texture=ImageIO.read(new ByteArrayInputStream(Base64.decode(element.getTextContent().trim())));
			} catch (IOException e) {
				// On a read failure the previous texture is kept.
				Log.log(4, "MyFilling.deSerialize: can't read texture");
			}
		}
	}
	
	public Element serialize(Element parentElement) {
		// Alpha, color and mode become attributes of a new filling child element; a gradient adds its
		// points, colors and cyclic flag, a texture its rectangle and the image as PNG in Base64.
		Element element=XMLWriter.addElement(getXMLName(), parentElement);
		XMLWriter.addAttributeInt(element, "alpha", alphaValue);
		XMLWriter.addAttributeColor(element, "color", color);
		XMLWriter.addAttribute(element, "fillmode", fillMode.toString());
		if (fillMode==FillMode.gradient) {
			XMLWriter.addAttributeFloat(element, "x1", p1.x);
			XMLWriter.addAttributeFloat(element, "y1", p1.y);
			XMLWriter.addAttributeColor(element, "color1", color1);
			XMLWriter.addAttributeFloat(element, "x2", p2.x);
			XMLWriter.addAttributeFloat(element, "y2", p2.y);
			XMLWriter.addAttributeColor(element, "color2", color2);
			XMLWriter.addAttributeBoolean(element, "cyclic", cyclic);
		}
		if (fillMode==FillMode.texture) {
			XMLWriter.addAttributeDouble(element, "x", rectangle.getX());
			XMLWriter.addAttributeDouble(element, "y", rectangle.getY());
			XMLWriter.addAttributeDouble(element, "width", rectangle.getWidth());
			XMLWriter.addAttributeDouble(element, "height", rectangle.getHeight());
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			try {
				// If writing fails it is logged and only the bytes written so far go into the
				// element.
				ImageIO.write(texture, "png", out);
			} catch (IOException e) {
				Log.log(4, "MyFilling.serialize: can't write texture");
			}
			XMLWriter.addCDATA(element, out.toByteArray());
		}
		return element;
	}

	public static String getXMLName() {
		return "filling";
	}

}
