/*
 * Starts through Main with an argument that matches no mode, and checks the resulting standalone
 * user mode. There must be no pupil data, no tabs, and a File menu with exactly save, save as and
 * open, in that order, with save disabled and open enabled. The second test calls windowClosing
 * directly on the EDT. With dirty data and the prompt answered with cancel, it returns false. With
 * clean data it returns true.
 */
package gui.components.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.components.pageviewport.ViewportDriver;
import gui.actions.usermode.OpenActionUserMode;
import gui.actions.usermode.SaveActionUserMode;
import gui.actions.usermode.SaveAsActionUserMode;
import gui.components.mainpanel.MainPanelController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;
import init.Main;
import init.Settings;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** ein unbekanntes Argument startet standalone_userMode ohne Schülerdaten. */
public class StartUserModeTest {

	@BeforeClass
	public static void start() {
		Main.main(new String[] { "unbekannt" });
	}

	@Test
	public void leeresSchuelerPanelUndDatendateiAktionen() {
		// The unknown argument must fall back to standalone_userMode.
		assertEquals(App.ApplicationMode.standalone_userMode, Settings.getInstance().getApplicationMode());
		MainPanelController mpc = MainPanelController.getInstance();
		assertFalse(mpc.getPupilPanel().isDataProvided());
		assertEquals(0, DocumentTabbedPaneController.getInstance().getTabbedPane().getTabCount());

		JMenuBar mb = ((JFrame) SwingUtilities.getWindowAncestor(mpc.getMainPanel())).getJMenuBar();
		JMenu datei = mb.getMenu(0);
		// Exactly three items, so no edit-mode entries leak into this menu.
		assertEquals(3, datei.getItemCount());
		assertEquals(SaveActionUserMode.getInstance(), datei.getItem(0).getAction());
		assertEquals(SaveAsActionUserMode.getInstance(), datei.getItem(1).getAction());
		assertEquals(OpenActionUserMode.getInstance(), datei.getItem(2).getAction());
		assertFalse(datei.getItem(0).isEnabled());
		assertTrue(datei.getItem(2).isEnabled());
	}

	@Test(timeout = 20000)
	public void schliessenFragtNurBeiGeaendertenDaten() throws Exception {
		MainPanelController mpc = MainPanelController.getInstance();
		// im EDT wie ein echtes Fensterereignis: die Rueckfrage wird dort modal gezeigt und beantwortet
		ViewportDriver.onEdt(() -> {
			mpc.setDataProviderDirty(true);
			ViewportDriver.answer("Abbrechen");
			assertFalse(mpc.windowClosing(null));
			mpc.setDataProviderDirty(false);
			// Clean data must allow closing.
			assertTrue(mpc.windowClosing(null));
		});
	}
}
