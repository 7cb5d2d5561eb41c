/*
 * Maps document coordinates in centimetres onto the base class's Graphics2D. The transform and
 * clip the Graphics2D held at construction serve as the printer baseline. From it come a page
 * transform (scale by dotsPerCm*zoomfactor, then shift by the pixel offsets) and, per object, an
 * object transform that also rotates around the object's centre. Callers switch systems with
 * setPrinterCoordinates, setPageCoordinates and setObjectCoordinates, which record the active one
 * in coordinateSystem. setObjectMetrics must run before setObjectCoordinates, since
 * objectTransform starts null. drawString draws text unscaled in printer space, and setFont keeps
 * a scaled font while drawing with the PDF font.
 */
package gui.components.pageviewport.graphiccontext;

import document.text.TextStyle;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import util.math.PointDouble;
import util.math.PointInt;

public class PdfGraphicContext extends GraphicContext {

	private double zoomfactor = 1; 		//Umrechnungsfaktor vom Dokument zu Ausgabe-Pixeln
	private double dotsPerCm;
	private int pageOffsetX = 0;			//wieviel Pixel liegen links von der Seite
	private int pageOffsetY = 0;			//wieviel Pixel liegen oberhalb der Seite
	private double pageWidthCm, pageHeightCm;
	private Shape oldClip;
	private AffineTransform printerTransform;
	private AffineTransform pageTransform;
	private AffineTransform objectTransform = null;

	double width, height, midX, midY, angle; //aktuelle Objektkoordinaten
	
	public PdfGraphicContext (double dotsPerCm, double zoomfactor, int pageOffsetX, int pageOffsetY, double pageWidthCm, double pageHeightCm, Graphics2D g2d){
		super(g2d);
		this.zoomfactor = zoomfactor;
		this.pageOffsetX = pageOffsetX;
		this.pageOffsetY = pageOffsetY;
		this.dotsPerCm = dotsPerCm;
		this.pageHeightCm = pageHeightCm;
		this.pageWidthCm = pageWidthCm;
		this.oldClip = g2d.getClip();
		printerTransform = g2d.getTransform();
		pageTransform = g2d.getTransform();
		double factor = dotsPerCm * zoomfactor;
		pageTransform.scale(factor, factor);
		// The translate runs after the scale, so it is given in centimetres; dividing by factor
		// makes the shift exactly pageOffsetX pixels. Example: dotsPerCm 40 and zoom 1.5 give
		// factor 60, and an offset of 30 px becomes a translate of 0.5 cm, which scales back to 30
		// px.
		pageTransform.translate(pageOffsetX/factor, pageOffsetY/factor);
	}
	
	/**
	 * Berechnet die Objekttransformation einmal im Voraus,
	 * damit sie nicht bei jedem Wechsel ins Objektkoordinatensystem neu berechnet werden muss
	 * @param midX
	 * @param midY
	 * @param angle
	 * @param width
	 * @param height
	 */
	@Override
	public void setObjectMetrics (double midX, double midY, double angle, double width, double height){
		this.width = width;
		this.height = height;
		this.midX = midX;
		this.midY = midY;
		this.angle = angle;
		// Works on a copy, so printerTransform stays the untouched baseline for later calls.
		objectTransform = new AffineTransform(printerTransform);
		double factor = dotsPerCm * zoomfactor;
		objectTransform.scale(factor, factor); //Grundsaetzlich mal auf dem Papier weitermachen
		objectTransform.translate(pageOffsetX/factor, pageOffsetY/factor); //Verschiebung um den Seitenoffset
		// Rotation is about the object's centre in page centimetres. The following translate moves
		// the origin so that object point (width/2, height/2) lands on (midX, midY).
		objectTransform.rotate(-angle, midX, midY);
		objectTransform.translate(midX-width/2.0, midY-height/2.0);		
	}
	
	public double getZoomfactor(){return zoomfactor;}
	@Override
	public double getDotsPerCm(){return dotsPerCm; }
	public int getPageOffsetX(){	return pageOffsetX;}
	public int getPageOffsetY(){	return pageOffsetY;}
	@Override
	public boolean isPrinter(){ return true;}
	public void setPrinterCoordinates(){
		g2d.setTransform(printerTransform);
		g2d.setClip(oldClip);
		coordinateSystem = CoordinateSystem.panel;
  }
	
