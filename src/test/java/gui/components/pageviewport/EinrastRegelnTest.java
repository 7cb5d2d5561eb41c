/*
 * Calls snapToGridAndArtificialLines directly on the EDT with grid snapping on. In edit mode, p at
 * (4.2, 3.1) snaps to a grid point, the second point moves by the same offset, and SnapInfo
 * reports both axes. In fillIn mode nothing moves and no axis is reported.
 */
package gui.components.pageviewport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.components.pageviewport.autoarrange.SnapInfo;

import init.Settings;

import org.junit.Test;

import util.math.PointDouble;

/** Einrasten am Gitter: nur im Bearbeitungsmodus, beide Achsen zugleich. */
public class EinrastRegelnTest {

	@Test
	public void gitterNurImBearbeitungsmodus() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			Settings s = Settings.getInstance();
			s.setSnapToGrid(true);
			PointDouble p = new PointDouble(4.2, 3.1), versetzt = new PointDouble(5.2, 3.1);
			SnapInfo info = new SnapInfo();
			// p is the point measured against the grid and versetzt is the point that gets
			// shifted: 5.2 - 0.2 = 5.0 and 3.1 - 0.1 = 3.0.
			d.c.snapToGridAndArtificialLines(p, versetzt, info);
			assertEquals(5.0, versetzt.x, 1e-9); // um den Abstand von p zum Gitterpunkt (4, 3)
			assertEquals(3.0, versetzt.y, 1e-9);
			assertTrue(info.xCoordinateGotSnapped && info.yCoordinateGotSnapped);
			s.setToggleEditModus(Settings.ToggleEditModus.fillIn);
			info = new SnapInfo();
			// p is passed as both arguments, so any snap would show up in p itself.
			d.c.snapToGridAndArtificialLines(p, p, info);
			assertEquals(4.2, p.x, 1e-9);
			assertFalse(info.xCoordinateGotSnapped);
			// Settings is a shared singleton, so edit mode is set back for the tests that follow.
			s.setToggleEditModus(Settings.ToggleEditModus.edit);
		});
	}
}
