/*
 * Test helpers that start the program through Main in a given mode and then drive the open report
 * through the application's singletons. tabelle and waehleSchueler work on the pupil table of the
 * pupil panel. feld, text, fokus and tippe go through the active tab's page viewport controller,
 * so they need an open document. The selection, focus and typing helpers run their changes on the
 * EDT and end with flush, so callers can read results right after the call.
 */
package gui.components.choosepupilpanel;

import static gui.components.pageviewport.ViewportDriver.flush;
import static gui.components.pageviewport.ViewportDriver.onEdt;

import java.awt.event.KeyEvent;

import javax.swing.JTable;

import document.AbstractKeyboardFocusable;
import document.MyDataSharingObject;
import document.MyObject;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.ViewportDriver;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import init.Main;

/**
 * Startet das Programm wie Main in einem Benutzermodus und bedient das geöffnete Zeugnis wie der
 * PageViewport: Schüler in der Tabelle wählen, Feld fokussieren, Tasten und Zeichen schicken.
 */
public final class Zeugnisprogramm {

	public static void starte(String modus) {
		Main.main(new String[] { modus });
	}

	public static ChoosePupilPanel panel() {
		return MainPanelController.getInstance().getPupilPanel();
	}

	public static JTable tabelle() {
		// Takes the first JTable found inside the pupil panel.
		return ViewportDriver.findIn(JTable.class, panel(), 0);
	}

	public static void waehleSchueler(int zeile) throws Exception {
		onEdt(() -> panel().selectPupilRow(zeile));
		flush();
	}

	public static PageViewPortController controller() {
		return DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
	}

	@SuppressWarnings("unchecked")
	public static <T extends MyDataSharingObject> T feld(String name) {
		// Only page 0 is searched. The first object whose name matches is returned, with its type
		// cast unchecked to whatever the caller expects.
		for (MyObject o : controller().getView().getPage(0).objects)
			if (o instanceof MyDataSharingObject && name.equals(((MyDataSharingObject) o).getName()))
				return (T) o;
		// An unknown name fails the test here instead of returning null.
		throw new AssertionError("kein Feld " + name);
	}

	public static String text(String name) {
		return ViewportDriver.text(feld(name));
	}

	/** Wie ein Klick in das Feld (StateIdle): es wird das Tastaturobjekt; null nimmt den Fokus. */
	public static void fokus(AbstractKeyboardFocusable o) throws Exception {
		onEdt(() -> controller().getStateInfo().setKeyboardFocusableObject(o));
		flush();
	}

	public static void tippe(String s) throws Exception {
		PageViewport v = controller().getPageViewport();
		for (char ch : s.toCharArray()) {
			// Each character is sent as a press followed by a typed event, like a real keystroke.
			// The press gets the key code derived from the character; the typed event gets
			// VK_UNDEFINED, as AWT uses for KEY_TYPED.
			onEdt(() -> v.keyPressed(new KeyEvent(v, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch)));
			onEdt(() -> v.keyTyped(new KeyEvent(v, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch)));
		}
		flush();
	}
}
