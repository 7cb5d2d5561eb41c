/*
 * Draws a dashed selection rectangle over a page. It prepares the viewport's object buffer,
 * flushes it to the screen, and then builds a page-coordinate context on the screen graphics to
 * stroke the rectangle. Last, it draws the current state's handles in panel coordinates.
 */
package gui.components.pageviewport.paintjobs;

import document.MyPage;

import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

public class PaintJobDrawSelectionRectangle extends PaintJob {
	private Rectangle2D rectangle;
	private MyPage page;
	PageViewPortController controller;
	/**
	 * Static and overwritten by every execute, so all instances share the latest dash lengths.
	 */
	private static float[] dashs = { 0.1f, 0.1f }; 

	public PaintJobDrawSelectionRectangle(Rectangle2D rectangle, MyPage page, PageViewPortController controller) {
		this.rectangle = rectangle;
		this.page = page;
		this.controller = controller;
	}

	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		// create buffer
		Graphics2D g2dBuffer = pageViewPort.paintObjectToBufferPrepareBuffer(g2d);
		PageViewport viewPort = controller.getPageViewport();
		PageController pc = controller.getPageController(page);
		double dotsPerCm = viewPort.getScreenResolutioncm();
		double zoomfactor = viewPort.getZoomFactor().getFactor();
		int pageOffsetX = pc.getLeftPixel();
		int pageOffsetY = pc.getTopPixel();
		// create ViewportGraphicContext and set RenderingHints
		ViewportGraphicContext vgc;
		vgc = new ViewportGraphicContext(
				dotsPerCm,
				zoomfactor,
				pageOffsetX,
				pageOffsetY,
				page.getWidthcm(),
				page.getHeightcm(),
				g2dBuffer,
				null);
		vgc.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		vgc.setRenderingHint(
				RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		
		// paint Buffer
		pageViewPort.paintObjectToBufferFlushBuffer(g2d); 

			vgc = new ViewportGraphicContext(
					dotsPerCm,
					zoomfactor,
					pageOffsetX,
					pageOffsetY,
					page.getWidthcm(),
					page.getHeightcm(),
					g2d,
					null);
			// The rectangle is in page units, so the context must switch to page coordinates
			// before draw.
			vgc.setPageCoordinates();
			// One screen pixel expressed in page cm. With dotsPerCm 40 and zoom 2, width is 1/80 =
			// 0.0125 and each dash is 0.0375, which is three pixels.
			float width = (float) (1.0/(dotsPerCm * zoomfactor));
			dashs[0] = 3 * width; 
			dashs[1] = 3 * width; 
			vgc.setColor(Color.black);
			vgc.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1,
					dashs, 1));
			vgc.draw(rectangle);

			// Switches back to panel coordinates before the handles, which are drawn on the raw
			// g2d.
			vgc.setPanelCoordinates();

		
		//Handles
		viewPort.getController().getStateInfo().drawHandles(g2d);

			
	}    

	@Override
	public String toString() {
		return "PaintActiveTextfield";
	}

}
