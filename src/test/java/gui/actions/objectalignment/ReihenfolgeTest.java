/*
 * Draws three overlapping rectangles, marks only the first and moves it through the stacking order
 * with the four actions, checking the page's object list after each; the list runs from back to
 * front.
 */
package gui.actions.objectalignment;

import static org.junit.Assert.assertEquals;

import document.MyObject;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;

import java.util.Arrays;

import org.junit.Test;

/** Reihenfolge der markierten Objekte über die vier Aktionen des Untermenüs "Reihenfolge...". */
public class ReihenfolgeTest {

	@Test
	public void vorneHintenUndEineEbene() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyObject o0 = d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			MyObject o1 = d.drawMarked(new MyRectangle(6, 5, 2, 1, 0));
			MyObject a = d.drawMarked(new MyRectangle(7, 5, 2, 1, 0));
			d.c.getStateInfo().clearMarkedObjects();
			d.c.getStateInfo().addMarkedObject(o0);
			// To foreground moves o0 to the end of the list.
			ObjectsToForeGroundAction.getInstance().actionPerformed(null);
			assertEquals(Arrays.asList(o1, a, o0), d.page.getObjects());
			// Backwards and forwards move the object by one place, and to background moves it to
			// the start.
			ObjectsMoveBackwardsAction.getInstance().actionPerformed(null);
			assertEquals(Arrays.asList(o1, o0, a), d.page.getObjects());
			ObjectsToBackGroundAction.getInstance().actionPerformed(null);
			assertEquals(Arrays.asList(o0, o1, a), d.page.getObjects());
			ObjectsMoveForwardsAction.getInstance().actionPerformed(null);
			assertEquals(Arrays.asList(o1, o0, a), d.page.getObjects());
		});
	}
}
