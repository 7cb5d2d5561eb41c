/*
 * Base for the output contexts that draw a document: it is itself a Graphics2D and forwards its
 * Graphics2D methods to the wrapped g2d, so drawing code can use it like any Graphics2D.
 * Subclasses supply the switching between panel, page and object coordinates, the dots per cm, and
 * the conversion between page centimetres and pixels. Text is drawn on g2d with the style's point
 * font but measured with a copy scaled to 300 dpi in a fixed render context, so measured sizes do
 * not change with g2d's zoom or rotation. setFont(TextStyle) must come before getStringBounds or
 * getDescent, which both read font300Dpi.
 */
package gui.components.pageviewport.graphiccontext;

import document.text.DeviceIndependentFontMetrics;
import document.text.TextStyle;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Gemeinsame Basis der Ausgabekontexte (Viewport, Drucker, Pdf). Ein GraphicContext ist selbst ein
 * Graphics2D und reicht alle Graphics2D-Aufrufe an g2d weiter; die Unterklassen schalten zwischen
 * Panel-/Drucker-, Seiten- und Objektkoordinaten um.
 */
public abstract class GraphicContext extends Graphics2D {

	/**
	 * The spaces a subclass can switch drawing into; coordinateSystem records the current one and
	 * starts at panel.
	 */
	public enum CoordinateSystem { panel, page, object }

	/**
	 * Protected, so subclasses can also reach the output device directly.
	 */
	protected Graphics2D g2d;
	protected CoordinateSystem coordinateSystem = CoordinateSystem.panel;
	/** Die Schrift auf 300 dpi gestreckt, fuer die Textmasse in cm (wie DeviceIndependentFontMetrics) */
	protected Font font300Dpi;
	/** Der sichtbare Bereich im aktuellen Koordinatensystem, null = alles zeichnen */
	private Rectangle2D.Double boundsRect2D;

