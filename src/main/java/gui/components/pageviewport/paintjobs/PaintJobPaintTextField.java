/*
 * Repaints an object being edited. It disables and clears the cursor, then optionally prepares the
 * viewport buffer. Under a lock on the object, it renders the object either into that buffer or
 * into the object's own buffer context, then flushes the result to the screen. Finally it drops
 * queued cursor jobs and restores the cursor's enabled state, with the next cursor paint set to
 * black.
 */
package gui.components.pageviewport.paintjobs;

import document.AbstractKeyboardFocusable;
import document.MyPage;

import gui.components.pageviewport.CursorController;
import gui.components.pageviewport.PageController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public class PaintJobPaintTextField extends PaintJob {
	private AbstractKeyboardFocusable object;
	PageViewPortController controller;
	boolean useBuffer;
	boolean onlyRenderDirtyRegions;
	boolean paintIntoBuffer;

	public PaintJobPaintTextField(
			AbstractKeyboardFocusable object,
			PageViewPortController controller,
			boolean useBuffer,
			boolean onlyRenderDirtyRegions,
			boolean paintIntoBuffer) {
		this.object = object;
		this.controller = controller;
		this.useBuffer = useBuffer;
		this.onlyRenderDirtyRegions = onlyRenderDirtyRegions;
		this.paintIntoBuffer = paintIntoBuffer;
	}

	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		CursorController cc = pageViewPort.getController().getCursorController();
		// Saved so the exact prior enabled state is restored at the end, not forced on.
		boolean cursorEnabled = cc.isEnabled();
		cc.setEnabled(false);
		cc.clearCursor(g2d);
		boolean isRotated = Math.abs(object.getAngle())>0.000001;
		Graphics2D g2dBuffer = null;
		if (useBuffer) {
			g2dBuffer = pageViewPort.paintObjectToBufferPrepareBuffer(g2d);
			// Buffer in use but not painted into: it is flushed at once, and the object arrives
			// later through flushObjectBuffer.
			if (!paintIntoBuffer) {
				pageViewPort.paintObjectToBufferFlushBuffer(g2d);
			}
		}
		synchronized (object) {
			MyPage page = object.getPage();
			PageViewport viewPort = controller.getPageViewport();
			PageController pc = controller.getPageController(page);
			double dotsPerCm = viewPort.getScreenResolutioncm();
			double zoomfactor = viewPort.getZoomFactor().getFactor();
			int pageOffsetX = pc.getLeftPixel();
			int pageOffsetY = pc.getTopPixel();
			ViewportGraphicContext vgc = null;
			// paintIntoBuffer relies on useBuffer also being true, because otherwise g2dBuffer is
			// still null here.
			if (paintIntoBuffer) {
				Graphics2D g2dTarget; 
				if (paintIntoBuffer) {
					g2dTarget = g2dBuffer;
				} else {
					g2dTarget = g2d;
				}
				vgc = new ViewportGraphicContext(
						dotsPerCm,
						zoomfactor,
						pageOffsetX,
						pageOffsetY,
						page.getWidthcm(),
						page.getHeightcm(),
						g2dTarget,
						null);
			} else {
				vgc = controller.getPageViewport().getObjectBufferContext(object);
				// For a rotated object, its panel rectangle is refilled from the background image
				// in buffer-local coordinates, shifted by -r.x and -r.y, before rendering.
				if (isRotated) {
					Rectangle r = controller.getPanelRect(object);
					vgc.setPanelCoordinates();
					vgc.translate(-r.x, -r.y);
					controller.getPageViewport().repaintRectangleWithBackgroundimage(r, vgc);
					vgc.setPageCoordinates();
				}
			}
			
			vgc.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
			vgc.setRenderingHint(
					RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
			
			
				// Dirty-region rendering applies only when requested, the object is unrotated and
				// the object buffer is old; otherwise the whole field renders.
				object.renderActiveTextfield(vgc, onlyRenderDirtyRegions && !isRotated && controller.getPageViewport().isOldObjectBuffer(),controller);

			// A needed icon update triggers a full controller repaint, but only in dirty-region
			// mode.
			if (object.iconUpdateNecessary()&&this.onlyRenderDirtyRegions){
				controller.doRepaint();
			}

			vgc.setPanelCoordinates();
			if (paintIntoBuffer) {
				pageViewPort.paintObjectToBufferFlushBuffer(g2d);
			}
			if (useBuffer) {
				controller.drawIcons(g2d);
			}
			if (!paintIntoBuffer) {
				controller.getPageViewport().flushObjectBuffer(g2d,object);
			}
			
			// Cursor jobs queued during this repaint are stale, so they are dropped before the
			// cursor is re-enabled.
			viewPort.getPaintJobs().clearDrawCursorJobs();
			cc.setNextPaintBlack();
			cc.setEnabled(cursorEnabled);
		}
	}
	
    
	@Override
	public String toString() {	
		return "PaintActiveTextfield";
	}

}
