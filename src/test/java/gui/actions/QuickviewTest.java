/*
 * Adds and removes the quick-entry view through its actions and steps back and forth with undo and
 * redo, checking after each step with one helper that the document's views, the tabs and the
 * enabled state of both actions agree.
 */
package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import document.MyDocument;
import document.view.MyView;

import gui.components.pageviewport.ViewportDriver;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import org.junit.Test;

/** Schnelleingabeansicht hinzufügen und entfernen, beides rückgängig zu machen. */
public class QuickviewTest {

	/** Ansicht im Dokument und als Tab, die beiden Aktionen passend freigegeben */
	private static void pruefe(MyDocument document, boolean vorhanden) {
		// The quick view counts as present when getQuickView returns non-null; it then brings a
		// second view and a second tab, and exactly one of the add and remove actions is enabled.
		MyView quickView = document.getQuickView();
		assertEquals(vorhanden, quickView != null);
		assertEquals(vorhanden ? 2 : 1, document.getViews().size());
		assertEquals(vorhanden ? 2 : 1, DocumentTabbedPaneController.getInstance().getTabbedPane().getTabCount());
		assertEquals(!vorhanden, AddQuickviewAction.getInstance().isEnabled());
		assertEquals(vorhanden, RemoveQuickviewAction.getInstance().isEnabled());
	}

	@Test
	public void hinzufuegenEntfernenUndRueckgaengig() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			DocumentTabbedPaneController dtpc = DocumentTabbedPaneController.getInstance();
			MyDocument document = d.c.getDocument();
			pruefe(document, false);

			AddQuickviewAction.getInstance().actionPerformed(null);
			pruefe(document, true);
			MyView quickView = document.getQuickView();
			assertTrue(quickView.isAutomaticZoomToFitPage());
			// Adding the view also makes it the active tab.
			assertSame(quickView, dtpc.getActiveView());

			UndoAction.getInstance().actionPerformed(null);
			pruefe(document, false);
			RedoAction.getInstance().actionPerformed(null);
			pruefe(document, true);

			RemoveQuickviewAction.getInstance().actionPerformed(null);
			pruefe(document, false);
			UndoAction.getInstance().actionPerformed(null);
			pruefe(document, true);
			// Undoing the removal brings back the same view object, not a new one.
			assertSame(quickView, document.getQuickView());
		});
	}
}
