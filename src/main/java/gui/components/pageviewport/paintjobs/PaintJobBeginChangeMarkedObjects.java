package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;

import java.awt.Graphics2D;

/**
 * sich mind. jeweils eine Kopie mind. vorher und nachher sichern:
 * also: marked states => Kopie => MouseDragCursor => Kopie => marked states
 */
public class PaintJobBeginChangeMarkedObjects extends PaintJob {
	private static PaintJobBeginChangeMarkedObjects instance;
	
	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		// Passes false, where PaintJobBeginMouseMove passes true; otherwise the two jobs behave
		// the same.
		pageViewPort.beginMouseMove(false);
	}

	/**
	 * Returns one lazily created shared instance, so every request queues the same object.
	 */
	public static PaintJobBeginChangeMarkedObjects getInstance(){
		if (instance==null){
			instance=new PaintJobBeginChangeMarkedObjects();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "PaintJobBeginChangeMarkedObjects";
	}
	
}
