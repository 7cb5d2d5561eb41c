package gui.actions.editgroupzorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import document.MyObject;
import document.MyPage;
import document.MyRectangle;

import gui.Testdokument;
import gui.components.pageviewport.PageViewPortController;

import org.junit.Test;

/** J20: Kopieren, Einfügen (versetzt) und Ausschneiden der markierten Objekte. */
public class J20AusschneidenKopierenEinfuegenTest {

	@Test
	public void kopierenEinfuegenAusschneiden() {
		PageViewPortController c = Testdokument.neu();
		MyPage page = c.getView().getPage(0);
		Testdokument.zeichne(c, new MyRectangle(5, 5, 2, 1, 0));
		assertTrue(CopyAction.getInstance().isEnabled());
		CopyAction.getInstance().actionPerformed(null);
		PasteAction.getInstance().actionPerformed(null);
		assertEquals(2, page.getObjects().size());
		MyObject kopie = c.getStateInfo().getMarkedObjects().get(0);
		assertEquals(5.5, kopie.getMidX(), 1e-9);
		assertEquals(page.getObjects().get(1), kopie);
		CutAction.getInstance().actionPerformed(null);
		assertEquals(1, page.getObjects().size());
		PasteAction.getInstance().actionPerformed(null);
		assertEquals(2, page.getObjects().size());
	}
}
