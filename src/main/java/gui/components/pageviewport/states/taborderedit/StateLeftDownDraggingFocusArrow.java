/*
 * Drives the drag phase of tab-order editing, after the left button went down on a
 * keyboard-focusable object and the mouse has moved. Each move queues a paint job for an arrow
 * from the source object to the focusable under the cursor, or else to the cursor point. Releasing
 * creates a SetTabOrderCommand for the source and that target or null, then returns to
 * StateTOEIdle. One shared instance is reused, and enter must run before events arrive so that
 * controller and source are current.
 */
package gui.components.pageviewport.states.taborderedit;

import commands.SetTabOrderCommand;

import document.AbstractKeyboardFocusable;

import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.paintjobs.PaintJobPaintTabArrows;
import gui.components.pageviewport.states.AbstractState;
import gui.components.pageviewport.states.data.MouseDocumentInfo;


import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateLeftDownDraggingFocusArrow extends AbstractState {

	private PageViewPortController controller;
	/**
	 * Shared by every entry; enter creates it once and then only overwrites its fields.
	 */
	private static StateLeftDownDraggingFocusArrow instance;
	
	/**
	 * Object the arrow starts from, replaced on every call to enter.
	 */
	private AbstractKeyboardFocusable akfSource;
	

	private StateLeftDownDraggingFocusArrow(PageViewPortController controller) {
		this.controller = controller;		
	}	

	/**
	 * Called by StateTOELeftDownBeforeDragging on the first mouse move, passing the object that
	 * was pressed.
	 */
	public static AbstractState enter(PageViewPortController controller, AbstractKeyboardFocusable akf) {
		if(instance == null) {
			instance = new StateLeftDownDraggingFocusArrow(controller);
		}
		
		instance.controller = controller;	
		instance.akfSource = akf;
		return instance;
	}

	
	@Override
	public void ESCpressed() {
		// Going through StateTOEIdle.enter first clears the arrows, and that state's ESC handler
		// then leaves tab-order editing altogether.
		StateTOEIdle.enter(controller).ESCpressed();
	}

	@Override
	public void keyboardpressed(KeyEvent e) {
	}

	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
		
		// Releasing over any focusable other than the source itself links the source to it.
		// Releasing anywhere else passes null as the destination. The command is created only for
		// its effect and is not kept.
		if(info.getObject() !=null && info.getObject() instanceof AbstractKeyboardFocusable && info.getObject() != akfSource) {
			AbstractKeyboardFocusable akfDest = (AbstractKeyboardFocusable) info.getObject();
			new SetTabOrderCommand(akfSource, akfDest);
		}
		else {
			new SetTabOrderCommand(akfSource, null);
		}
		
		// StateTOEIdle.enter wipes the preview arrow and repaints before the controller switches
		// state.
		controller.stateChanged(StateTOEIdle.enter(controller));
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {

		// Same test as in mouseLeftUp, so the previewed arrow always shows the destination a
		// release at this point would set.
		if(info.getObject() !=null && info.getObject() instanceof AbstractKeyboardFocusable && info.getObject() != akfSource) {
			AbstractKeyboardFocusable akfDest = (AbstractKeyboardFocusable) info.getObject();

			controller.getPageViewport().addJob(new PaintJobPaintTabArrows(akfSource, akfDest, null, controller, false));			
		}
		else {

			// Without a valid target the arrow ends at the cursor's panel coordinates instead.
			controller.getPageViewport().addJob(new PaintJobPaintTabArrows(akfSource, null, new PointDouble(info.getPPanel().getX(), info.getPPanel().getY()), controller, false));
		}
		
		controller.doRepaint();
	}

	@Override
	public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
