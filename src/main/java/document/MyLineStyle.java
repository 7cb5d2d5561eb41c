/*
 * Keeps stroke settings for drawing (on or off, colour with alpha, line width, dash pattern)
 * together with a ready BasicStroke built from them. setLineWidth and setDashStyle recompute the
 * scaled dash array and then rebuild the stroke, so the stroke stays in step with both values.
 * setStroke(Graphics2D) passes stroke and colour to a graphics context only while stroking is on.
 * The settings are written to and read from a "linestyle" XML element.
 */
package document;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyLineStyle implements Serializable  {

	/**
	 * Rebuilt by setStroke(); a line width read in deSerialize reaches it only through the
	 * setDashStyle call there, which runs when a dashstyle attribute exists.
	 */
	private BasicStroke stroke;
	private Color strokeColor = Color.black;
	/**
	 * Stored apart from the colour so setStrokeColor keeps the current transparency.
	 */
	private int alpha = 255;
	private boolean isStroked = true;
	private float lineWidth = (float) 0.03;
	/**
	 * Index 0 means solid; the other rows are dash and gap lengths in units scaled by
	 * makeIndividualDashStyle.
	 */
	public static float[][] dashStyles =
		{{3}, {3, 1}, {1, 1}, {3, 1, 1, 1}};  // wird mit lineWidth multipliziert
	private int dashStyle = 0;
	private float[] individualDashStyle;  // kopie aus vorigen, wenn Linebreite oder linestyle sich änderte
	
	static public float[] makeIndividualDashStyle(int dashStyle, float lineWidth) {
		
		float[] individualDashStyle;
		// Style 0 yields null, which setStroke treats as a solid line; any index outside the table
		// throws ArrayIndexOutOfBoundsException.
		if (dashStyle != 0) {
			individualDashStyle = new float[dashStyles[dashStyle].length];
			for (int i = 0; i < dashStyles[dashStyle].length; i++) {
				// The unit is 0.1 + lineWidth, so style 1 {3,1} at width 0.03 gives {0.39, 0.13},
				// and even at width 0 a unit stays 0.1 long.
				individualDashStyle[i] = dashStyles[dashStyle][i] * (0.1f + lineWidth);
			}
		} else individualDashStyle = null;
		return individualDashStyle;
	}

	public MyLineStyle() {
		
		setStroke();
	}
	
	public void copyTo(MyLineStyle lineStyle) {
		
		// A new stroke with the same width, caps, join, miter limit, dash array and phase.
		lineStyle.stroke = new BasicStroke(
				stroke.getLineWidth(),
				stroke.getEndCap(),
				stroke.getLineJoin(),
				stroke.getMiterLimit(),
				stroke.getDashArray(),
				stroke.getDashPhase());
		lineStyle.strokeColor = new Color(strokeColor.getRed(), strokeColor.getGreen(), strokeColor.getBlue(),
				strokeColor.getAlpha());
		
		lineStyle.alpha = this.alpha;
		lineStyle.dashStyle = this.dashStyle;
		lineStyle.isStroked = this.isStroked;
		lineStyle.lineWidth = this.lineWidth;
		// The dash array is shared, not copied; within this class it is only ever replaced, never
		// edited.
		lineStyle.individualDashStyle = this.individualDashStyle;
	}
	
	 public BasicStroke getStroke() {
		
		return stroke;
	}
	 
	public void setStroke() {

		// A dashed style relies on individualDashStyle having been computed for the current
		// dashStyle and width.
		if (dashStyle == 0)
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f);
		else
		
		stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, individualDashStyle, 0.0f);
	}
	public Color getStrokeColor() {
		return strokeColor;
	}
	
	public void setStrokeColor(Color strokeColor) {
		// The alpha of the passed colour is dropped in favour of the stored alpha.
		this.strokeColor = new Color(strokeColor.getRed(), strokeColor.getGreen(), strokeColor.getBlue(), alpha);
	}
	
	public int getAlpha() {
		return alpha;
	}
	
	public void setAlpha(int alpha) {
		// The colour is rebuilt with the new alpha before the field is updated, so both agree
		// afterwards.
		strokeColor = new Color(strokeColor.getRed(), strokeColor.getGreen(), strokeColor.getBlue(), alpha);
		this.alpha = alpha;
	}
	
	public double getStrokeWidth() {

		double linewidth;
		// An unstroked style reports width 0 even though lineWidth keeps its value.
		if (isStroked)
			linewidth = lineWidth;
		else linewidth =0.0;
		return linewidth;
	}
	public  boolean isStroked() {
		return isStroked;
	}
	
	public  void setStroked(boolean isStroked) {

		this.isStroked = isStroked;
	}
	
	public void setStroke(Graphics2D g2d) {

		// When stroking is off the graphics context keeps its previous stroke and colour.
		if (isStroked) {
			g2d.setStroke(stroke);
			g2d.setColor(strokeColor);
		}
	}
	
	public int getDashStyle() {
		return dashStyle;
	}
	
	public void setDashStyle(int dashStyle) {
		this.dashStyle = dashStyle;
		individualDashStyle = makeIndividualDashStyle(dashStyle, lineWidth);
		setStroke();
	}
	
	public float getLineWidth() {
		if (isStroked) return lineWidth;
		return 0f;
	}
	
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		individualDashStyle = makeIndividualDashStyle(dashStyle, lineWidth);
		setStroke();
	}
	
	///////////////////////////////////////////////////////////////////////
	// Kopieren xml
	//////////////////////////////////////////////////////////////////////
	
	public MyLineStyle getCopy() {
		
		// The constructor builds a default stroke that copyTo then replaces.
		MyLineStyle lineStyle = new MyLineStyle();
		copyTo(lineStyle);
		return lineStyle;
	}
	
	static public String getXMLName() {
		return "linestyle";
	}

	public void deSerialize(Element element) {

		
		// Every attribute is optional; a missing one keeps the current value.
		Boolean b = XMLReader.elementBooleanAttribute(element, "isstroked");
		if (b != null) isStroked = b;
		
		Integer i = XMLReader.elementIntegerAttribute(element, "alpha");
		if (i != null) alpha = i;
		
		Float f = XMLReader.elementFloatAttribute(element, "linewidth");
		if (f != null) lineWidth = f;
		
		Color c = XMLReader.elementColorAttribute(element, "color");
		// The colour is taken as read, including its own alpha, without using the alpha field.
		if (c != null) strokeColor = c;
		
		i = XMLReader.elementIntegerAttribute(element, "dashstyle");
		// Called last so the dash array and stroke use the line width read above.
		if (i != null) setDashStyle(i);	
	}

	public Element serialize(Element parentElement) {

		Element element = XMLWriter.addElement(getXMLName(), parentElement);

		XMLWriter.addAttributeBoolean(element, "isstroked", isStroked);
		XMLWriter.addAttributeInt(element, "alpha", alpha);
		XMLWriter.addAttributeInt(element, "dashstyle", dashStyle);
		XMLWriter.addAttributeFloat(element, "linewidth", lineWidth);
		XMLWriter.addAttributeColor(element, "color", strokeColor);

		// Returns the parent element, not the new linestyle element.
		return parentElement;
	}

}
