/*
 * Draws or erases the text cursor as one line. For a rotated focused object the line is XOR-drawn,
 * so drawing the same coordinates twice restores the pixels. Otherwise the clip area is restored
 * from the viewport's object buffer, and a black line is drawn only when isBlack is set. The
 * static lastPaintBlack holds the last drawn state for all instances.
 */
package gui.components.pageviewport.paintjobs;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageViewport;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class PaintJobDrawCursor extends PaintJob {
	float x1,x2;
	float y1,y2;
	float width;
	private boolean isBlack;
	/**
	 * Shared by every cursor job; execute and setLastPaintBlack update it.
	 */
	private static boolean lastPaintBlack = false;

	public PaintJobDrawCursor(float x1, float y1, float x2, float y2, float width, boolean isBlack) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.width = width;
		this.isBlack = isBlack;
	}
	
	public static boolean isLastPaintBlack() {
		return lastPaintBlack;
	}
	
	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		AbstractKeyboardFocusable kf = pageViewPort.getController().getStateInfo().getKeyboardFocusableObject();
		// Angles within 0.000001 of zero count as unrotated, and a null focus object takes the
		// buffer-restore path.
		if (kf != null && !(Math.abs(kf.getAngle())<0.000001)) {
			// rotated field: toggle the cursor line in XOR mode
		      g2d.setXORMode(Color.white);
		      g2d.setColor(Color.black);
		      g2d.setStroke(new BasicStroke(width));
		      Line2D line = new Line2D.Float(x1,y1,x2,y2);  
		      g2d.draw(line);
			g2d.setPaintMode();
		} else {
			Rectangle clipRect = g2d.getClipBounds();
			// Restoring the background first wipes any earlier cursor, so a job with isBlack false
			// only clears.
			pageViewPort.restoreBackgroudFromObjectBuffer(clipRect, g2d);
			if (isBlack) {
	  	        Line2D line = new Line2D.Float(x1,y1,x2,y2);  
	  	        g2d.setColor(Color.black);
	  	        g2d.setStroke(new BasicStroke(width));
	  	      g2d.draw(line);
			}
		}
		lastPaintBlack = isBlack;
	}

	@Override
	public String toString() {
		return "DrawCursor";
	}

	public static void setLastPaintBlack(boolean b) {
		lastPaintBlack = b;
	}

}
