package document.view;

import commands.CommandManager;

import document.MyDocument;
import document.MyObject;
import document.MyPage;
import document.Renderable;
import document.Serializable;

import init.Settings;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.math.RectangleDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * a view shows a document as a paper document, e.g. a print out
 * or draft.
 *
 */
public class MyView implements Renderable, Serializable {
	/**
	 * Pages in display order, and the widest and tallest of them define the border positions.
	 */
	public ArrayList<MyPage> pages = new ArrayList<MyPage>();	
	
	// *********************************************************
	// Non static variables
	// *********************************************************	
	
	/**
	 * if true draw borders and shadow, e.g. for printouts
	 */
	private boolean drawBorderAndShadow = true;
	
	/**
	 * if true the view is automatically zoomed to fit a page
	 */
	private boolean automaticZoomToFitPage = false;
	
	
	
	// *********************************************************
	// references
	// *********************************************************
	/**
	 * the document
	 */
	private MyDocument document;

	/**
	 * name of the view
	 */
	private String name;

	/**
	 * These three are replaced in getCopy() by copies that point at the new view.
	 */
	private ArtificialLines artificialLines = new ArtificialLines(this);

	private Grid grid = new Grid(this);

	private Borders borders = new Borders(this);
	
	/**
	 * create a new view
	 */
	public MyView(MyDocument document) {
		this.document = document;
	}
		
	/**
	 * create a new page by default in DIN A4
	 */
	public MyPage addPageDINA4() {
		// 21 x 29.7 cm, width by height.
		MyPage page = addPage();
		page.setHeightcm(29.7);
		page.setWidthcm(21.0);
		return page;
	}

	/**
	 * get xml tag for serialization
	 */
	public static String getXMLName() {
		return "view";
	}

	
	/**
	 * create a new page
	 */
	public MyPage addPage() {
		MyPage page = new MyPage();
		pages.add(page);
		page.setView(this);
		return page;
	}

	/**
	 * add a page
	 */
	public void addPage(MyPage page) {
		pages.add(page);
		page.setView(this);
	}
	
	/*===============================================
	 * calculate view attributes
	 *===============================================*/	
	
	/**
	 * get the maximum page width in the document
	 * @return width in cm
	 */
	public double getMaxPageWidth() {
		// Returns 0 when the view has no pages.
		double maxWidth = 0;
		for(MyPage page : pages) {
			if(page.getWidthcm() > maxWidth) {
				maxWidth = page.getWidthcm();
			}
		}
		return maxWidth;
	}

	/**
	 * get the maximum page height in the document
	 * @return height in cm
	 */
	public double getMaxPageHeight() {
		double maxHeight = 0;
		for(MyPage page : pages) {
			if(page.getHeightcm() > maxHeight) {
				maxHeight = page.getHeightcm();
			}
		}
		return maxHeight;
	}
	
	
	// *********************************************************
	// renderable methods
	// *********************************************************
	@Override
	public Renderable.ObjectType getType() {
		return Renderable.ObjectType.view;
	}

	/**
	 * test if a point is inside
	 * @param pPage the point
	 * @return yes if its inside
	 */
	@Override
	public boolean isInside(PointDouble pPage) {
		// A view is never hit by a point test and has no bounding box.
		return false;	
	}


	/**
	 * get a page
	 */
	public MyPage getPage(int number) {
		// Returns null for an index out of range instead of throwing.
		MyPage page = null;
		try {
			page = pages.get(number);
		}
		catch(IndexOutOfBoundsException ex) {			
		}
		return page;
	}
	
	public int indexOfPage(MyPage page) {
		return pages.indexOf(page);
	}

	
	@Override
	public RectangleDouble getBoundingBox() {
		return null;
	}	
	
	
	// *********************************************************
	// misc methods
	// *********************************************************
	/**
	 * get the command manager of the document
	 */
	public CommandManager getCommandManager() {
		return document.getCommandManager();
	}
	