	public PointInt PageToPrinter (PointDouble p){
		double factor = dotsPerCm * zoomfactor;
		// Same mapping as pageTransform, with rounding to whole pixels. Example: factor 60 and
		// offsets (30, 20) map (2.0 cm, 1.0 cm) to (150, 80).
		PointInt pint = new PointInt((int)Math.round(p.getX() * factor + pageOffsetX), (int)Math.round(p.getY() * factor + pageOffsetY));
		return pint;
	}
	@Override
	public void setObjectCoordinates(){
		g2d.setTransform(objectTransform);
		coordinateSystem = CoordinateSystem.object;
	}
	@Override
	public void setPageCoordinates(boolean clipped){
		//Ueber die alte Transformation und das alte Clipping muss wieder neuer draufgesetzt werden
		g2d.setTransform(printerTransform);
		// The old clip is set back while the printer transform is active, so it is read in the
		// space it was captured in. The page rectangle clip below is in centimetres because
		// pageTransform is active by then, and it intersects with that restored clip.
		g2d.setClip(oldClip);
		g2d.setTransform(pageTransform);
		if (clipped){
			Rectangle2D r2d = new Rectangle2D.Double(0,0, pageWidthCm, pageHeightCm);
			g2d.clip(r2d);
		}
		coordinateSystem = CoordinateSystem.page;
	}
	
	@Override
	public int pageCmToPixel (double cm){
		double factor = dotsPerCm * zoomfactor;
		// Rounds to the nearest pixel, e.g. 1.26 cm at factor 60 is 75.6, giving 76.
		return (int) Math.round(cm * factor);
	}
	@Override
	public double pixelToPageCm (int pixel){
		double factor = dotsPerCm * zoomfactor;
		return pixel / factor;
	}
	public PointDouble PrinterToPage (PointInt p){
		double factor = dotsPerCm * zoomfactor;
		PointDouble pdouble =  new PointDouble(((p.getX() - pageOffsetX)/factor), ((p.getY() - pageOffsetY)/factor));
		return pdouble;
	}
	
	/**
	 * Die Koordinaten werden im jetzigen Koordinatensystem angegeben;
	 * gezeichnet wird unverzerrt in Druckerkoordinaten, im Objektsystem um den Objektwinkel gedreht
	 */
	@Override
	public void drawString(String str, float x, float y ){
			AffineTransform oldTransform = g2d.getTransform();

      AffineTransform transformToPanel = g2d.getTransform();
      Point2D p = new Point2D.Float(x,y);
      Point2D pPanel = new Point2D.Float();
      // Maps the point through the current transform into device space. The inverse of
      // printerTransform then brings it back to printer coordinates; if that inverse cannot be
      // built, the point stays in device space.
      transformToPanel.transform(p, pPanel);
      try {
      	AffineTransform invprinter = printerTransform.createInverse();
      	invprinter.transform(pPanel, pPanel);
      } catch (Exception e){
      }
      
      // A clone, so rotating for object text does not change printerTransform. The rotation pivots
      // on the text anchor, so glyphs follow the object's angle without the page scaling.
      AffineTransform at = (AffineTransform) printerTransform.clone();
      if (coordinateSystem == CoordinateSystem.object)
      	at.rotate(-angle, pPanel.getX(), pPanel.getY());
      g2d.setTransform(at);
      g2d.drawString(str, (float) pPanel.getX(), (float) pPanel.getY());
      g2d.setTransform(oldTransform);
	}
	
	@Override
	public void setPageCoordinates(){
		// Unlike the boolean variant, this leaves the current clip as it is.
		g2d.setTransform(pageTransform);
		coordinateSystem = CoordinateSystem.page;
	}
	
	/**
	 * Der Font wird auf 300 dpi gestreckt, gezeichnet wird mit dem Pdf-Font
	 */
	@Override
	public void setFont(TextStyle textStyle) {
		  AffineTransform at = new AffineTransform();
      at.setToIdentity();
      double factor =  4.166666666666666; //etwa 300/72
      at.scale(factor, factor);
      // font300Dpi is kept in the base class as the enlarged style font, while the Graphics2D
      // itself draws with the style's PDF font.
      font300Dpi = textStyle.getFont().deriveFont(at);
      g2d.setFont(textStyle.getPdfFont());
	}
	
	
}
