/*
 * Resting state of tab-order editing, from which arrows between keyboard-focusable objects are
 * started. Entering disables the cursor controller, drops the keyboard-focus object and snap
 * positions, and queues a paint job that clears all arrows before repainting. Hovering a focusable
 * shows a hand cursor, and a left press on one hands it with the press point to
 * StateTOELeftDownBeforeDragging. The other tab-order states call enter both to finish a drag and
 * to cancel one. ESC leaves the mode and passes control to StateIdle.
 */
package gui.components.pageviewport.states.taborderedit;

import document.AbstractKeyboardFocusable;
import document.MyObject;

import gui.actions.ToggleTabOrderEditAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.paintjobs.PaintJobPaintTabArrows;
import gui.components.pageviewport.states.AbstractState;
import gui.components.pageviewport.states.StateIdle;
import gui.components.pageviewport.states.data.MouseDocumentInfo;
import gui.components.toolbars.CommandBar;
import gui.components.toolbars.DrawBar;

import init.Settings;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import util.math.PointDouble;

public class StateTOEIdle extends AbstractState {

	private PageViewPortController controller;
	/**
	 * Single shared instance; enter rebinds its controller on each call.
	 */
	private static StateTOEIdle instance;
	

	private StateTOEIdle(PageViewPortController controller) {
		this.controller = controller;		
	}	

	/**
	 * The cleanup below runs on every call, not only when the instance is first made, which is
	 * what lets the other states use this call to erase their arrows.
	 */
	public static AbstractState enter(PageViewPortController controller) {
		// Cursor
		controller.getCursorController().setEnabled(false);
		
		controller.getStateInfo().setKeyboardFocusableObject(null);
		controller.clearAllSnapPositions();
		
		if(instance == null) {
			instance = new StateTOEIdle(controller);
		}
		
		instance.controller = controller;	
		
	    // clear arrows 
		controller.getPageViewport().addJob(new PaintJobPaintTabArrows(null, null, null, controller, true));
		
		controller.doRepaint();
		return instance;
	}

	
	@Override
	public void ESCpressed() {
		// ESC leaves tab-order editing. The mode flag, the toggle action and the draw and command
		// buttons are reset before returning to the normal idle state.
		Settings.getInstance().setTabOrderEditModus(false);
		ToggleTabOrderEditAction.getInstance().setState();
		ToggleTabOrderEditAction.getInstance().setSelected(false);
		DrawBar.getInstance().setDrawButtonsEnabled(true);
		CommandBar.getInstance().setButtonsEnabled(true);
		controller.doRepaint();
		// The settings and toolbar changes come first so that StateIdle starts with editing mode
		// already off.
		controller.stateChanged(StateIdle.enter(controller));
	}

	@Override
	public void keyboardpressed(KeyEvent e) {
	
	}

	@Override
	public void mouseLeftDown(MouseEvent e, MouseDocumentInfo info) {
		

		MyObject object = info.getObject();
		
		// Presses on empty space or on objects that are not focusable are ignored and the state
		// stays as it is.
		if(object!=null && object instanceof AbstractKeyboardFocusable) {
			AbstractKeyboardFocusable akf = (AbstractKeyboardFocusable) object;
			// The press point in panel coordinates becomes the arrow's loose end until the mouse
			// moves.
			controller.stateChanged(StateTOELeftDownBeforeDragging.enter(controller, akf, new PointDouble(info.getPPanel().getX(), info.getPPanel().getY())));
		}	
	}

	@Override
	public void mouseLeftUp(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void mouseRightDown(MouseEvent e, MouseDocumentInfo info) {
	}

	@Override
	public void mouseRightUp(MouseEvent e, MouseDocumentInfo info) {

		
	}

	@Override
	public void mouseMoved(MouseEvent e, MouseDocumentInfo info) {

		// The hand cursor marks exactly the objects a left press would accept.
		if(info.getObject() !=null && info.getObject() instanceof AbstractKeyboardFocusable) {		
			// Cursor
			controller.getPageViewport().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));		
		}
		else {
			// Cursor
			controller.getPageViewport().setCursor(Cursor.getDefaultCursor());		
		}

	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
