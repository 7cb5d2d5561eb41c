/*
 * Single shared job that asks the viewport to redraw for a mouse move.
 */
package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;

import java.awt.Graphics2D;

/**
 * wird wieder durch gleiche ersetzt (keine mehrfachen)
 */
public class PaintJobMouseMoveUpdateDrawNew extends PaintJob {
	private static PaintJobMouseMoveUpdateDrawNew instance;
	
	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		pageViewPort.mouseMoveUpdateDrawNew(g2d);
	}

	/**
	 * Lazily creates one instance, so every queued request is the same object.
	 */
	public static PaintJobMouseMoveUpdateDrawNew getInstance(){
		if (instance==null){
			instance=new PaintJobMouseMoveUpdateDrawNew();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "MouseMoveUpdateDrawNew";
	}

}
