/*
 * Base type for a queued viewport paint step, run against the viewport and a graphics context.
 */
package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;

import java.awt.Graphics2D;

public abstract class PaintJob {
	public abstract void execute(PageViewport pageViewPort, Graphics2D g2d);
}
