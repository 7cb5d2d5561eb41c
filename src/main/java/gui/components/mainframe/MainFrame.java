/*
 * Main window whose close request goes through MainPanelController: the controller and the frame
 * are disposed only if its windowClosing check returns true, and in the two standalone modes the
 * JVM then exits.
 */
package gui.components.mainframe;

import gui.components.mainpanel.MainPanelController;

import init.App;
import init.Settings;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

//
// Hauptfenster; das Schließen fragt über den MainPanelController nach ungespeicherten Änderungen.
//
public class MainFrame extends JFrame {

	public MainFrame(MainFrameController controller) {
		super(App.PROJECT_NAME_VERSION);
		setPreferredSize(new Dimension(1000, 700));
		// Closing is left entirely to the listener below, so a refused check keeps the window
		// open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (!MainPanelController.getInstance().windowClosing(e))
					return;
				App.ApplicationMode mode = Settings.getInstance().getApplicationMode();
				MainPanelController.getInstance().dispose();
				dispose();
				// in ASV wird das Programm vom Wirtsprogramm beendet
				if (mode == App.ApplicationMode.standalone_editMode
						|| mode == App.ApplicationMode.standalone_userMode)
					System.exit(0);
			}
		});
	}
}
