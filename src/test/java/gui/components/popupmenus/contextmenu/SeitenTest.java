/*
 * Inserts and deletes pages through the page context menu, all inside the EDT. getInstance builds
 * the menu again for each click.
 */
package gui.components.popupmenus.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import document.MyPage;
import document.view.MyView;

import gui.components.pageviewport.ViewportDriver;

import org.junit.Test;

/** Seiten über das Kontextmenü der Seite einfügen (vor/hinter) und löschen. */
public class SeitenTest {

	@Test
	public void seiteEinfuegenUndLoeschen() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyView view = d.c.getView();
			MyPage erste = view.getPage(0);
			assertTrue(ViewportDriver.clickMenu(ContextmenuPopup.getInstance(null, null, erste, null), "...hinter aktueller Seite"));
			// One page inserted after the first and one before it leave the first page in the
			// middle: three pages, the first at index 1.
			assertTrue(ViewportDriver.clickMenu(ContextmenuPopup.getInstance(null, null, erste, null), "...vor aktueller Seite"));
			assertEquals(3, view.getPages().size());
			assertSame(erste, view.getPage(1));
			assertTrue(ViewportDriver.clickMenu(ContextmenuPopup.getInstance(null, null, erste, null), "Seite l\u00f6schen"));
			assertEquals(2, view.getPages().size());
			// indexOfPage gives -1 once the page is no longer in the view.
			assertEquals(-1, view.indexOfPage(erste));
		});
	}
}
