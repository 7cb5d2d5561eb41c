/*
 * Starts the application in editMode_in_ASV and checks the close prompt for an unsaved document.
 * The test opens a new document and marks it dirty, then sends WINDOW_CLOSING twice. When the
 * prompt is answered with cancel, the frame stays displayable. When it is answered with discard,
 * the frame is disposed.
 */
package gui.components.mainframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.components.pageviewport.ViewportDriver;
import gui.actions.NewDocumentAction;
import gui.components.mainpanel.MainPanelController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start im editMode_in_ASV; Schließen des Fensters mit ungespeichertem Dokument fragt nach. Im
 * editMode_in_ASV beendet das Fenster die JVM nicht selbst, darum kann der Test es schließen.
 */
public class SchliessenTest {

	@BeforeClass
	public static void start() {
		App.getInstance().initApplication(App.ApplicationMode.editMode_in_ASV);
	}

	private static void schliessen(JFrame frame) throws Exception {
		ViewportDriver.onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	@Test(timeout = 20000)
	public void abbrechenLaesstOffenVerwerfenSchliesst() throws Exception {
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(MainPanelController.getInstance().getMainPanel());
		assertTrue(frame.isShowing());
		// Without a document marked dirty, closing would not prompt at all.
		ViewportDriver.onEdt(() -> NewDocumentAction.getInstance().actionPerformed(null));
		DocumentTabbedPaneController.getInstance().getActiveDocument().setDirty(true);

		// The answer is set before the closing event, because the prompt appears while that event
		// is being handled on the EDT.
		ViewportDriver.answer("Abbrechen");
		schliessen(frame);
		assertTrue(frame.isDisplayable());

		ViewportDriver.answer("Schließen, Änderungen verwerfen");
		schliessen(frame);
		// No longer displayable means the frame was disposed, not just hidden.
		assertFalse(frame.isDisplayable());
	}
}
