/*
 * Toggles the lock action twice on a new document and checks after each toggle the mode in
 * Settings, which toolbars show and whether the column ruler has a view; the first toggle leads to
 * fill-in mode, the second back to edit mode.
 */
package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.components.pageviewport.ViewportDriver;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import gui.components.toolbars.CommandBar;
import gui.components.toolbars.DrawBar;
import gui.components.toolbars.EditBar;
import gui.components.toolbars.TextStyleBar;

import init.Settings;
import init.Settings.ToggleEditModus;

import javax.swing.JViewport;

import org.junit.Test;

/** Das Schloss schaltet zwischen Bearbeiten und Ausfüllen; Dokument und Leisten folgen. */
public class EditModusTest {

	private static void schloss() throws Exception {
		ViewportDriver.onEdt(() -> ToggleEditModusAction.getInstance().actionPerformed(null));
		// The second, empty task on the event dispatch thread lets events that the toggle queued
		// run first, so the checks see the rebuilt layout.
		ViewportDriver.onEdt(() -> {});
	}

	private static JViewport lineal() {
		return DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageScrollPane()
				.getColumnHeader();
	}

	@Test
	public void schlossSchaltetModusLeistenUndLineale() throws Exception {
		ViewportDriver.newDocument();

		// geprueft im EDT, der die Lineale bei jedem Neuaufbau austauscht
		schloss();
		ViewportDriver.onEdt(() -> {
			assertEquals(ToggleEditModus.fillIn, Settings.getInstance().getToggleEditModus());
			assertFalse(DrawBar.getInstance().isShowing() || CommandBar.getInstance().isShowing());
			assertTrue(EditBar.getInstance().getHeight() > 0 && TextStyleBar.getInstance().isShowing());
			// In fill-in mode the scroll pane may have no column header at all, or one without a
			// view; either counts as a hidden ruler.
			assertTrue(lineal() == null || lineal().getView() == null);
		});

		schloss();
		ViewportDriver.onEdt(() -> {
			assertEquals(ToggleEditModus.edit, Settings.getInstance().getToggleEditModus());
			assertTrue(DrawBar.getInstance().getHeight() > 0 && CommandBar.getInstance().isShowing());
			assertNotNull(lineal().getView());
		});
	}
}
