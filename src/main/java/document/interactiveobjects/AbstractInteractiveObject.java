package document.interactiveobjects;

import document.AbstractKeyboardFocusable;
import document.Renderable;
import document.text.CursorShape;

import gui.components.pageviewport.PageViewPortController;

import util.math.PointDouble;

// =========================================================================================
/** <p>Die abstrakte Klasse AbstractInteractiveObject eignet sich als Verallgemeinerung fuer
 * Objekte, die auch mit Tastatureingaben beeinflusst werden koennen.</p>
 *
 */
public abstract class AbstractInteractiveObject extends AbstractKeyboardFocusable implements Renderable {

	@Override
	public void ESCPressed() {
		// do nothing
	}


	// === implementation of the KeyboardFocusable-Interface

	@Override
	public CursorShape getCursorShape() {
		// there is no cursor
		return null;
	}


	@Override
	public boolean hasFocus() {
		return focus;
	}


	@Override
	public boolean isInTextArea(PointDouble p, double pickWidth) {

		// transform points into the objects coordinate system, because
		// the objects angle will not be transformed
		p=pageCoordinatesToObjectCoordinates(p);

		// The point must lie at least 0.1, and at least pickWidth, inside every edge, with the
		// origin at the object's corner. For example, width 10 and pickWidth 0.5 accept x in [0.5,
		// 9.5].
		if (p.x >= 0.1 && p.x <= width - 0.1
				&& p.y >= 0.1 && p.y <= height - 0.1 && p.x >= pickWidth
				&& p.x <= width - pickWidth && p.y >= pickWidth
				&& p.y <= height - pickWidth) {
			return true;
		}
		// otherwise the point is not in the text area
		return false;
	}


	@Override
	public boolean redoCommand() {
		// There is no undo history, so the result is always false.
		return false;
	}


	/**
	 * Only the flag is stored here. Subclasses add repainting.
	 */
	private boolean focus=false;
	@Override
	public void setFocus(boolean focus, PageViewPortController controller) {
		this.focus=focus;
	}

	@Override
	public boolean undoCommand() {
		return false;
	}




}