	/**
	 * Identity transform with antialiasing and fractional metrics on, shared by all instances and
	 * used only for measuring; because it ignores g2d's transform, a string measures the same at
	 * any zoom.
	 */
	private static final FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);

	protected GraphicContext(Graphics2D g2d) {
		this.g2d = g2d;
	}

	/**
	 * Each subclass implements the coordinate switching and the conversion between page
	 * centimetres and its own pixels.
	 */
	public abstract void setObjectMetrics(double midX, double midY, double angle, double width, double height);
	public abstract double getDotsPerCm();
	public abstract boolean isPrinter();
	public abstract void setObjectCoordinates();
	public abstract void setPageCoordinates(boolean clipped);
	public abstract void setPageCoordinates();
	public abstract int pageCmToPixel(double cm);
	public abstract double pixelToPageCm(int pixel);

	/**
	 * The reference itself is stored, so later changes the caller makes to r also change the
	 * stored area.
	 */
	protected void setBoundsRect2D(Rectangle2D.Double r) {
		boundsRect2D = r;
	}

	/** @return eine Kopie des sichtbaren Bereichs (der Aufrufer darf sie veraendern) oder null */
	public Rectangle2D getBoundsRect2D() {
		// The cast cannot fail, since clone of a Rectangle2D.Double returns a Rectangle2D.Double.
		return boundsRect2D == null ? null : (Rectangle2D) boundsRect2D.clone();
	}

	/** Gezeichnet wird mit der Punktschrift des Stils, gemessen mit der 300-dpi-Schrift */
	public void setFont(TextStyle textStyle) {
		// The factor 300/72 turns points into 300-dpi units, so a 12 pt font measures 50 units;
		// deriveFont with a transform keeps the nominal size 12 and carries the scaling inside the
		// font.
		font300Dpi = textStyle.getFont().deriveFont(AffineTransform.getScaleInstance(300 / 72.0, 300 / 72.0));
		// Only measuring uses the scaled copy; g2d keeps the plain point font for drawing.
		g2d.setFont(textStyle.getFont());
	}

	/** @return die Textmasse in cm; leerer Text ergibt ein leeres Rechteck */
	public Rectangle2D getStringBounds(String text) {
		// TextLayout rejects an empty string, so empty text gets a zero rectangle at the origin
		// instead.
		if (text.length() == 0) return new Rectangle2D.Double();
		// The box is in 300-dpi units and relative to the baseline, so its y is negative for
		// glyphs that rise above it.
		Rectangle2D r = new TextLayout(text, font300Dpi, frc).getBounds();
		double f = DeviceIndependentFontMetrics.getCmFactor();
		// Origin and size are multiplied by the same factor, so the box keeps its shape and its
		// place relative to the baseline.
		return new Rectangle2D.Double(r.getX() * f, r.getY() * f, r.getWidth() * f, r.getHeight() * f);
	}

	/** @return die Unterlaenge des Textes in cm */
	public float getDescent(String text) {
		// The text must not be empty here, because TextLayout throws IllegalArgumentException for
		// an empty string; the descent is a positive distance below the baseline, converted to cm
		// like the bounds.
		return new TextLayout(text, font300Dpi, frc).getDescent() * DeviceIndependentFontMetrics.getCmFactor();
	}

	// ---- Weiterleitung an g2d ----
	@Override public void addRenderingHints(Map<?, ?> a) { g2d.addRenderingHints(a); }
	@Override public void clearRect(int a, int b, int c, int d) { g2d.clearRect(a, b, c, d); }
	@Override public void clip(Shape a) { g2d.clip(a); }
	@Override public void clipRect(int a, int b, int c, int d) { g2d.clipRect(a, b, c, d); }
	@Override public void copyArea(int a, int b, int c, int d, int e, int f) { g2d.copyArea(a, b, c, d, e, f); }
	/**
	 * The new Graphics comes from g2d, so it is not a GraphicContext and has neither coordinate
	 * switching nor cm measuring.
	 */
	@Override public Graphics create() { return g2d.create(); }
	/**
	 * This disposes the wrapped g2d as well, after which neither may draw.
	 */
	@Override public void dispose() { g2d.dispose(); }
	@Override public void draw(Shape a) { g2d.draw(a); }
	@Override public void drawArc(int a, int b, int c, int d, int e, int f) { g2d.drawArc(a, b, c, d, e, f); }
	@Override public void drawGlyphVector(GlyphVector a, float b, float c) { g2d.drawGlyphVector(a, b, c); }
	@Override public void drawImage(BufferedImage a, BufferedImageOp b, int c, int d) { g2d.drawImage(a, b, c, d); }
	@Override public boolean drawImage(Image a, AffineTransform b, ImageObserver c) { return g2d.drawImage(a, b, c); }
	@Override public boolean drawImage(Image a, int b, int c, Color d, ImageObserver e) { return g2d.drawImage(a, b, c, d, e); }
	@Override public boolean drawImage(Image a, int b, int c, ImageObserver d) { return g2d.drawImage(a, b, c, d); }
	@Override public boolean drawImage(Image a, int b, int c, int d, int e, Color f, ImageObserver g) { return g2d.drawImage(a, b, c, d, e, f, g); }
	@Override public boolean drawImage(Image a, int b, int c, int d, int e, ImageObserver f) { return g2d.drawImage(a, b, c, d, e, f); }
	@Override public boolean drawImage(Image a, int b, int c, int d, int e, int f, int g, int h, int i, Color j, ImageObserver k) { return g2d.drawImage(a, b, c, d, e, f, g, h, i, j, k); }
	@Override public boolean drawImage(Image a, int b, int c, int d, int e, int f, int g, int h, int i, ImageObserver j) { return g2d.drawImage(a, b, c, d, e, f, g, h, i, j); }
	@Override public void drawLine(int a, int b, int c, int d) { g2d.drawLine(a, b, c, d); }
	@Override public void drawOval(int a, int b, int c, int d) { g2d.drawOval(a, b, c, d); }
	@Override public void drawPolygon(int[] a, int[] b, int c) { g2d.drawPolygon(a, b, c); }
	@Override public void drawPolyline(int[] a, int[] b, int c) { g2d.drawPolyline(a, b, c); }
	@Override public void drawRenderableImage(RenderableImage a, AffineTransform b) { g2d.drawRenderableImage(a, b); }
	@Override public void drawRenderedImage(RenderedImage a, AffineTransform b) { g2d.drawRenderedImage(a, b); }
	@Override public void drawRoundRect(int a, int b, int c, int d, int e, int f) { g2d.drawRoundRect(a, b, c, d, e, f); }
	@Override public void drawString(AttributedCharacterIterator a, float b, float c) { g2d.drawString(a, b, c); }
	@Override public void drawString(AttributedCharacterIterator a, int b, int c) { g2d.drawString(a, b, c); }
	@Override public void drawString(String a, float b, float c) { g2d.drawString(a, b, c); }
	@Override public void drawString(String a, int b, int c) { g2d.drawString(a, b, c); }
	@Override public void fill(Shape a) { g2d.fill(a); }
	@Override public void fillArc(int a, int b, int c, int d, int e, int f) { g2d.fillArc(a, b, c, d, e, f); }
	@Override public void fillOval(int a, int b, int c, int d) { g2d.fillOval(a, b, c, d); }
	@Override public void fillPolygon(int[] a, int[] b, int c) { g2d.fillPolygon(a, b, c); }
	@Override public void fillRect(int a, int b, int c, int d) { g2d.fillRect(a, b, c, d); }
	@Override public void fillRoundRect(int a, int b, int c, int d, int e, int f) { g2d.fillRoundRect(a, b, c, d, e, f); }
	@Override public Color getBackground() { return g2d.getBackground(); }
	@Override public Shape getClip() { return g2d.getClip(); }
	@Override public Rectangle getClipBounds() { return g2d.getClipBounds(); }
	@Override public Color getColor() { return g2d.getColor(); }
	@Override public Composite getComposite() { return g2d.getComposite(); }
	@Override public GraphicsConfiguration getDeviceConfiguration() { return g2d.getDeviceConfiguration(); }
	/**
	 * Returns g2d's point font, not the 300-dpi copy used for measuring.
	 */
	@Override public Font getFont() { return g2d.getFont(); }
	@Override public FontMetrics getFontMetrics(Font a) { return g2d.getFontMetrics(a); }
	/**
	 * This is g2d's render context, not the fixed one used for measuring, so metrics taken from it
	 * can differ from getStringBounds.
	 */
	@Override public FontRenderContext getFontRenderContext() { return g2d.getFontRenderContext(); }
	@Override public Paint getPaint() { return g2d.getPaint(); }
	@Override public Object getRenderingHint(RenderingHints.Key a) { return g2d.getRenderingHint(a); }
	@Override public RenderingHints getRenderingHints() { return g2d.getRenderingHints(); }
	@Override public Stroke getStroke() { return g2d.getStroke(); }
	@Override public AffineTransform getTransform() { return g2d.getTransform(); }
	@Override public boolean hit(Rectangle a, Shape b, boolean c) { return g2d.hit(a, b, c); }
	@Override public void rotate(double a) { g2d.rotate(a); }
	@Override public void rotate(double a, double b, double c) { g2d.rotate(a, b, c); }
	@Override public void scale(double a, double b) { g2d.scale(a, b); }
	@Override public void setBackground(Color a) { g2d.setBackground(a); }
	@Override public void setClip(Shape a) { g2d.setClip(a); }
	@Override public void setClip(int a, int b, int c, int d) { g2d.setClip(a, b, c, d); }
	@Override public void setColor(Color a) { g2d.setColor(a); }
	@Override public void setComposite(Composite a) { g2d.setComposite(a); }
	/**
	 * A plain Font goes only to g2d and leaves font300Dpi as it was, so getStringBounds still
	 * measures with the font of the last TextStyle.
	 */
	@Override public void setFont(Font a) { g2d.setFont(a); }
	@Override public void setPaint(Paint a) { g2d.setPaint(a); }
	@Override public void setPaintMode() { g2d.setPaintMode(); }
	@Override public void setRenderingHint(RenderingHints.Key a, Object b) { g2d.setRenderingHint(a, b); }
	@Override public void setRenderingHints(Map<?, ?> a) { g2d.setRenderingHints(a); }
	@Override public void setStroke(Stroke a) { g2d.setStroke(a); }
	/**
	 * Replaces g2d's whole transform, so any scaling, rotation or translation set on it before is
	 * lost.
	 */
	@Override public void setTransform(AffineTransform a) { g2d.setTransform(a); }
	@Override public void setXORMode(Color a) { g2d.setXORMode(a); }
	@Override public void shear(double a, double b) { g2d.shear(a, b); }
	@Override public void transform(AffineTransform a) { g2d.transform(a); }
	/**
	 * Translation goes straight to g2d and does not update coordinateSystem.
	 */
	@Override public void translate(double a, double b) { g2d.translate(a, b); }
	@Override public void translate(int a, int b) { g2d.translate(a, b); }
}
