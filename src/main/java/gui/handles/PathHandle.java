package gui.handles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import util.math.MyMath;
import util.math.PointDouble;
import util.svg.SVGPathParser;

/**
 * Klasse für ein Handle. Ein Handle ist ein Griff mit dem man eine Funktion
 * ausführen kann. Ein Handle besitzt im Augenblick genau ein Icon, dass es
 * repräsentiert
 */

public abstract class PathHandle implements HandleGui {

  // Hilfsobjekte
  String svgPath;

  GeneralPath path;

  /**
   * Gradient start as an offset from the midpoint, in unrotated path units. x2 and y2 are the end
   * offset.
   */
  float x1;

  float y1;

  float x2;

  float y2;

  float midX;

  float midY;

  Color startNormal;

  Color endNormal;

  Color startHighlight;

  Color endHighlight;

  Color lineColor;

  /**
   * Stroke widths in pixels for the normal and the selected outline.
   */
  int lineWidthNormal;

  int lineWidthHighlighted;

  // Den Handle transformierten Pfad
  GeneralPath transformedPath;

  // Die transformierte Bounding box
  Rectangle boundingBox;

  GradientPaint gradientPaintNormal;

  GradientPaint gradientPaintHighLighted;

  Color colorNormal;

  Color colorHightlighted;

  /**
   * Chooses between the gradient paints and the plain colours in draw. Each setColors variant sets
   * it.
   */
  boolean isGradientFilling = true;

  /**
   * Gradient variant. Both states share one start and end offset, so only the colours differ. The
   * paints are built at the next translateRotate.
   */
  public void setColors(Color startNormal, Color endNormal, float x1, float y1,
      Color startHighlight, Color endHighlight, float x2, float y2,
      Color lineColor, int lineWidthNormal, int lineWidthHighlighted) {

    this.startNormal = startNormal;
    this.endNormal = endNormal;
    this.x1 = x1;
    this.x2 = x2;
    this.y1 = y1;
    this.y2 = y2;

    this.startHighlight = startHighlight;
    this.endHighlight = endHighlight;
    this.lineColor = lineColor;
    this.lineWidthNormal = lineWidthNormal;
    this.lineWidthHighlighted = lineWidthHighlighted;
    isGradientFilling = true;

  }

  public void setColors(Color colorNormal, Color colorHighlighted,
      Color lineColor, int lineWidthNormal, int lineWidthHighlighted) {
    this.colorNormal = colorNormal;
    this.colorHightlighted = colorHighlighted;
    this.lineColor = lineColor;
    this.lineWidthNormal = lineWidthNormal;
    this.lineWidthHighlighted = lineWidthHighlighted;
    isGradientFilling = false;
  }

  /**
   * Must be called before translateRotate, which clones the parsed path.
   */
  public void setSVGPath(String svgPath) {
    this.svgPath = svgPath;
    SVGPathParser parser = new SVGPathParser();
    path = parser.createGeneralPath(svgPath);
  }

  /**
   * Wird vom Controller verwendet um zu ermitteln ob ein Objekt die
   * übergebenen Koordinaten enthält, das ist nötig um z.B. beim Anklicken eines
   * Handles zu ermitteln welches von allen dargestellten Handles angeklickt
   * wurde
   * 
   * @param x x-Koordinate in Pixel, auf die Koordinatenfläche bezogen
   * @param y y-Koordinatein in Pixel, auf die Koordinatenfläche bezogen
   * @return true wenn x,y innerhalb der Rechtecksfläche ist
   */
  public boolean contains(int x, int y) {
    // The cheap rectangle test runs first, and the exact path test only runs inside it. Both
    // fields stay null until translateRotate has run.
    boolean contained = boundingBox.contains(x, y);

    if (contained) {
      contained = transformedPath.contains(x, y);
    }

    return contained;
  }

