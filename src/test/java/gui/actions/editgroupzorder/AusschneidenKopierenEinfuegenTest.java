/*
 * Copies a marked rectangle and pastes it, checks that the copy is marked, offset and appended
 * last, then cuts it and pastes it back.
 */
package gui.actions.editgroupzorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import document.MyObject;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;

import org.junit.Test;

/** Kopieren, Einfügen (versetzt) und Ausschneiden der markierten Objekte. */
public class AusschneidenKopierenEinfuegenTest {

	@Test
	public void kopierenEinfuegenAusschneiden() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			assertTrue(CopyAction.getInstance().isEnabled());
			CopyAction.getInstance().actionPerformed(null);
			PasteAction.getInstance().actionPerformed(null);
			assertEquals(2, d.page.getObjects().size());
			MyObject kopie = d.c.getStateInfo().getMarkedObjects().get(0);
			// The original is centred at x=5, and the pasted copy is shifted by 0.5 cm to 5.5.
			assertEquals(5.5, kopie.getMidX(), 1e-9);
			assertEquals(d.page.getObjects().get(1), kopie);
			// Cut works on the marked copy and leaves only the original; the next paste brings the
			// count back to two.
			CutAction.getInstance().actionPerformed(null);
			assertEquals(1, d.page.getObjects().size());
			PasteAction.getInstance().actionPerformed(null);
			assertEquals(2, d.page.getObjects().size());
		});
	}
}
