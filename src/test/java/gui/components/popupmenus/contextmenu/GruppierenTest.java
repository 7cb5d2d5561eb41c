/*
 * Groups marked objects with GroupAction and dissolves the group through the context menu,
 * checking the object count on page 0. The first test runs wholly inside one onEdt block, where
 * the nested onEdt calls of drawMarked run directly.
 */
package gui.components.popupmenus.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import document.MyGroup;
import document.MyLine;
import document.MyRectangle;

import gui.actions.editgroupzorder.GroupAction;
import gui.components.pageviewport.ViewportDriver;

import org.junit.Test;

import util.math.PointDouble;

/** Gruppieren (Aktion) und "Gruppierung aufheben" im Kontextmenü. */
public class GruppierenTest {

	@Test
	public void gruppierenUndAufheben() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			d.drawMarked(new MyRectangle(9, 8, 4, 1, 0));
			GroupAction.getInstance().actionPerformed(null);
			assertEquals(1, d.page.getObjects().size());
			MyGroup g = (MyGroup) d.page.getObjects().get(0);
			assertEquals(2, g.size());
			// clickMenu searches the popup built for this page and group, submenus included, and
			// returns false when no entry has that label.
			assertTrue(ViewportDriver.clickMenu(ContextmenuPopup.getInstance(null, null, d.page, g), "Gruppierung aufheben"));
			assertEquals(2, d.page.getObjects().size());
			// mit einem markierten Objekt gruppiert die Aktion nichts
			d.c.getStateInfo().clearMarkedObjects();
			d.c.getStateInfo().addMarkedObject(d.page.getObjects().get(0));
			GroupAction.getInstance().actionPerformed(null);
			assertEquals(2, d.page.getObjects().size());
		});
	}

	@Test
	public void linieVorneGruppeUebernimmtWinkelDerRechtecke() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		// die Linie liegt zuunterst und wird so das erste Objekt der Gruppe
		d.add(new MyLine(new PointDouble(4, 15), new PointDouble(8, 15)));
		// The rectangles are centred at (6, 6) and (11, 6), so clicking those points hits them;
		// SHIFT adds each one to the line marked by the first click.
		d.add(new MyRectangle(6, 6, 2, 1, 0.5));
		d.add(new MyRectangle(11, 6, 2, 1, 0.5));
		d.click(0, 6, 15);
		d.click(ViewportDriver.SHIFT, 6, 6);
		d.click(ViewportDriver.SHIFT, 11, 6);
		assertEquals(3, d.c.getStateInfo().getMarkedObjects().size());
		ViewportDriver.onEdt(() -> GroupAction.getInstance().actionPerformed(null));
		// After grouping, the first object of the page is expected to be the group holding all
		// three objects.
		MyGroup g = (MyGroup) d.page.getObjects().get(0);
		assertEquals(3, g.size());
		// die Linie zaehlt beim Winkel nicht mit
		assertEquals(0.5, g.getAngle(), 1e-6);
	}
}
