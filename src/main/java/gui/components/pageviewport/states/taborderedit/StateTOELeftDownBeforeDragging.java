/*
 * Bridges the moment between a left press on a focusable object and the first mouse move in
 * tab-order editing. enter records the source, switches to a crosshair cursor and queues an arrow
 * from the source to the press point. The first move hands the source to
 * StateLeftDownDraggingFocusArrow, while another press or a release before any move returns to
 * StateTOEIdle, which clears the arrow, so a plain click changes no tab order.
 */
package gui.components.pageviewport.states.taborderedit;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.paintjobs.PaintJobPaintTabArrows;
import gui.components.pageviewport.states.AbstractState;
import gui.components.pageviewport.states.data.MouseDocumentInfo;


import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateTOELeftDownBeforeDragging extends AbstractState {

	private PageViewPortController controller;
	/**
	 * Single shared instance, rebound on each call to enter.
	 */
	private static StateTOELeftDownBeforeDragging instance;
	

	private AbstractKeyboardFocusable akfSource;
	
	
	private StateTOELeftDownBeforeDragging(PageViewPortController controller) {
		this.controller = controller;		
	}	

	public static AbstractState enter(PageViewPortController controller, AbstractKeyboardFocusable akf, PointDouble pCursor) {
		if(instance == null) {
			instance = new StateTOELeftDownBeforeDragging(controller);
		}
		// Overwritten on every entry, so a stale source from an earlier press is never reused.
		instance.akfSource = akf;
		instance.controller = controller;
		
		// Cursor
		controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		
		controller.getPageViewport().addJob(new PaintJobPaintTabArrows(akf, null, pCursor, controller, false));
		
		controller.doRepaint();
		return instance;
	}

	
	@Override
	public void ESCpressed() {
		// Delegates through StateTOEIdle so the arrow is cleared before tab-order editing ends.
		StateTOEIdle.enter(controller).ESCpressed();
	}

	@Override
	public void keyboardpressed(KeyEvent e) {
	}

	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
		controller.stateChanged(StateTOEIdle.enter(controller));	
	}

	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		controller.stateChanged(StateTOEIdle.enter(controller));

		
	}

	@Override
	public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {
		// Any move, however small, starts dragging; there is no distance threshold.
		controller.stateChanged(StateLeftDownDraggingFocusArrow.enter(controller, akfSource));	
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
