/*
 * Runs a left-button-release handler as a queued paint job. It passes the stored mouse event and
 * document info to the saved state's leftUpCallBack and does not use the viewport or graphics.
 */
package gui.components.pageviewport.paintjobs;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.states.LeftUpCallBack;
import gui.components.pageviewport.states.data.MouseDocumentInfo;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

public class PaintJobLeftUpCallBack extends PaintJob {
	private MouseEvent callbackMouseEvent;
	private MouseDocumentInfo callbackInfo;
	private LeftUpCallBack callbackState;

	public PaintJobLeftUpCallBack(MouseEvent callBackMouseEvent, MouseDocumentInfo callbackInfo, LeftUpCallBack callBackState) {
		this.callbackMouseEvent = callBackMouseEvent;
		this.callbackInfo = callbackInfo;
		this.callbackState = callBackState;
	}
	
	@Override
	public void execute(PageViewport pageViewPort, Graphics2D g2d) {
		// The event and info are the ones captured at construction, not current values.
		callbackState.leftUpCallBack(callbackMouseEvent, callbackInfo);
	}

    
	@Override
	public String toString() {			
		return "PaintLeftUpCallBack";
	}

}
