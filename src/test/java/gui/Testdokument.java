package gui;

import commands.DrawObjectCommand;

import data.localdatabase.DBExchangeObject;
import data.localdatabase.DataProvider;

import document.MyObject;
import document.MyPage;

import gui.actions.NewDocumentAction;
import gui.components.mainframe.MainFrameController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;
import init.Settings;

import javax.swing.AbstractButton;
import javax.swing.MenuElement;

import util.language.Lang;

/**
 * Baut das Programm wie App.initApplication im Bearbeitungsmodus (ohne Splash und Warteschleife),
 * öffnet ein Dokument über NewDocumentAction und zeichnet Objekte wie die Zeichen-Zustände.
 */
public final class Testdokument {

	private static boolean gestartet;

	/** Neues Dokument in einem neuen, aktiven Tab; liefert dessen Viewport-Controller. */
	public static PageViewPortController neu() {
		if (!gestartet) {
			Settings.getInstance().setApplicationMode(App.ApplicationMode.standalone_editMode);
			Settings.getInstance().setToggleEditModus(Settings.ToggleEditModus.edit);
			Lang.loadLanguage("de");
			new MainFrameController().init(App.ApplicationMode.standalone_editMode,
					new DataProvider(new DBExchangeObject()));
			gestartet = true;
		}
		NewDocumentAction.getInstance().actionPerformed(null);
		DocumentTabbedPaneController d = DocumentTabbedPaneController.getInstance();
		d.getTabbedPane().setSelectedIndex(d.getTabbedPane().getTabCount() - 1);
		return d.getActivePageScrollPaneController().getPageViewPortController();
	}

	/** Zeichnet o auf Seite 0 wie StatePullDrawing*.leftUpCallBack und markiert es zusätzlich. */
	public static <T extends MyObject> T zeichne(PageViewPortController c, T o) {
		MyPage page = c.getView().getPage(0);
		o.setPage(page);
		MarkedObjectsAndHandles s = c.getStateInfo();
		new DrawObjectCommand(o, page, s);
		s.addMarkedObject(o);
		s.getHandlesOfMarkedObjects();
		return o;
	}

	/** Klickt den Menüeintrag mit dieser (deutschen) Beschriftung, auch in Untermenüs. */
	public static boolean klicke(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof AbstractButton && text.equals(((AbstractButton) e).getText())) {
				((AbstractButton) e).doClick();
				return true;
			}
			if (klicke(e, text))
				return true;
		}
		return false;
	}
}
