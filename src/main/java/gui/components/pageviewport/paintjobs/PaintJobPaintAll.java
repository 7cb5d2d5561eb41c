/*
 * Single shared full-repaint job. In tab-order edit mode it queues a tab-arrow job instead of
 * painting directly.
 */
package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;

import init.Settings;

import java.awt.Graphics2D;

/**
 * wird wieder durch gleiche ersetzt (keine mehrfachen)
 */
public class PaintJobPaintAll extends PaintJob {
	private static PaintJobPaintAll instance;

	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		if (Settings.getInstance().isTabOrderEditModus()) {
			// No source or destination and prepareBuffer true: the queued job refreshes the buffer
			// and draws only the stored tab-order arrows.
			pageViewPort.addJob(new PaintJobPaintTabArrows(null, null, null, pageViewPort.getController(), true));
		} else {
			pageViewPort.paintWholeViewportWithHandles(g2d);
		}
	}

	public static PaintJobPaintAll getInstance(){
		if (instance==null){
			instance=new PaintJobPaintAll();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "PaintJobPaintAll";
	}

}
