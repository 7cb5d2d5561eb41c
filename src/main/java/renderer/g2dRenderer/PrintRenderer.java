/*
 * Connects a document's print view to the Java printing API. The printing system calls print once
 * per page index; each existing page is drawn through a G2dRenderer on a printer graphic context.
 * NO_SUCH_PAGE is returned once the index passes the last page, or when the document has no print
 * view.
 */
package renderer.g2dRenderer;

import document.MyDocument;
import document.MyPage;
import document.view.MyView;

import gui.components.pageviewport.graphiccontext.PrinterGraphicContext;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class PrintRenderer implements  Printable {

  private MyDocument document;

  public PrintRenderer(MyDocument document) {
    this.document = document;
  }

  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

    MyView printView = document.getPrintView();
    if (printView != null) {
      if (pageIndex < printView.pages.size()) {
        MyPage page = printView.pages.get(pageIndex);

        // Converts the paper width from points (1/72 inch) to cm to centre the page horizontally:
        // 595 pt is about 21.0 cm, so an 18 cm page gets 1.5 cm, about 42.5 pt, truncated to 42. A
        // page wider than the paper gives a negative offset.
        double printPageWidthCm=pageFormat.getWidth() / 72.0 * 2.54;
        double dxCm=(printPageWidthCm-page.getWidthcm())/2.0;
        double dxPrintPoints=dxCm/2.54*72.0;
        // 72/2.54, about 28.35 points per cm, is the scale; the vertical offset is always 0.
        PrinterGraphicContext pgc = new PrinterGraphicContext(72.0 / 2.54, 1, (int) dxPrintPoints, 0,  page.getWidthcm(), page.getHeightcm(),(Graphics2D) graphics);
        G2dRenderer renderer1 = new G2dRenderer(pgc);
        renderer1.render(page, false);

        return(PAGE_EXISTS);
      } else {
        return(NO_SUCH_PAGE);
      }
    } else {
      return (NO_SUCH_PAGE);
    }
  }

}
