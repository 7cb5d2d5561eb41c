package gui.components.popupmenus.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import document.MyGroup;
import document.MyRectangle;

import gui.actions.editgroupzorder.GroupAction;
import gui.components.pageviewport.ViewportDriver;

import org.junit.Test;

/** J21: Gruppieren (Aktion) und "Gruppierung aufheben" im Kontextmenü. */
public class J21GruppierenTest {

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
			assertTrue(ViewportDriver.clickMenu(ContextmenuPopup.getInstance(null, null, d.page, g), "Gruppierung aufheben"));
			assertEquals(2, d.page.getObjects().size());
			// mit einem markierten Objekt (W7) gruppiert die Aktion nichts
			d.c.getStateInfo().clearMarkedObjects();
			d.c.getStateInfo().addMarkedObject(d.page.getObjects().get(0));
			GroupAction.getInstance().actionPerformed(null);
			assertEquals(2, d.page.getObjects().size());
		});
	}
}
