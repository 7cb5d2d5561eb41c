package gui.actions.textstyle;

import commands.changemarkfield.SetHorizontalAlignmentCommand;
import commands.changemarkfield.SetVerticalAlignment;
import commands.changetext.SetVerticalAlignmentOfTextfieldCommand;

import document.AbstractKeyboardFocusable;
import document.MyObject;
import document.TextStyleChangeable;
import document.text.HorizontalAlignment;
import document.text.MyTextField;
import document.text.TextStyle;
import document.text.VerticalAlignment;

import gui.actions.MyAction;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * The common bodies of the text style actions. Each takes the controller of the active page view; with
 * no tab open (null) there is nothing to act on.
 */
final class TextStyleActions {

	private TextStyleActions() {
	}

	/**
	 * Sets the horizontal alignment of the focused field, or of the single marked mark field.
	 */
	static void setHorizontalAlignment(PageViewPortController c, HorizontalAlignment alignment) {
		if (c == null)
			return;
		MarkedObjectsAndHandles s = c.getStateInfo();
		AbstractKeyboardFocusable kf = s.getKeyboardFocusableObject();
		if (kf instanceof MyTextField) {
			// Aligns the paragraph at the cursor; the undo step goes to the field's own history.
			((MyTextField) kf).setHorizontalAlignment(alignment);
			repaintTextfield(c, kf);
		} else {
			MyObject o = kf != null ? kf : s.getMarkedObjects().get(0);
			if (o instanceof TextStyleChangeable) {
				new SetHorizontalAlignmentCommand(alignment, (TextStyleChangeable) o);
				c.addJobPaintAll();
				c.doRepaint();
			}
		}
	}

	/**
	 * Switches one style (read by isSet, written by set) of the focused field on or off and selects the
	 * action's button to match.
	 */
	static void toggle(PageViewPortController c, MyAction action, Predicate<TextStyle> isSet,
			BiConsumer<TextStyleChangeable, Boolean> set) {
		if (c == null)
			return;
		AbstractKeyboardFocusable kf = c.getStateInfo().getKeyboardFocusableObject();
		if (kf instanceof TextStyleChangeable) {
			TextStyleChangeable tsc = (TextStyleChangeable) kf;
			boolean on = !isSet.test(tsc.getTextStyle());
			set.accept(tsc, on);
			action.setSelected(on);
			repaintTextfield(c, kf);
		}
	}

	/**
	 * Sets the vertical alignment of the single marked text or mark field.
	 */
	static void setVerticalAlignment(PageViewPortController c, VerticalAlignment alignment) {
		if (c == null)
			return;
		MyObject o = c.getStateInfo().getMarkedObjects().get(0);
		if (o instanceof MyTextField)
			new SetVerticalAlignmentOfTextfieldCommand((MyTextField) o, alignment);
		else
			new SetVerticalAlignment(alignment, (TextStyleChangeable) o);
		c.addJobPaintAll();
		c.doRepaint();
	}

	private static void repaintTextfield(PageViewPortController c, AbstractKeyboardFocusable kf) {
		c.updateCursor(true);
		c.addJobPaintTextfield(kf, true);
		c.doRepaint();
	}
}
