/*
 * Maps document coordinates in centimetres onto a printer Graphics2D. The transform and clip
 * present at construction form the printer baseline. The page transform scales that baseline by
 * dotsPerCm*zoomfactor and shifts it by the pixel offsets. The object transform additionally
 * rotates by -angle around the object's centre and places the origin at the object's corner. The
 * set*Coordinates methods swap these transforms and record the active system in coordinateSystem,
 * which drawString reads. setObjectMetrics has to precede setObjectCoordinates.
 */
package gui.components.pageviewport.graphiccontext;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import util.math.PointDouble;
import util.math.PointInt;

public class PrinterGraphicContext extends GraphicContext {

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
	
	public PrinterGraphicContext (double dotsPerCm, double zoomfactor, int pageOffsetX, int pageOffsetY, double pageWidthCm, double pageHeightCm, Graphics2D g2d){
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
		// The offsets are divided by factor because this translate is applied in already-scaled
		// units. With factor 60, an offset of 30 px becomes 0.5 cm and lands back on 30 px.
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
		// Built from a copy of printerTransform so the baseline stays unchanged.
		objectTransform = new AffineTransform(printerTransform);
		double factor = dotsPerCm * zoomfactor;
		objectTransform.scale(factor, factor); //Grundsaetzlich mal auf dem Papier weitermachen
		objectTransform.translate(pageOffsetX/factor, pageOffsetY/factor); //Verschiebung um den Seitenoffset
		objectTransform.rotate(-angle, midX, midY);
		// After the rotation about (midX, midY), this shift makes object coordinate (0, 0) the
		// corner and (width/2, height/2) the centre.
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
		// Example: factor 60 and offsets (30, 20) turn (2.0, 1.0) cm into pixel (150, 80).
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
		// The original clip is restored under printerTransform, where it was captured. Only then
		// does pageTransform apply, so the optional page rectangle is given in centimetres.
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
		return (int) Math.round(cm * factor);
	}
	@Override
	public double pixelToPageCm (int pixel){
		double factor = dotsPerCm * zoomfactor;
		return pixel / factor;
	}
	public PointDouble PrinterToPage (PointInt p){
		double factor = dotsPerCm * zoomfactor;
		// Inverse of PageToPrinter without rounding: (150, 80) at factor 60 with offsets (30, 20)
		// returns (2.0, 1.0).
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
      // Takes the anchor from the active system into device space, then back through
      // printerTransform's inverse. Text is then drawn in printer coordinates without the cm
      // scale.
      transformToPanel.transform(p, pPanel);
      try {
      	AffineTransform invprinter = printerTransform.createInverse();
      	invprinter.transform(pPanel, pPanel);
      } catch (Exception e){
      }
      
      AffineTransform at = (AffineTransform) printerTransform.clone();
      // In the object system the text is turned by the object's angle around its own anchor.
      if (coordinateSystem == CoordinateSystem.object)
      	at.rotate(-angle, pPanel.getX(), pPanel.getY());
      g2d.setTransform(at);
      g2d.drawString(str, (float) pPanel.getX(), (float) pPanel.getY());
      g2d.setTransform(oldTransform);
	}
	
	@Override
	public void setPageCoordinates(){
		// Only the transform changes here, and whatever clip is current is kept.
		g2d.setTransform(pageTransform);
		coordinateSystem = CoordinateSystem.page;
	}
	
}
