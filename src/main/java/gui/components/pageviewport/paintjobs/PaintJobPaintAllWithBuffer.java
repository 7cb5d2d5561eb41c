/*
 * Single shared repaint job with the same body as the plain repaint-all job. In tab-order edit
 * mode it queues a tab-arrow job; otherwise it paints the whole viewport with handles.
 */
package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;

import init.Settings;

import java.awt.Graphics2D;

/**
 * wird wieder durch gleiche ersetzt (keine mehrfachen)
 */
public class PaintJobPaintAllWithBuffer extends PaintJob {
	private static PaintJobPaintAllWithBuffer instance;
	
	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		if (Settings.getInstance().isTabOrderEditModus()) {
			// With null fields and prepareBuffer true, the arrow job only rebuilds the buffer view
			// and the stored arrows.
			pageViewPort.addJob(new PaintJobPaintTabArrows(null, null, null, pageViewPort.getController(), true));
		} else {
			pageViewPort.paintWholeViewportWithHandles(g2d);
		}
	}

	public static PaintJobPaintAllWithBuffer getInstance(){
		if (instance==null){
			instance=new PaintJobPaintAllWithBuffer();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "PaintJobPaintAllWithBuffer";
	}

}
