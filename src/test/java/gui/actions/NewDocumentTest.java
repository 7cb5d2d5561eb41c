/*
 * Creates a new document and checks on the event dispatch thread that it is the only tab, with one
 * A4 page in the "Druckansicht" view, not dirty, and with save and print enabled; then it lays out
 * the main panel and checks where the toolbars and the center component end up.
 */
package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.MyDocument;
import document.MyPage;
import document.view.MyView;

import gui.components.mainpanel.MainPanel;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.ViewportDriver;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.Component;

import javax.swing.JToolBar;

import org.junit.Test;

/** "Neues Dokument" öffnet einen Tab mit der Druckansicht und einer A4-Seite. */
public class NewDocumentTest {

	@Test
	public void neuesDokumentMitA4SeiteUndWerkzeugleisten() throws Exception {
		ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			DocumentTabbedPaneController dtpc = DocumentTabbedPaneController.getInstance();

			assertEquals(1, dtpc.getTabbedPane().getTabCount());
			MyView view = dtpc.getActiveView();
			MyDocument document = view.getDocument();
			assertEquals("Druckansicht", view.getName());
			assertEquals(1, view.pages.size());
			MyPage page = view.getPage(0);
			// A4 in centimetres, compared with a small tolerance because the sizes are doubles.
			assertEquals(21.0, page.getWidthcm(), 1e-9);
			assertEquals(29.7, page.getHeightcm(), 1e-9);
			assertFalse(document.isDirty());
			assertTrue(SaveAction.getInstance().isEnabled() && PrintAction.getInstance().isEnabled());

			// DockLayout: alle fünf Leisten oben in der Reihenfolge des Einfügens, die Mitte bekommt den Rest.
			MainPanel panel = MainPanelController.getInstance().getMainPanel();
			panel.doLayout();
			int bars = 0, bottomOfBars = 0, lastX = -1, lastY = 0;
			Component center = null;
			for (Component c : panel.getComponents()) {
				if (c instanceof JToolBar) {
					bars++;
					// Each toolbar must lie below the previous one, or in the same row further
					// right, so the order of getComponents matches the visual order.
					assertTrue(c.getY() > lastY || c.getY() == lastY && c.getX() > lastX);
					lastX = c.getX();
					lastY = c.getY();
					bottomOfBars = Math.max(bottomOfBars, c.getY() + c.getHeight());
				} else
					center = c;
			}
			assertEquals(5, bars);
			// Any component that is not a toolbar is taken as the center; it must start at the
			// lowest toolbar edge and reach the panel's bottom.
			assertEquals(bottomOfBars, center.getY());
			assertEquals(panel.getHeight(), center.getY() + center.getHeight());
		});
	}
}
