package gui.actions.objectalignment;

import static org.junit.Assert.assertEquals;

import document.MyObject;
import document.MyPage;
import document.MyRectangle;

import gui.Testdokument;
import gui.components.pageviewport.PageViewPortController;

import java.util.Arrays;

import org.junit.Test;

/** J23: Reihenfolge der markierten Objekte über die vier Aktionen des Untermenüs "Reihenfolge...". */
public class J23ReihenfolgeTest {

	@Test
	public void vorneHintenUndEineEbene() {
		PageViewPortController c = Testdokument.neu();
		MyPage page = c.getView().getPage(0);
		MyObject o0 = Testdokument.zeichne(c, new MyRectangle(5, 5, 2, 1, 0));
		MyObject o1 = Testdokument.zeichne(c, new MyRectangle(6, 5, 2, 1, 0));
		MyObject a = Testdokument.zeichne(c, new MyRectangle(7, 5, 2, 1, 0));
		c.getStateInfo().clearMarkedObjects();
		c.getStateInfo().addMarkedObject(o0);
		ObjectsToForeGroundAction.getInstance().actionPerformed(null);
		assertEquals(Arrays.asList(o1, a, o0), page.getObjects());
		ObjectsMoveBackwardsAction.getInstance().actionPerformed(null);
		assertEquals(Arrays.asList(o1, o0, a), page.getObjects());
		ObjectsToBackGroundAction.getInstance().actionPerformed(null);
		assertEquals(Arrays.asList(o0, o1, a), page.getObjects());
		ObjectsMoveForwardsAction.getInstance().actionPerformed(null);
		assertEquals(Arrays.asList(o1, o0, a), page.getObjects());
	}
}
