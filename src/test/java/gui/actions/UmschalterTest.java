/*
 * Toggles the DrawBar switches through their actions and checks Settings after each; for snapping
 * to objects it also tests a point near the rectangle's left edge against the page controller's
 * snap positions.
 */
package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.MyRectangle;

import gui.components.pageviewport.PageController;
import gui.components.pageviewport.ViewportDriver;
import gui.components.pageviewport.autoarrange.SnapPositions;

import init.Settings;

import org.junit.Test;

import util.math.PointDouble;

/** Umschalter der DrawBar für Einrasten an Objekten, Hilfslinien, Gitter und die blauen Rahmen. */
public class UmschalterTest {

	@Test
	public void umschalterSetzenDieEinstellungen() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			Settings s = Settings.getInstance();
			PageController pc = d.c.getPageController(d.page);
			// The snap positions are rebuilt once after drawing, so they include the rectangle's
			// edges.
			pc.renewSnapPositions(null);
			SnapToObjectsAction.getInstance().actionPerformed(null);
			assertFalse(s.isSnapToObjects());
			// ausgeschaltet rastet nichts mehr an der linken Kante x=4 ein
			PointDouble p = new PointDouble(4.05, 20);
			assertFalse(pc.getSnapPositions().snapPoint(p, p, SnapPositions.Type.horizontal, 0.1));
			SnapToObjectsAction.getInstance().actionPerformed(null);
			// Switched on again, the point snaps and is moved onto x=4.
			assertTrue(pc.getSnapPositions().snapPoint(p, p, SnapPositions.Type.horizontal, 0.1));
			assertEquals(4, p.x, 1e-9);
			SnapToArtificialLinesAction.getInstance().actionPerformed(null);
			assertFalse(s.isSnapToArtificialLines());
			SnapToArtificialLinesAction.getInstance().actionPerformed(null);
			SnapToGridAction.getInstance().actionPerformed(null);
			assertTrue(s.isSnapToGrid());
			// Turning grid snapping on leaves the other two modes off, although both were on just
			// before.
			assertFalse(s.isSnapToArtificialLines() || s.isSnapToObjects());
			boolean blau = s.isBlue_Frames();
			ToggleBlueFramesAction.getInstance().actionPerformed(null);
			assertEquals(!blau, s.isBlue_Frames());
		});
	}
}
