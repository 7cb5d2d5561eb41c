package gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.components.tabbedpane.DocumentTabbedPaneController;
import gui.components.toolbars.CommandBar;
import gui.components.toolbars.DrawBar;
import gui.components.toolbars.EditBar;
import gui.components.toolbars.TextStyleBar;

import init.Settings;
import init.Settings.ToggleEditModus;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** J33: Das Schloss schaltet zwischen Bearbeiten und Ausfüllen; Dokument und Leisten folgen. */
public class J33EditModusTest {

	@BeforeClass
	public static void start() {
		EditModeProgramm.starte();
	}

	private static void schloss() throws Exception {
		SwingUtilities.invokeAndWait(() -> ToggleEditModusAction.getInstance().actionPerformed(null));
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static JViewport lineal() {
		return DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageScrollPane()
				.getColumnHeader();
	}

	@Test
	public void schlossSchaltetModusLeistenUndLineale() throws Exception {
		SwingUtilities.invokeAndWait(() -> NewDocumentAction.getInstance().actionPerformed(null));

		schloss();
		assertEquals(ToggleEditModus.fillIn, Settings.getInstance().getToggleEditModus());
		assertFalse(DrawBar.getInstance().isShowing() || CommandBar.getInstance().isShowing());
		assertTrue(EditBar.getInstance().getHeight() > 0 && TextStyleBar.getInstance().isShowing());
		assertTrue(lineal() == null || lineal().getView() == null);

		schloss();
		assertEquals(ToggleEditModus.edit, Settings.getInstance().getToggleEditModus());
		assertTrue(DrawBar.getInstance().getHeight() > 0 && CommandBar.getInstance().isShowing());
		assertNotNull(lineal().getView());
	}
}
