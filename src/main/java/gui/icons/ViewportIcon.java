/*
 * Draws a small state-dependent image on the page viewport, either at the page origin or at a
 * corner of a document object, shifted outward and then by a pixel offset. The constructor fetches
 * up to three images through the shared ImageLoader cache, and setMouseState picks which one
 * render shows. render builds a page-to-panel transform, computePosition turns the chosen corner
 * into panel pixels, and the icon rectangle is passed to the viewport's background repaint before
 * the image is drawn.
 */
package gui.icons;

import document.MyObject;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import util.math.PointDouble;

public class ViewportIcon {
  /**
   * Border positions name an edge and an end of it, so each corner has two names, such as
   * topBorderLeft and leftBorderTop; the two differ only in where the image sits relative to that
   * corner.
   */
  public enum IconPosition {
    absoluteOnPage, topBorderLeft, topBorderRight, rightBorderTop, rightBorderBottom, bottomBorderLeft, bottomBorderRight, leftBorderTop, leftBorderBottom
  };

  /**
   * invisible still passes the icon rectangle to the background repaint but draws no image.
   */
  public enum MouseState {
    normal, hover, clicked, invisible
  };

  private IconPosition iconPosition;

  private PointDouble offsetCm;

  private Point offsetPixel;

  private MyObject object;

  private Image normalStateImage = null;

  private Image hoverStateImage = null;

  private Image clickedStateImage = null;

  private MouseState mouseState = MouseState.normal;

  public ViewportIcon(String pathToNormalStateImage, String pathToHoverStateImage, String pathToClickedStateImage,
      IconPosition iconPosition, PointDouble offsetCm, Point offsetPixel, MyObject object) {
    // Any of these may be null for a null, empty or unloadable path, but render and the size
    // getters read normalStateImage, so that path must load.
    normalStateImage = ImageLoader.getImage(pathToNormalStateImage);
    hoverStateImage = ImageLoader.getImage(pathToHoverStateImage);
    clickedStateImage = ImageLoader.getImage(pathToClickedStateImage);
    this.iconPosition = iconPosition;
    this.offsetCm = offsetCm;
    this.offsetPixel = offsetPixel;
    this.object = object;
    // Ohne Objekt gibt es keine Ränder, an denen das Icon ausgerichtet werden kann
    if (object == null)
      this.iconPosition = IconPosition.absoluteOnPage;
  }

  public void render(ViewportGraphicContext vgc, PageViewPortController controller) {
    // Applying the page transform and then the inverse panel transform maps page design units to
    // panel pixels; the image itself is then drawn in panel coordinates.
    vgc.setPageCoordinates();
    AffineTransform atPage = vgc.getTransform();
    atPage.preConcatenate(vgc.getInversePanelTransform());
    vgc.setPanelCoordinates();

    // Hover and clicked fall back to the normal image when their own image is missing.
    Image image = normalStateImage;
    if (mouseState == MouseState.hover && hoverStateImage != null)
      image = hoverStateImage;
    if (mouseState == MouseState.clicked && clickedStateImage != null)
      image = clickedStateImage;

    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);

    Point p = computePosition(atPage, imageWidth, imageHeight);

    controller.getPageViewport().repaintRectangleWithBackgroundimage(new Rectangle(p.x, p.y, imageWidth, imageHeight),
        vgc);

    if (mouseState != MouseState.invisible)
      vgc.drawImage(image, p.x, p.y, null);
    
    vgc.setPanelCoordinates();

  }

  private Point computePosition(AffineTransform atPage, int imageWidth, int imageHeight) {
    PointDouble pos;
    // Position in Designunits auf der Page
    switch (iconPosition) {
      case absoluteOnPage:
        pos = new PointDouble(0.0, 0.0);
        break;
      case topBorderLeft:
      case leftBorderTop:
        pos = new PointDouble(object.getMidX() - object.getWidth() / 2.0, object.getMidY() - object.getHeight() / 2.0);
        break;
      case topBorderRight:
      case rightBorderTop:
        pos = new PointDouble(object.getMidX() + object.getWidth() / 2.0, object.getMidY() - object.getHeight() / 2.0);
        break;
      case rightBorderBottom:
      case bottomBorderRight:
        pos = new PointDouble(object.getMidX() + object.getWidth() / 2.0, object.getMidY() + object.getHeight() / 2.0);
        break;
      case bottomBorderLeft:
      case leftBorderBottom:
        pos = new PointDouble(object.getMidX() - object.getWidth() / 2.0, object.getMidY() + object.getHeight() / 2.0);
        break;
      default:
        pos = null;
    }
    // Position in Pixel auf dem Panel
    PointDouble posPanel = new PointDouble();
    atPage.transform(pos, posPanel);

    // Wo der Ursprung des Bildes relativ zur Position sein soll? Berüchsichtige
    // Offset.
    switch (iconPosition) {
      case topBorderLeft:
        posPanel.y -= imageHeight;
        break;
      case topBorderRight:
        posPanel.y -= imageHeight;
        posPanel.x -= imageWidth;
        break;
      case rightBorderBottom:
        posPanel.y -= imageHeight;
        break;
      case bottomBorderRight:
        posPanel.x -= imageWidth;
        break;
      case leftBorderTop:
        posPanel.x -= imageWidth;
        break;
      case leftBorderBottom:
        posPanel.x -= imageWidth;
        posPanel.y -= imageHeight;
        break;
      default:
        break;
    }
    // offsetPixel is applied last, in panel pixels, and must be non-null.
    posPanel.x += offsetPixel.x;
    posPanel.y += offsetPixel.y;

    // The int cast truncates toward zero, so 33.7 becomes 33.
    Point p = new Point((int) posPanel.x, (int) posPanel.y);
    return p;
  }

  public MouseState getMouseState() {
    return mouseState;
  }

  public void setMouseState(MouseState mouseState) {
    this.mouseState = mouseState;
  }

  public PointDouble getOffsetCm() {
    return offsetCm;
  }

  public void setOffsetCm(PointDouble offsetCm) {
    this.offsetCm = offsetCm;
  }

  public Point getOffsetPixel() {
    return offsetPixel;
  }

  /**
   * The size always comes from the normal image, whichever state is shown.
   */
  public int getWidthPixel() {
    return normalStateImage.getWidth(null);
  }

  public int getHeightPixel() {
    return normalStateImage.getHeight(null);
  }

  public Image getNormalStateImage() {
    return normalStateImage;
  }

}
