/*
 * Repaints the clip area from the background image using fast, non-antialiased hints. It then
 * switches the same graphics to antialiased, quality hints so the handle draws itself smoothly on
 * top.
 */
package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.handles.HandleController;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PaintJobDrawHandle extends PaintJob {
	HandleController handle;

	public PaintJobDrawHandle(HandleController handle) {
		this.handle = handle;
	}

	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		g2d.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(
				RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

		pageViewPort.repaintRectangleWithBackgroundimage(g2d.getClipBounds(), g2d);

		// The quality hints stay set on g2d after execute returns, so later drawing on this
		// context inherits them.
		g2d.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(
				RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
				
		handle.draw(g2d);
	}

	@Override
	public String toString() {
		return "DrawHandle";
	}

}
