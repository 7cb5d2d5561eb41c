/*
 * Represents an image on a page as a rectangle centred on midX/midY with the given width, height
 * and angle; makeShape builds that rectangle unrotated, and the angle is applied only when drawing
 * and hit-testing. The pixels live in an ImageStorer that copies share by reference. When saved,
 * the ImageStorer is registered with the document so only its resource name goes into the XML, and
 * loading fetches it back by that name. render turns the page graphics around the midpoint, draws
 * the optional outline and then scales the bitmap into the rectangle; isInside undoes the same
 * rotation before testing a point.
 */
package document;

import document.events.Eventtype;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.io.ImageStorer;
import util.logging.Log;
import util.math.MyMath;
import util.math.PointDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyImage extends MyObject implements Renderable, Serializable {
	
	// XML
	static public String getXMLName() {
		return "image";
	}

	/**
	 * Holds the bitmap; deSerialize replaces it with the document's resource and copyTo hands the
	 * same object on, so readImageFromFile on any copy changes what every sharing copy shows.
	 */
	private ImageStorer imageStorer = new ImageStorer(); // Hilfs-Bild

	public MyImage() {
		this(1.0, 1.0, 1.0, 1.0, 0.0);
	}

	public MyImage(double midx, double midy, double width, double height, double angle) {
		this.midX = midx;
		this.midY = midy;
		this.width = width;
		this.height = height;
		this.angle = angle;
		makeShape();
	}
	
	@Override
	public void copyTo(MyObject object) {
		
		MyImage im = (MyImage) object;
		// Set before super.copyTo so the target ends up holding this object's image holder.
		im.imageStorer = imageStorer; // keine Kopie, nur Referenz !!!
		super.copyTo(object);
	}

	public ObjectType getType() {
		return ObjectType.image;
	}

	@Override
	public boolean isInside(PointDouble pPage) {

		// The cheap bounding-box test rejects far-away points before the rotation below.
		if (!isInBoundigBox(pPage))
			return false;

		// The copy keeps the caller's point unchanged; rotating by -angle around the midpoint puts
		// the point into the unrotated frame, where the rectangle is axis-aligned.
		PointDouble pz = pPage.getCopy();
		MyMath.rotate(pz, midX, midY, -angle);
		double x = pz.getX();
		double y = pz.getY();
		double halfStrokeWidth = getStrokeWidth()/2.0;
		if (halfStrokeWidth < 0.05)  // wenn Linienbreite 0, wird die Aussenumrandung trotzdem benötigt 
			halfStrokeWidth = 0.05;

		// innerhalb des Bildes oder auf dem Rand
		boolean inPaint= ((x>=midX - width/2) && (x<=midX + width/2)) && 
				         ((y>=midY - height/2) && (y<=midY + height/2));
		
		// True inside a band of total width 2*halfStrokeWidth around any of the four edges, e.g.
		// for width 4 at midX 10 with half stroke 0.05 the left band is x 7.95..8.05 and the right
		// band x 11.95..12.05.
		boolean inStroke =((y>=midY - height/2 - halfStrokeWidth) && (y<=midY + height/2+halfStrokeWidth)) && 
				         (((x>=midX - width/2 - halfStrokeWidth) && (x<=midX - width/2+halfStrokeWidth)) ||
				          ((x>=midX + width/2 - halfStrokeWidth) && (x<=midX + width/2+halfStrokeWidth))) ||
				          ((x>=midX - width/2 - halfStrokeWidth) && (x<=midX + width/2+halfStrokeWidth)) && 
				         (((y>=midY - height/2 - halfStrokeWidth) && (y<=midY - height/2+halfStrokeWidth)) ||
				          ((y>=midY + height/2 - halfStrokeWidth) && (y<=midY + height/2+halfStrokeWidth)));

		
		// A point hits when it lies in the picture area, or in the edge band while an outline is
		// drawn; for an unstroked image the band is ignored.
		if (!inPaint && !(isStroked() && inStroke)) 
			return false;
			
		return true;
	}

	@Override
	protected void makeShape() {
		shape = new Rectangle2D.Double(midX - width / 2, midY - height / 2, width, height);
	}

	@Override
	public MyObject getCopy() {
		// Zero-size placeholder that copyTo then fills from this object.
		MyImage object = new MyImage(0, 0, 0, 0, 0);
		copyTo(object);
		return object;
	}

	@Override
	public void getHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort) {
		getDiagonalStretchingHandles(handleList, pageViewPort, true);
		getHorVertStretchingHandles(handleList, pageViewPort);
		getRotateHandle(handleList, pageViewPort);
	}

	@Override
	public void render(GraphicContext gc, boolean isPreview) {

		// Restored at the end so the page coordinates and rotation set here do not carry over to
		// whatever is drawn next.
		AffineTransform OldTransform = gc.getTransform();

		gc.setPageCoordinates();

		// Angles this close to 0 skip the rotation; the sign matches the -angle used by isInside.
		if (Math.abs(getAngle()) > 0.0001) 
			gc.rotate(-getAngle(), getMidX(), getMidY());

		if (isStroked()) {
			setStroke(gc);
			gc.draw(getShape());
		}

		// With no bitmap loaded only the outline (if any) is drawn.
		Image image = imageStorer.getBufferedImage();
		if (image != null) {
			
			// Bild getrennt in Breite und Höhe auf die Objektgröße skalieren
			double factorX = width / image.getWidth(null);
			// Example: width 5 cm and a 500 px wide bitmap give factorX 0.01 cm per pixel; the two
			// factors are independent, so the bitmap is stretched to the object's proportions.
			double factorY = height / image.getHeight(null);
			
			AffineTransform at = new  AffineTransform();
			at.setToIdentity();
			// Translate then scale means pixel (0,0) lands on the rectangle's top-left corner and
			// the far pixel corner on the opposite corner.
			at.translate(midX - width/2, midY - height/2);
			at.scale(factorX, factorY);
			gc.drawImage(image, at, null);
			}
		
		gc.setTransform(OldTransform);
	}

	@Override
	public void deSerialize(Element element) {

		// Bild über den Ressourcennamen aus dem Dokument holen
		String resourceName = XMLReader.attribute(element, "imageresourcename");
		// Without the attribute the current holder stays and only a log entry at level 3 is
		// written.
		if (resourceName != null) {
			imageStorer = getDocument().getImageStorerResource(resourceName);
		} else
			Log.log(3, "MyImage.deSerialize: Image resource not found.");

		// Rest einlesen
		super.deSerialize(element);
		// Rebuilds the rectangle from whatever geometry the superclass call read.
		makeShape();

	}

	@Override
	public Element serialize(Element parentElement) {

		// The attribute receives the name returned by addImageStorerResource, which deSerialize
		// later passes to getImageStorerResource.
		Element element = XMLWriter.addElement(getXMLName(), parentElement);

		// Bild als Ressource im Dokument ablegen, nur den Namen speichern
		XMLWriter.addAttribute(element, "imageresourcename", getDocument().addImageStorerResource(imageStorer));
		// Rest speichern
		super.serialize(element);
		return element;
	}

	public void readImageFromFile(File file) throws IOException {
		
		// Reads into the holder that copies may share.
		imageStorer.readFromFile(file);
		
		BufferedImage bi = imageStorer.getBufferedImage();
		if (bi!=null) {
			double pixelwidth = bi.getWidth();
			double pixelheight = bi.getHeight();
			// Pixels are converted to centimetres as if printed at 300 dpi: 600 px gives
			// 600/300*2.54 = 5.08 cm; if no bitmap was read, the size and position stay as they
			// were.
			width = pixelwidth/300.0 * 2.54; //   300 dpi
			height = pixelheight/300.0 * 2.54;
			// Puts the top-left corner 2 cm right of and below the page origin.
			midX = width/2 + 2;  // hinter linke obere Stelle schieben, damit Handles sichtbar sind
			midY = height/2 + 2;
			makeShape();
		}
	}

	@Override
	public Eventtype[] getPossibleEvents() {
		// Offers no events; the result is null, not an empty array.
		return null;
	}
}
