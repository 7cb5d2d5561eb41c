/*
 * Checks the start window of the standalone edit mode and language switching through
 * LanguageChangeListener. The first test expects the title, three menus in order, no tabs, and
 * five visible tool bars once a new document exists. The second test switches to English and
 * checks the menu, item and tool-tip texts and the context menu, then switches back to German. The
 * finally block restores German even when an assertion fails, so the first test's German menu
 * texts hold regardless of test order.
 */
package gui.components.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gui.actions.DrawRectangleAction;
import gui.components.pageviewport.ViewportDriver;
import gui.actions.NewDocumentAction;
import gui.components.mainpanel.MainPanel;
import gui.components.mainpanel.MainPanelController;
import gui.components.popupmenus.contextmenu.ContextmenuPopup;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start im standalone_editMode; Sprachwechsel über das Menü "Sprache". */
public class StartUndSpracheTest {

	@BeforeClass
	public static void start() {
		ViewportDriver.start();
	}

	private static JFrame frame() {
		return (JFrame) SwingUtilities.getWindowAncestor(MainPanelController.getInstance().getMainPanel());
	}

	@Test
	public void fensterMitMenuesLeeremTabBereichUndLeistenZumDokument() throws Exception {
		JFrame frame = frame();
		assertTrue(frame.isShowing());
		assertEquals(App.PROJECT_NAME_VERSION, frame.getTitle());
		JMenuBar mb = frame.getJMenuBar();
		// Only the first three menus are compared, joined with single spaces.
		assertEquals("Datei Bearbeiten Sprache",
				mb.getMenu(0).getText() + " " + mb.getMenu(1).getText() + " " + mb.getMenu(2).getText());
		assertEquals(0, DocumentTabbedPaneController.getInstance().getTabbedPane().getTabCount());

		// Die Leisten erscheinen mit dem ersten Dokument und werden ohne Größenänderung des Fensters angeordnet.
		ViewportDriver.onEdt(() -> NewDocumentAction.getInstance().actionPerformed(null));
		// An empty EDT task waits until the events queued by the new document, such as layout,
		// have run before the bars are counted.
		ViewportDriver.onEdt(() -> {});
		MainPanel panel = MainPanelController.getInstance().getMainPanel();
		int bars = 0;
		for (Component c : panel.getComponents())
			if (c instanceof JToolBar && c.isShowing() && c.getHeight() > 0)
				bars++;
		// Only JToolBar children that are showing and have a height above 0 are counted.
		assertEquals(5, bars);
	}

	@Test
	public void englischUndZurueckAuchFuerSpaeterGebauteMenues() throws Exception {
		JMenuBar mb = frame().getJMenuBar();
		try {
			ViewportDriver.onEdt(() -> new LanguageChangeListener("en").actionPerformed(null));
			assertEquals("File", mb.getMenu(0).getText());
			assertEquals("New document", mb.getMenu(0).getItem(0).getText());
			assertEquals("Draw rectangle", DrawRectangleAction.getInstance().getButton().getToolTipText());
			// erst nach dem Wechsel gebaut
			assertTrue(texte().containsAll(List.of("Paste", "Align", "Delete page")));

			ViewportDriver.onEdt(() -> new LanguageChangeListener("de").actionPerformed(null));
			assertEquals("Datei", mb.getMenu(0).getText());
			assertTrue(texte().containsAll(List.of("Einfügen", "Ausrichten", "Seite löschen")));
		} finally {
			// Restores German for later tests, even after a failed assertion.
			ViewportDriver.onEdt(() -> new LanguageChangeListener("de").actionPerformed(null));
		}
	}

	private static List<String> texte() {
		List<String> texte = new ArrayList<String>();
		// The popup is fetched with four null arguments; only the texts of its menu items are
		// read.
		for (Component c : ContextmenuPopup.getInstance(null, null, null, null).getComponents())
			if (c instanceof JMenuItem)
				texte.add(((JMenuItem) c).getText());
		return texte;
	}
}
