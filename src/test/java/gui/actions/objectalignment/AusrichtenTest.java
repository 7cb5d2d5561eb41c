/*
 * Aligns three marked rectangles to the left, then spreads them evenly in the vertical, checking
 * bounding boxes and centres.
 */
package gui.actions.objectalignment;

import static org.junit.Assert.assertEquals;

import document.MyObject;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;

import org.junit.Test;

/** Ausrichten und gleichmäßig Verteilen über die Aktionen des Kontextmenüs. */
public class AusrichtenTest {

	@Test
	public void linksAusrichtenUndVertikalVerteilen() throws Exception {
		ViewportDriver dv = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyObject a = dv.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			MyObject b = dv.drawMarked(new MyRectangle(9, 8, 4, 1, 0));
			MyObject d = dv.drawMarked(new MyRectangle(7, 12, 2, 1, 0));
			ObjectAlignmentLeftAction.getInstance().actionPerformed(null);
			// The leftmost edge, 4 from the first rectangle, becomes every rectangle's left edge,
			// while y stays unchanged, as b's centre of 8 shows.
			assertEquals(4, a.getBoundingBox().getLeft(), 1e-9);
			assertEquals(4, b.getBoundingBox().getLeft(), 1e-9);
			assertEquals(4, d.getBoundingBox().getLeft(), 1e-9);
			assertEquals(8, b.getMidY(), 1e-9);
			// 4.5..12.5 mit drei Höhen von 1: zwei Lücken von 2.5
			ObjectAlignmentVerticalJustifiedAction.getInstance().actionPerformed(null);
			assertEquals(5, a.getMidY(), 1e-9);
			// The outer rectangles keep their centres at 5 and 12, and b moves to 4.5 + 1 + 2.5 +
			// 0.5 = 8.5.
			assertEquals(8.5, b.getMidY(), 1e-9);
			assertEquals(12, d.getMidY(), 1e-9);
		});
	}
}
