/*
 * Paints the tab-order editing view. It optionally prepares the object buffer with full repaint
 * forced, then flushes the buffer to the screen. If a source field is set, it draws a blue 3-pixel
 * arrow from that field's midpoint to the destination's midpoint, or to the mouse position when
 * there is no destination. Last, it draws the controller's stored tab-order arrows.
 */
package gui.components.pageviewport.paintjobs;

import document.AbstractKeyboardFocusable;
import document.MyPage;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import util.graphics.MyGraphics;
import util.math.PointDouble;

public class PaintJobPaintTabArrows extends PaintJob {
	private AbstractKeyboardFocusable akfSource;
	private AbstractKeyboardFocusable akfDest;
	PageViewPortController controller;
	private PointDouble mousePos;
	boolean prepareBuffer;
	
	public PaintJobPaintTabArrows(AbstractKeyboardFocusable akfSource, AbstractKeyboardFocusable akfDest, PointDouble mousePos, PageViewPortController controller, boolean prepareBuffer) {
		this.akfSource = akfSource;
		this.akfDest = akfDest;
		this.mousePos = mousePos;
		this.controller = controller;
		this.prepareBuffer = prepareBuffer;
	}

	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		// The force flag is set before the buffer is prepared, so the preparation already sees it.
		if (prepareBuffer) {
			pageViewPort.setForceFullRepaint(true);
			pageViewPort.paintObjectToBufferPrepareBuffer(g2d);
		}

		pageViewPort.paintObjectToBufferFlushBuffer(g2d);

		if (akfSource!=null){
			MyPage pageSource = akfSource.getPage();
			PageViewport viewPort = controller.getPageViewport();

			// see PageViewPort.pageCmToPixel
			PointDouble pSource = viewPort.pageCmToPixel(new PointDouble(akfSource.getMidX(), akfSource.getMidY()), pageSource);

			g2d.setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(
					RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);

			g2d.setColor(Color.blue);
			g2d.setStroke(new BasicStroke(3f));
			// Without a destination the arrow ends at mousePos, so mousePos must then be non-null.
			if (akfDest!=null){
				MyPage pageDest = akfDest.getPage();
				PointDouble pDest = viewPort.pageCmToPixel(new PointDouble(akfDest.getMidX(), akfDest.getMidY()), pageDest);
				MyGraphics.drawArrow(pSource.x, pSource.y, pDest.x, pDest.y, 10, 10, g2d);
			} else {
				MyGraphics.drawArrow(pSource.x, pSource.y, mousePos.x, mousePos.y, 10, 0, g2d);
			}
		}
		// Runs whether or not a source is set, so the stored arrows always sit above the live
		// arrow.
		pageViewPort.getController().paintTabOrderArrows(g2d);
	}
	
    
	@Override
	public String toString() {			
		return "PaintActiveTextfield";
	}

}
