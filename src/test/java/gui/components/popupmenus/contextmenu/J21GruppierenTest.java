package gui.components.popupmenus.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import document.MyGroup;
import document.MyPage;
import document.MyRectangle;

import gui.Testdokument;
import gui.actions.editgroupzorder.GroupAction;
import gui.components.pageviewport.PageViewPortController;

import org.junit.Test;

/** J21: Gruppieren (Aktion) und "Gruppierung aufheben" im Kontextmenü. */
public class J21GruppierenTest {

	@Test
	public void gruppierenUndAufheben() {
		PageViewPortController c = Testdokument.neu();
		MyPage page = c.getView().getPage(0);
		Testdokument.zeichne(c, new MyRectangle(5, 5, 2, 1, 0));
		Testdokument.zeichne(c, new MyRectangle(9, 8, 4, 1, 0));
		GroupAction.getInstance().actionPerformed(null);
		assertEquals(1, page.getObjects().size());
		MyGroup g = (MyGroup) page.getObjects().get(0);
		assertEquals(2, g.size());
		assertTrue(Testdokument.klicke(ContextmenuPopup.getInstance(null, null, page, g), "Gruppierung aufheben"));
		assertEquals(2, page.getObjects().size());
		// mit einem markierten Objekt (W7) gruppiert die Aktion nichts
		c.getStateInfo().clearMarkedObjects();
		c.getStateInfo().addMarkedObject(page.getObjects().get(0));
		GroupAction.getInstance().actionPerformed(null);
		assertEquals(2, page.getObjects().size());
	}
}
