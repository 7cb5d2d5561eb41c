/*
 * Removes the document's quick-entry view as an undoable command. The constructor records the view
 * and its position in the tabbed pane, then registers itself with the document's command manager.
 * doIt takes the view out of the document and the pane, and undoIt puts it back at the recorded
 * position. If the document has no quick view, only a message dialog appears and nothing is
 * registered.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDocument;
import document.view.MyView;

import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import javax.swing.JOptionPane;

import util.language.Lang;

/**
 * Command for removing quickviews in documents.
 *
 */
public class RemoveQuickviewCommand extends AbstractCommand {

	private MyDocument document;
	private MyView quickView;

	/**
	 * index and tabIndex are captured once, while the view is still shown, so every undo reinserts
	 * it at that original place.
	 */
	int index;
	int tabIndex;

	/**
	 * Konstruktor.
	 * @param document das Dokument, für welches die Schnelleingabe gelöscht werden soll.
	 */
	public RemoveQuickviewCommand(MyDocument document) {

		// Wird benötigt um die aktive DocumentTabbedPane zu ermitteln.
		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();
		// Used only to parent the dialog shown when no quick view exists.
		PageViewPortController controller = dTPC.getActivePageScrollPaneController().getPageViewPortController();

		this.document = document;
		if (document.getQuickView() != null) {

			this.quickView = document.getQuickView();

			// Speichere die View-Index innerhalb aktiver DocumentTabbedPane
			this.index = dTPC.getIndexOfView(quickView);
			this.tabIndex = dTPC.getTabIndexOfView(quickView);
			// Registered last, after the fields that doIt and undoIt rely on are set.
			document.getCommandManager().invokeCommand(this);
		}

		else
		{
			JOptionPane.showMessageDialog(controller.getPageScrollPaneController().getPageScrollPane(),
					Lang.get("Das aktive Dokument hat keine Schnelleingabeansicht."));
		}
	}

	@Override
	public final boolean doIt() {
		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();

		document.getViews().remove(quickView);
		dTPC.removeView(quickView);

		dTPC.getTabbedPane().repaint();
		return true; // can be redone
	}

	@Override
	public final boolean undoIt() {
		DocumentTabbedPaneController dTPC = DocumentTabbedPaneController.getInstance();

		// The view is appended to the end of the document's view list; only its tab pane placement
		// uses the recorded indices.
		document.getViews().add(quickView);
		dTPC.insertView(quickView, index, tabIndex);

		dTPC.getTabbedPane().repaint();
		return false;
	}
}
