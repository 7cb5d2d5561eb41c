package gui.actions;

import document.MyDocument;

import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import renderer.g2dRenderer.PrintRenderer;

/**
 * Action for printing the document.
 */
public class PrintAction extends MyAction
{
	private static final long serialVersionUID = 1L;
	
	//only a single instance is needed: use static factory method to access it.
	private static PrintAction instance;
	
	public static PrintAction getInstance() 
	{
		if (instance == null)
		{
			instance = new PrintAction();
		}
		return instance;
	}
	private PrintAction() {
		super("Drucken...", "data/img/menu/16/fileprint.png");
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		PageViewPortController controller = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		MyDocument document = controller.getDocument();
		
		PrintRenderer printRenderer = new PrintRenderer(document);
		
		// Create a new PrinterJob object
		PrinterJob printerJob = PrinterJob.getPrinterJob();
 
		printerJob.setJobName ("Testsheet");
		printerJob.setCopies (1);
		
		// Use the whole paper as imageable area
		PageFormat format = printerJob.defaultPage();
		Paper paper = format.getPaper();
		double x = paper.getImageableX();
		double y = paper.getImageableY();
		double height = paper.getImageableHeight();
		double width = paper.getImageableWidth();
		
		height = paper.getHeight();
		width = paper.getWidth();
		x=0.0;
		y=0.0;
		paper.setImageableArea(x, y, width, height);
		// getPaper returns a copy, so the changed paper must be set back on the format.
		format.setPaper(paper);
		
		// The renderer receives the adjusted full-sheet format.
		printerJob.setPrintable(printRenderer, format);

		// Display the print dialog box
		if (printerJob.printDialog()) 
		{
			// Print the PrintView
			try
			{
				printerJob.print();
			}
			catch (Exception PE)
			{
				// Print errors are only printed to the console.
				System.out.println(	"Print error: " + PE );
			}
		}

		}

	@Override
	protected void dispose() {
		instance = null;
	}
}
