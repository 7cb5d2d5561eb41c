/*
 * Builds the main menu bar with file, edit and language menus, whose German captions MyJMenu
 * translates through Lang. The language menu gets one translated item per language returned by
 * LangInfo, each wired to a LanguageChangeListener for that language's ID. The file and edit
 * entries depend on the settings' edit mode. Edit mode offers the full document actions and image
 * loading, while user mode offers only the user-mode save, save-as and open actions. Each entry
 * wraps the shared singleton action instance.
 */
package gui.components.mainmenu;

import gui.actions.LoadImageAction;
import gui.actions.NewDocumentAction;
import gui.actions.OpenAction;
import gui.actions.PrintAction;
import gui.actions.SaveAction;
import gui.actions.SaveAsAction;
import gui.actions.SaveAsPdfAction;
import gui.actions.editgroupzorder.CopyAction;
import gui.actions.editgroupzorder.CutAction;
import gui.actions.editgroupzorder.PasteAction;
import gui.actions.usermode.OpenActionUserMode;
import gui.actions.usermode.SaveActionUserMode;
import gui.actions.usermode.SaveAsActionUserMode;
import gui.components.mainframe.LanguageChangeListener;

import init.Settings;

import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import util.language.Lang;
import util.language.LangInfo;
import util.language.LanguageComponent;

//
// Defines the main Menu of the application
//
public class MenuBar extends JMenuBar implements LanguageComponent {


	private static final long serialVersionUID = -3150544900100883283L;

	public MenuBar() {

		MyJMenu menuDatei = new MyJMenu("Datei");
		MyJMenu menuEdit = new MyJMenu("Bearbeiten");
		MyJMenu menuSprache = new MyJMenu(
				"Sprache");

		List<LangInfo> languages = LangInfo.getAvailableLanguages();

		for (LangInfo language : languages) {
			MyJMenuItem mi = new MyJMenuItem(
					language.getLocalName(), language.getFlag16());
			mi.addActionListener(new LanguageChangeListener(language.getID()));
			menuSprache.add(mi);
		}

		// Read once here and used for both the file menu and the image-loading entry of the edit
		// menu.
		boolean isEditMode = Settings.getInstance().isEditMode();
		if (isEditMode) {
			menuDatei.add(new JMenuItem(NewDocumentAction.getInstance()));
			menuDatei.add(new JMenuItem(OpenAction.getInstance()));
			menuDatei.add(new JMenuItem(SaveAction.getInstance()));
			menuDatei.add(new JMenuItem(SaveAsAction.getInstance()));
			menuDatei.addSeparator();
			menuDatei.add(new JMenuItem(PrintAction.getInstance()));
			menuDatei.add(new JMenuItem(SaveAsPdfAction
					.getInstance()));
		}
		else {
			menuDatei.add(new JMenuItem(SaveActionUserMode.getInstance()));
			menuDatei.add(new JMenuItem(SaveAsActionUserMode.getInstance()));
			menuDatei.add(new JMenuItem(OpenActionUserMode.getInstance()));
		}
		menuEdit.add(new JMenuItem(CopyAction.getInstance()));
		menuEdit.add(new JMenuItem(CutAction.getInstance()));
		menuEdit.add(new JMenuItem(PasteAction.getInstance()));
		menuEdit.addSeparator();

		if (isEditMode)
			menuEdit.add(new JMenuItem(LoadImageAction.getInstance()));

		add(menuDatei);
		add(menuEdit);
		add(menuSprache);

		// The bar registers itself with Lang, but its languageChanged does nothing: the menus and
		// items translate themselves, because they register on their own.
		Lang.registerComponent(this);
	}

	@Override
	public void languageChanged() {

	}
}
