/*
 * Runs the allow/deny action twice on a marked rectangle and checks the object's flag after each
 * run as well as the action's label.
 */
package gui.actions.editgroupzorder;

import static org.junit.Assert.assertEquals;

import document.MyObject;
import document.MyObject.EditingAllowedInFillinModus;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;

import javax.swing.Action;

import org.junit.Test;

/** Bearbeiten im Ausfüllmodus erlauben/verbieten; die Beschriftung nennt den nächsten Schritt. */
public class BearbeitenErlaubenTest {

	@Test
	public void erlaubenUndVerbieten() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyObject a = d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			AllowDenyEditingAction action = AllowDenyEditingAction.getInstance();
			action.actionPerformed(null);
			assertEquals(EditingAllowedInFillinModus.allowed, a.getIsEditingAllowedInFillinModus());
			// After allowing, the label offers the opposite step, forbidding editing in fill-in
			// mode.
			assertEquals("Bearbeiten im Ausf\u00fcllmodus verbieten", action.getValue(Action.NAME));
			action.actionPerformed(null);
			// The second run switches the flag back to denied.
			assertEquals(EditingAllowedInFillinModus.denied, a.getIsEditingAllowedInFillinModus());
		});
	}
}
