package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;

import java.awt.Graphics2D;

/**
 * wenn move startet
 * sich mind. jeweils eine Kopie mind. vorher und nachher sichern:
 * also: marked states => Kopie => MouseDragCursor => Kopie => marked states
 */
public class PaintJobBeginMouseMove extends PaintJob {
	private static PaintJobBeginMouseMove instance;
	
	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		// Same as PaintJobBeginChangeMarkedObjects except the flag passed is true.
		pageViewPort.beginMouseMove(true);
	}

	/**
	 * One lazily created shared instance; the job holds no state of its own.
	 */
	public static PaintJobBeginMouseMove getInstance(){
		if (instance==null){
			instance=new PaintJobBeginMouseMove();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "PaintJobBeginMouseMove";
	}
	
}
