package gui.actions;

import init.App;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Startet das Programm wie Main im standalone_editMode und beantwortet dessen modale Dialoge
 * (Dateiauswahl, Rückfragen) aus einem eigenen Thread, damit kein Test hängen bleibt.
 */
public final class EditModeProgramm {
	private static boolean gestartet;

	public static synchronized void starte() {
		if (!gestartet)
			App.getInstance().initApplication(App.ApplicationMode.standalone_editMode);
		gestartet = true;
	}

	public interface Schritt {
		void run() throws Exception;
	}

	/** Führt die Schritte wie ein Menüklick im Event-Dispatch-Thread aus (modale Dialoge inbegriffen). */
	public static void imEdt(Schritt schritte) throws Exception {
		Throwable[] fehler = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				schritte.run();
			} catch (Throwable t) {
				fehler[0] = t;
			}
		});
		if (fehler[0] instanceof Exception)
			throw (Exception) fehler[0];
		if (fehler[0] != null)
			throw (Error) fehler[0];
	}

	/** Der nächste Dateidialog wählt diese Datei. */
	public static void waehleDatei(File datei) {
		beantworte(c -> {
			JFileChooser fc = finde(c, JFileChooser.class);
			fc.setSelectedFile(datei);
			fc.approveSelection();
		});
	}

	/** Die nächste Rückfrage wird mit dieser Schaltfläche beantwortet. */
	public static void antworte(String schaltflaeche) {
		beantworte(c -> finde(c, JOptionPane.class).setValue(schaltflaeche));
	}

	private static void beantworte(Consumer<Container> antwort) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(() -> antwort.accept(((JDialog) w).getContentPane()));
						return;
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static <T> T finde(Container c, Class<T> klasse) {
		for (Component k : c.getComponents()) {
			if (klasse.isInstance(k))
				return klasse.cast(k);
			if (k instanceof Container) {
				T t = finde((Container) k, klasse);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
