/*
 * Builds the application window. init creates the frame, attaches a new menu bar and puts the
 * singleton main panel in the centre of the content pane. It packs the frame, and only then hands
 * the packed width and height to the main panel controller, which uses them to place its
 * split-pane dividers. show depends on init having run, because mainFrame stays null until then.
 */
package gui.components.mainframe;

import data.localdatabase.DataProvider;

import document.MyDocument;
import document.MyPage;
import document.view.MyView;

import gui.components.mainmenu.MenuBar;
import gui.components.mainpanel.MainPanelController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;

import java.awt.BorderLayout;

//
// Creates the main frame with its menu bar and main panel and displays it.
//
public class MainFrameController {

	private MainFrame mainFrame;
	private MenuBar menuBar;
	private MainPanelController mpc;

	public void init(App.ApplicationMode applicationMode,
			DataProvider dataProvider) {

		// Main Window erstellen
		mainFrame = new MainFrame(this);
		menuBar = new MenuBar();
		mainFrame.setJMenuBar(menuBar);

		// Only the first getInstance call takes the mode and data provider; if a controller
		// already exists, both arguments are ignored.
		mpc = MainPanelController.getInstance(applicationMode, dataProvider);
		mainFrame.getContentPane().add(mpc.getMainPanel(),
				BorderLayout.CENTER);

		mainFrame.pack();

		// The no-argument getInstance returns the same instance created just above. Calling it
		// after pack means the frame's size is real rather than zero.
		MainPanelController.getInstance().setInitialSplitPanePosition(mainFrame.getWidth(),
				mainFrame.getHeight());

	}

	public void show() {
		mainFrame.setVisible(true);
	}

	public MainFrame getMainFrame() {
		return mainFrame;
	}

	// just for testing
	public void makeTestData(DocumentTabbedPaneController dtpc) {
		MyDocument document = new MyDocument();

		MyView quickInsertView = document.addView();
		quickInsertView.setDrawBorderAndShadow(false);
		quickInsertView.setAutomaticZoomToFitPage(true);

		MyView printView = document.addView();
		printView.setDrawBorderAndShadow(true);
		// i runs from 0 to 5 inclusive, so six A4 pages are added to the print view.
		for (int i = 0; i <= 5; i++) {
			printView.addPageDINA4();
		}

		MyPage page = new MyPage(21.0, 18.0);

		quickInsertView.addPage(page);
		quickInsertView.setAutomaticZoomToFitPage(true);

		dtpc.addView(quickInsertView);
		dtpc.addView(printView);
	}

	public MainPanelController getMainPanelController() {
		return mpc;
	}
}