	// *********************************************************
	// read/write
	// *********************************************************
	/**
	 * deSerialize the info from a xml node into the view
	 */
	@Override
	public void deSerialize(Element element) {
		Boolean flag;
		name = XMLReader.attributeNotNull(element, "name");
		// A missing flag keeps the current value.
		flag = XMLReader.elementBooleanAttribute(element, "drawborder");
		if(flag != null)
			drawBorderAndShadow = flag;
		flag = XMLReader.elementBooleanAttribute(element, "automaticzoom");
		if(flag != null)
			automaticZoomToFitPage = flag;
		
		// Children are matched by tag name, so their order in the XML does not matter. Pages are
		// appended to any pages that already exist.
		List<Element> elements = XMLReader.elements(element);
		for(Element childElement : elements) {
			// pages
			if(childElement.getNodeName().compareTo(MyPage.getXMLName()) == 0)
			{
				MyPage page = new MyPage();
				// The page is attached to this view before it reads its own element.
				this.addPage(page);
				page.deSerialize(childElement);
			}
			// artificial lines
			if(childElement.getNodeName().compareTo(ArtificialLines.getXMLName()) == 0) {
				artificialLines.deSerialize(childElement);
			}
			if(childElement.getNodeName().compareTo(Grid.getXMLName()) == 0) {
				grid.deSerialize(childElement);
			}
			if(childElement.getNodeName().compareTo(Borders.getXMLName()) == 0) {
				borders.deSerialize(childElement);
			}
		}
	}
	
	/**
	 * serialize it
	 */
	@Override
	public Element serialize(Element parentElement)
	{
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		XMLWriter.addAttribute(element, "name", name);
		XMLWriter.addAttributeBoolean(element, "drawborder", drawBorderAndShadow);
		XMLWriter.addAttributeBoolean(element, "automaticzoom", automaticZoomToFitPage);
				
		for(MyPage page : pages) {
			page.serialize(element);
		}
		artificialLines.serialize(element);
		grid.serialize(element);
		borders.serialize(element);
		return element;
	}


	/**
	 * get an object by index in xml file
	 */
	public MyObject getObjectByIndex(int index) {
		return document.getObjectByIndex(index);
	}

	// *********************************************************
	// getter / setter
	// *********************************************************	
	public ArrayList<MyPage> getPages() {
		return pages;
	}

	public boolean isDrawBorderAndShadow() {
		return drawBorderAndShadow;
	}

	public MyDocument getDocument() {
		return document;
	}

	public String getName() {
		return name;
	}

	public void setDrawBorderAndShadow(boolean show) {
		this.drawBorderAndShadow = show;
		if(show) {
			// Changing this flag also overwrites the view's name.
			name = "Druckansicht";
		}
		else {
			name = "Schnelleingabe";
		}
	}

	public boolean isAutomaticZoomToFitPage() {
		return automaticZoomToFitPage;
	}

	public void setAutomaticZoomToFitPage(boolean automaticZoomToFitPage) {
		this.automaticZoomToFitPage = automaticZoomToFitPage;
	}


	public ArtificialLines getArtificialLines() {
		return artificialLines;
	}


	public Grid getGrid() {
		return grid;
	}

	public Borders getBorders() {
		return borders;
	}

	public void addPage(MyPage page, int i) {
		pages.add(i,page);
		page.setView(this);
	}


	public void removePage(MyPage page) {
		// Only removal marks the document dirty. The addPage methods do not.
		this.pages.remove(page);
		this.setDirty();
	}

	// *********************************************************
	// switch view
	// *********************************************************	
	/**
	 * switch view mode
	 */
	public void switchEditMode(Settings.ToggleEditModus editmode) {
		for(MyPage page : pages) {
			page.switchEditMode(editmode);
		}
	}
	
	/**
	 * set the document to be dirty (not saved)
	 */
	public void setDirty() {
		document.setDirty(true);
	}

	/**
	 * Create a copy for the given document
	 */
	public MyView getCopy(MyDocument newDocument)
	{
		MyView copy = new MyView(newDocument);
		
		// Each copied part is given the new view as its owner, so it never refers back to this
		// view.
		copy.artificialLines = artificialLines.getCopy(copy);
		copy.automaticZoomToFitPage = automaticZoomToFitPage;
		copy.borders = borders.getCopy(copy);
		copy.drawBorderAndShadow = drawBorderAndShadow;
		copy.grid  = grid.getCopy(copy);
		copy.name = name;
		
		for(MyPage page : pages) {
			// Pages are copied in order and attached to the copy through addPage.
			copy.addPage(page.getCopy(copy));
		}
				
		return copy;
	}	
}
