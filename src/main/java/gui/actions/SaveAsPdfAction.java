/*
 * Exports the print view of the active tab's document to a PDF file, one PDF page per view page.
 * Each page is drawn by the same renderer used on screen. A graphics context maps centimetres to
 * PDF points and draws onto a Graphics2D taken from the PDF content stream. If the user cancels,
 * or the document has no print view or a view with no pages, nothing is written. Errors are shown
 * as a warning dialog.
 */
package gui.actions;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import document.MyDocument;
import document.MyPage;
import document.view.MyView;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.pageviewport.graphiccontext.PdfGraphicContext;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

import renderer.g2dRenderer.G2dRenderer;

import util.AppError;
import util.io.PDFFilter;
import util.language.Lang;

public class SaveAsPdfAction extends MyAction {

	private static final long serialVersionUID = 1L;
	private static SaveAsPdfAction instance;

	public static SaveAsPdfAction getInstance() {
		if (instance == null) {
			instance = new SaveAsPdfAction();
		}
		return instance;
	}

	private SaveAsPdfAction() {
		super("Als pdf speichern...", "data/img/menu/16/page_white_acrobat.png");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController()
				.getPageViewPortController();

		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new PDFFilter());
		int returnVal = fc.showSaveDialog(MainPanelController.getInstance().getMainPanel());

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			MyDocument document = controller.getDocument();
			MyView view = document.getPrintView();

			// With at least one page the loop runs at least once, so g2d is set before the dispose
			// that follows the loop.
			if (view != null && view.pages.size() > 0) {
				Document pdfDocument = new Document();
				try {
					File file = fc.getSelectedFile();
					// The check is for the text pdf without the dot: "plan" becomes "plan.pdf",
					// and any name already ending in pdf is kept as it is.
					if (!file.getName().endsWith("pdf")) {
						file = new File(file.getAbsolutePath() + ".pdf");
					}

					PdfWriter writer = PdfWriter.getInstance(pdfDocument, new FileOutputStream(file.getAbsolutePath()));
					pdfDocument.open();
					PdfContentByte cb = writer.getDirectContent();
					cb.saveState();
					// PDF units are points, 72 per inch, and an inch is 2.54 cm, which gives about
					// 28.35 points per centimetre. A page 21 cm wide is therefore about 595 points
					// wide.
					float dotsPerCm = 72f / 2.54f;// 1 inch = 2.54cm

					Graphics2D g2d = null;

					MyPage firstPage = view.pages.get(0);

					for (int i = 0; i < view.pages.size(); i++) {

						// Every page is drawn at the width and height of the first page of the
						// view.
						g2d = cb.createGraphics(((float)firstPage.getWidthcm()) * dotsPerCm, ((float)firstPage.getHeightcm()) * dotsPerCm);
						PdfGraphicContext pgc = new PdfGraphicContext(dotsPerCm, 1.0, 0, 0, firstPage.getWidthcm(),
								firstPage.getHeightcm(), g2d);

						G2dRenderer renderer = new G2dRenderer(pgc);
						renderer.render(view.getPage(i), false);

						// Between pages the graphics are disposed and the saved state is restored
						// before a new page starts, and then the state is saved again. The last
						// page skips this step and is closed after the loop.
						if (i < view.pages.size() - 1) {
							g2d.dispose();
							cb.restoreState();
							pdfDocument.newPage();
							cb.saveState();
						}
					}

					g2d.dispose();
					cb.restoreState();
				} catch (Exception e2) {
					AppError.showError(AppError.WARNING, Lang.get("Die Datei konnte nicht gespeichert werden.") + "\n" + e2.getMessage());
				}
				// Also runs after a caught error, so the opened PDF document gets closed.
				pdfDocument.close();
			}
		}
	}

	@Override
	protected void dispose() {
		instance = null;
	}
}