  /**
   * Berechnet die Position eines Handles neu
   * 
   * @param mid Mittelpunkt um den gedreht und verschoben wird in Pixel
   * @param angle Winkel um den gedreht wird
   * @param g2d auf dem das Icon gezeichnet wird
   */
  public void translateRotate(Point2D mid, double angle, Graphics2D g2d) {
    // Maps the midpoint through the current g2d transform into device pixels. The handle is then
    // built at pixel size, independent of that transform.
    AffineTransform g2dTrafo = g2d.getTransform();

    PointDouble midPanel = new PointDouble();

    g2dTrafo.transform(mid, midPanel);

    float x = (float) midPanel.getX();
    float y = (float) midPanel.getY();

    translateRotate(x, y, angle);
  }

  /**
   * The fill comes first so the outline is drawn over it. The paint, stroke and colour of g2d are
   * left changed.
   */
  public void draw(Graphics2D g2d, boolean isSelected) {
    if (isSelected) {
      if (isGradientFilling)
        g2d.setPaint(gradientPaintHighLighted);
      else
        g2d.setPaint(colorHightlighted);

      g2d.fill(transformedPath);

      g2d.setStroke(new BasicStroke(this.lineWidthHighlighted));
      g2d.setColor(lineColor);
      g2d.draw(transformedPath);

    } else {
      if (isGradientFilling)
        g2d.setPaint(gradientPaintNormal);
      else
        g2d.setPaint(colorNormal);

      g2d.fill(transformedPath);

      g2d.setStroke(new BasicStroke(this.lineWidthNormal));
      g2d.setColor(lineColor);
      g2d.draw(transformedPath);
    }
  }

  /**
   * Verschiebt und dreht den Pfad um den Mittelpunkt und berechnet die
   * Farbverläufe neu
   * 
   * @param midX x-Koordinate des Mittelpunkts um den gedreht und verschoben wird in Pixel
   * @param midY y-Koordinate des Mittelpunkts in Pixel
   * @param angle Winkel um den gedreht wird
   */
  public void translateRotate(float midX, float midY, double angle) {
    this.midX = midX;
    this.midY = midY;

    // The path is rotated by the negated angle, and the gradient endpoints by the angle as passed
    // in.
    angle = -angle;

    AffineTransform at = new AffineTransform();
    at.setToIdentity();
    // The rotation is applied to the path first, about its origin, and the result is then moved to
    // the midpoint.
    at.translate(midX, midY);
    at.rotate(angle);

    // Working on a clone keeps path untouched, so repeated calls never stack transforms.
    transformedPath = (GeneralPath) this.path.clone();
    transformedPath.transform(at);

    boundingBox = transformedPath.getBounds();

    // For example, midpoint (100,50) with x1 -10 and y1 0 gives a start point of (90,50), which is
    // then rotated about the midpoint.
    PointDouble p1 = new PointDouble(midX + x1, midY + y1);
    MyMath.rotate(p1, midX, midY, -angle);

    PointDouble p2 = new PointDouble(midX + x2, midY + y2);
    MyMath.rotate(p2, midX, midY, -angle);

    float xs = (float) p1.getX();
    float ys = (float) p1.getY();

    float xe = (float) p2.getX();
    float ye = (float) p2.getY();

    if (isGradientFilling) {
      gradientPaintNormal = new GradientPaint(xs, ys, startNormal, xe, ye,
          endNormal);
      gradientPaintHighLighted = new GradientPaint(xs, ys, startHighlight, xe,
          ye, endHighlight);
    }
  }

  /**
   * @return Die Ausdehnung des Handles
   */
  public Rectangle getBounds() {
    // getBounds returns a new rectangle, so boundingBox is not changed. A box (10,10,20,20)
    // becomes (6,6,28,28).
    Rectangle r = transformedPath.getBounds();

    r.x -= 4;
    r.width += 8;

    r.y -= 4;
    r.height += 8;

    return r;
  }

  public int getLineWidthNormal() {
    return lineWidthNormal;
  }

  public void setLineWidthNormal(int lineWidthNormal) {
    this.lineWidthNormal = lineWidthNormal;
  }

  public int getLineWidthHighlighted() {
    return lineWidthHighlighted;
  }

  public void setLineWidthHighlighted(int lineWidthHighlighted) {
    this.lineWidthHighlighted = lineWidthHighlighted;
  }
}
