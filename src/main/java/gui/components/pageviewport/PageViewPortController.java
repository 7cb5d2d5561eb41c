/*
 * Lays out the pages of a view as a grid of pixel rectangles on a scrollable panel. It converts
 * between panel pixels and page centimetres and drives painting, hit testing, snapping, zoom and
 * scrolling. setMetrics computes the zoom (when automatic), the margins, the pages per row and one
 * PageController per page, then rebuilds the rulers; setView calls it, and most other methods read
 * view and pageControllers, so a view must be set first. paintAllVisiblePages records the first
 * and last visible page indexes, which pageUnderCursor, drawIcons, drawActiveSnapPositions and
 * setZoomfactor later read. Repaint work is queued as paint jobs on the PageViewport, while the
 * current state and the marked objects and handles are shared through getters.
 */
package gui.components.pageviewport;

import document.AbstractKeyboardFocusable;
import document.MyDocument;
import document.MyObject;
import document.MyPage;
import document.text.CursorShape;
import document.view.MyView;

import gui.components.pageviewport.autoarrange.SnapInfo;
import gui.components.pageviewport.autoarrange.SnapPositions;
import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.paintjobs.PaintJob;
import gui.components.pageviewport.paintjobs.PaintJobBeginChangeMarkedObjects;
import gui.components.pageviewport.paintjobs.PaintJobBeginMouseMove;
import gui.components.pageviewport.paintjobs.PaintJobLeftUpCallBack;
import gui.components.pageviewport.paintjobs.PaintJobMouseMoveUpdateDrawNew;
import gui.components.pageviewport.paintjobs.PaintJobPaintAll;
import gui.components.pageviewport.paintjobs.PaintJobPaintTextField;
import gui.components.pageviewport.ruler.Ruler;
import gui.components.pageviewport.ruler.RulerInfo;
import gui.components.pageviewport.states.AbstractState;
import gui.components.pageviewport.states.LeftUpCallBack;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;
import gui.components.zoomfactor.ZoomFactor;
import gui.icons.ViewportIcon;

import init.Settings;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;

import util.math.MyMath;
import util.math.PointDouble;
import util.math.PointInt;
import util.math.RectangleDouble;

/**
 * Owns one PageViewport and one CursorController, both created in the constructor, and keeps the
 * page layout that maps each page to its pixel rectangle.
 */
public class PageViewPortController {
	private PageViewport pageViewport;

	private CursorController cursorController;

	private MyView view = null;

	private PageScrollPaneController pageScrollPaneController;

	private AbstractState state;

	/**
	 * Shared record of the marked objects, their handles and the keyboard-focusable object, which
	 * other methods here read when painting, zooming and updating the cursor.
	 */
	private MarkedObjectsAndHandles stateInfo = new MarkedObjectsAndHandles(this);

	/**
	 * Viewport size in centimetres at the current zoom, refreshed by setMetrics and setZoomfactor.
	 */
	private double visibleWidthcm;
	/**
	 * Margins and gaps are screen centimetres converted with screenCmToPixelX/Y; setMetrics
	 * divides them by the zoom factor when comparing them with page widths.
	 */
	private double horizontalMargincm = 0.7d, horizontalSpacecm = 0.7d; // Randbreite in cm
	private double verticalMargincm = 0.7d, verticalSpacecm = 1d; // Randhoehe in cm
	private int pagesPerRow; // Anzahl der Seiten, die pro Reihe angezeigt werden

	private double shadowThicknessCm = 0.16d; // Dicke des Schattens rechts und unterhalb des Papiers

	/**
	 * Indexes into view.pages, set only by paintAllVisiblePages; after a paint in which no page is
	 * visible they are 100000 and -1, so loops from first to last run zero times.
	 */
	private int firstVisiblePage, lastVisiblePage;

	/**
	 * Rebuilt with fresh PageControllers on every setMetrics; a page that is not in the current
	 * view has no entry.
	 */
	private Hashtable<MyPage, PageController> pageControllers;

	private double visibleHeightcm;

	/**
	 * Subtracts the page's top-left pixel before converting, so the result is relative to that
	 * page's origin rather than the panel.
	 */
	public PointDouble pixelToPageCm(PointInt pPanel, MyPage page) {
		PageController pc = getPageController(page);
		return pageViewport.pixelTocm(pPanel.sub(pc.getTopLeft()));
	}

	public void setMetrics() {
		pageViewport.setScreenResolution();

		// The ruler scale is the pixels per centimetre at the zoom in effect at this point.
		RulerInfo rulerInfo = new RulerInfo(pageViewport.getScreenResolutioncm()
				* pageViewport.getZoomFactor().getFactor());

		int visibleWidthPixel = pageScrollPaneController.getPageScrollPane().getViewport().getWidth() - 22;
		int visibleHeightPixel = pageScrollPaneController.getPageScrollPane().getViewport().getHeight() - 22;

		// The fit zoom is the smaller of the horizontal and vertical ratios, so the widest and the
		// tallest page both fit. Example: 844 px wide and 600 px high at 40 px/cm gives 21.1 cm
		// and 15 cm; with a 21 x 29.7 cm page, zoomHor = 21.1/21.1 = 1.0 and zoomVert = 15/29.8 ≈
		// 0.503, so the zoom becomes 0.503.
		if ((view.isAutomaticZoomToFitPage()) && (visibleWidthPixel > 0))
		{
			double visibleWidth100PerCentZoom = visibleWidthPixel / pageViewport.getScreenResolutioncm();
			double visibleHeight100PerCentZoom = visibleHeightPixel / pageViewport.getScreenResolutioncm();
			double zoomHor = visibleWidth100PerCentZoom / (view.getMaxPageWidth() + 0.1d);
			double zoomVert = visibleHeight100PerCentZoom / (view.getMaxPageHeight() + 0.1d);
			pageViewport.setZoomFactor(new ZoomFactor(MyMath.min(zoomHor, zoomVert)));
		}

		this.visibleWidthcm = pageViewport.pixelTocmX(pageScrollPaneController.getPageScrollPane().getViewport().getWidth());
		this.visibleHeightcm = pageViewport.pixelTocmY(pageScrollPaneController.getPageScrollPane().getViewport().getHeight());
		double nHorizontalMargincm, nVerticalMargincm;
		// With border and shadow the fixed margins are used; otherwise the margins centre the
		// widest page. Example at zoom 1 with 30 cm visible and a 21 cm page: (30 - 21 - 0.05) / 2
		// = 4.475 cm. The margin is clamped to 0 when the page is wider than the view.
		if (view.isDrawBorderAndShadow())
		{
			nHorizontalMargincm = horizontalMargincm;
			nVerticalMargincm = verticalMargincm;
		} else {
			nHorizontalMargincm = pageViewport.getZoomFactor().getFactor()
					* (visibleWidthcm - view.getMaxPageWidth() - 0.05d) / 2.0d;
			if (nHorizontalMargincm < 0d)
				nHorizontalMargincm = 0d;
			nVerticalMargincm = pageViewport.getZoomFactor().getFactor()
					* (visibleHeightcm - view.getMaxPageHeight() - 0.05d) / 2.0d;
			if (nVerticalMargincm < 0d)
				nVerticalMargincm = 0d;
		}
		double maxPageWidth = view.getMaxPageWidth();
		// The first page of a row takes maxPageWidth and each further page takes maxPageWidth plus
		// one gap. Example at zoom 1: 50 cm visible, 0.7 cm margins and 21 cm pages give remaining
		// 27.6, floor(27.6 / 21.7) = 1, so 2 pages per row. A negative remainder can give 0, and
		// then column < pagesPerRow is false from the start, so every page begins a new row.
		double remainingWidth = visibleWidthcm - 2d * nHorizontalMargincm / pageViewport.getZoomFactor().getFactor()
				- maxPageWidth;
		pagesPerRow = (int) Math.floor(remainingWidth
				/ (maxPageWidth + horizontalSpacecm / pageViewport.getZoomFactor().getFactor())) + 1;
		pageControllers = new Hashtable<MyPage, PageController>(view.pages.size());

		int left = pageViewport.screenCmToPixelX(nHorizontalMargincm);
		int top = pageViewport.screenCmToPixelY(nVerticalMargincm);
		int column = 1;
		int maxPageHeight = 0;
		int maxRowWidth = 0;

		// Pages are placed left to right in view order; a row's height is its tallest page, and
		// the next row starts below it after one vertical gap.
		for (MyPage page : view.pages) {
			PageController pc = new PageController(page, this);
			pageControllers.put(page, pc);
			pc.setLeftPixel(left);
			pc.setTopPixel(top);
			pc.setRightPixel(left + pageViewport.cmXtoPixel(page.getWidthcm()));
			pc.setBottomPixel(top + pageViewport.cmYtoPixel(page.getHeightcm()));
			rulerInfo.addPageRulerInfo(left, page.getWidthcm(),
					RulerInfo.Direction.horizontal);
			rulerInfo.addPageRulerInfo(top, page.getHeightcm(),
					RulerInfo.Direction.vertical);
			if (maxPageHeight < pageViewport.cmYtoPixel(page.getHeightcm()))
				maxPageHeight = pageViewport.cmYtoPixel(page.getHeightcm());
			// The widest row is recorded at every page, so a last row that is not full also counts.
			if (maxRowWidth < left + pageViewport.cmXtoPixel(page.getWidthcm()))
				maxRowWidth = left + pageViewport.cmXtoPixel(page.getWidthcm());
			if (column < pagesPerRow)
			{
				left = pc.getRightPixel() + pageViewport.screenCmToPixelX(horizontalSpacecm);
				column++;
			} else {
				left = pageViewport.screenCmToPixelX(nHorizontalMargincm);
				top += maxPageHeight;
				top += pageViewport.screenCmToPixelY(verticalSpacecm);
				maxPageHeight = 0;
				column = 1;
			}
		}

		// When column is 1 the last row was just closed and top already includes a trailing gap,
		// which is taken off; otherwise the unfinished last row's height is still missing and is
		// added.
		if (column == 1)
			top -= pageViewport.screenCmToPixelY(verticalSpacecm);
		else
			top += maxPageHeight;

		// The panel size is the widest row plus the right margin by the total height plus the
		// bottom margin.
		top += pageViewport.screenCmToPixelY(nVerticalMargincm);
		maxRowWidth += pageViewport.screenCmToPixelX(nHorizontalMargincm);
		pageViewport.setSizeXY(maxRowWidth, top);
		Ruler rulerHorizontal = new Ruler(rulerInfo, RulerInfo.Direction.horizontal, this);
		rulerHorizontal.setPreferredWidth(maxRowWidth);
		rulerHorizontal.addRulerMarkSource(view.getArtificialLines());
		rulerHorizontal.addRulerMarkSource(view.getBorders());
		Ruler rulerVertical = new Ruler(rulerInfo, RulerInfo.Direction.vertical, this);
		rulerVertical.setPreferredHeight(top);
		rulerVertical.addRulerMarkSource(view.getArtificialLines());
		rulerVertical.addRulerMarkSource(view.getBorders());

		PageScrollPane psp = pageScrollPaneController.getPageScrollPane();
		// Rulers are shown only in edit mode; in any other mode the headers are cleared.
		if (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit)
		{
			psp.setColumnHeaderView(rulerHorizontal);
			psp.setRowHeaderView(rulerVertical);
		} else {
			psp.setColumnHeaderView(null);
			psp.setRowHeaderView(null);
		}
		// Revalidates so the scroll pane picks up the new panel size.
		pageViewport.revalidate();
	}

	/**
	 * Returns the zoom actually used, which for page-width and whole-page modes is computed here
	 * and also stored into zf.
	 */
	public double setZoomfactor(ZoomFactor zf)
	{
		double zoomFactor;
		pageViewport.setScreenResolution();
		// The zoom is reset to 1 so the viewport is measured in centimetres at 100 %.
		pageViewport.setZoomFactor(new ZoomFactor(1d));
		visibleWidthcm = pageViewport.pixelTocmX(pageScrollPaneController.getPageScrollPane().getViewport().getWidth());
		visibleHeightcm = (pageViewport.pixelTocmX(pageScrollPaneController.getPageScrollPane().getViewport().getHeight()));
		MyPage page = null;
		// The reference page is the page of the marked objects, otherwise the middle of the last
		// painted visible range, e.g. pages 2 to 5 give 2 + 3/2 = 3.
		if (stateInfo.getMarkedObjects().getPage() != null)
			page = stateInfo.getMarkedObjects().getPage();
		else {
			// middle of the visible pages
			page = view.pages.get(firstVisiblePage + (lastVisiblePage - firstVisiblePage) / 2);
		}
		// Fit modes leave 2 cm around the page. Example: 30 cm visible width and a 21 cm page give
		// 30 / 23 ≈ 1.304 for page width; whole page takes the smaller of the width and height
		// ratios.
		if (zf.isPageWidth() || zf.isWholePage())
		{
			double zoomfactorHor = visibleWidthcm / (page.getWidthcm() + 2d);
			double zoomfactorVert = visibleHeightcm / (page.getHeightcm() + 2d);
			if (zf.isPageWidth())
				zoomFactor = zoomfactorHor;
			else
				zoomFactor = MyMath.min(zoomfactorHor, zoomfactorVert);
		} else
			zoomFactor = zf.getFactor();
		if (zf.isPageWidth())
			zf.setPageWidth(zoomFactor);
		if (zf.isWholePage())
			zf.setWholePage(zoomFactor);
		pageViewport.setZoomFactor(zf);
		this.setMetrics();
		PageScrollPane scrollPane = pageScrollPaneController.getPageScrollPane();
		scrollPane.validate(); // the new panel size first, else the scroll position is cut to the old one
		int OneCmInPixel = pageViewport.cmXtoPixel(1d);
		// Fit modes and zooms with no marked objects scroll to 1 cm above and left of the
		// reference page; otherwise to 1 cm above and left of the marked objects' bounding box.
		if (zf.isPageWidth() || zf.isWholePage() || (stateInfo.getMarkedObjects().getPage() == null) )
		{
			// show the top left corner of the current page
			PageController pc = getPageController(page);
			scrollPane.getViewport().setViewPosition(
					new Point(pc.getLeftPixel() - OneCmInPixel, pc.getTopPixel() - OneCmInPixel));
		} else {
			page = stateInfo.getMarkedObjects().getPage();
			int x = pageViewport.pageCmXtoPixel(stateInfo.getMarkedObjects().getBoundingBox().getLeft(),page) - OneCmInPixel;
			int y = pageViewport.pageCmYtoPixel(stateInfo.getMarkedObjects().getBoundingBox().getTop(),page) - OneCmInPixel;
			scrollPane.getViewport().setViewPosition(
					new Point( x, y) );
		}


		// Called after setMetrics, as in viewPortResized, so the handles are fetched against the
		// new layout before the cursor is updated and repainted.
		stateInfo.getHandlesOfMarkedObjects();
		updateCursor(true);

		doRepaint();
		return zoomFactor;
	}

	/**
	 * Converts both corners from page centimetres to panel pixels, truncating to int, and lets
	 * scrollToShowPanelRectangle decide whether to scroll.
	 */
	public void scrollToShowPageRectangle(RectangleDouble rect, MyPage page)
	{
		PointDouble upperLeft = new PointDouble(rect.getLeft(), rect.getTop());
		PointDouble bottomRight = new PointDouble(rect.getRight(), rect.getBottom());
		upperLeft = getPageViewport().pageCmToPixel(upperLeft, page);
		bottomRight = getPageViewport().pageCmToPixel(bottomRight, page);

		Rectangle panelRect = new Rectangle((int)upperLeft.getX(), (int)upperLeft.getY(), (int)(bottomRight.getX()-upperLeft.getX()), (int)(bottomRight.getY()-upperLeft.getY()));
		scrollToShowPanelRectangle(panelRect);
	}

	/**
	 * Does nothing, not even a repaint, when the rectangle already lies fully inside the visible
	 * part of the viewport.
	 */
	public void scrollToShowPanelRectangle(Rectangle rect)
	{
		int newTop=0;
		int newLeft=0;

		int width = pageScrollPaneController.getPageScrollPane().getViewport().getWidth();
		int height = pageScrollPaneController.getPageScrollPane().getViewport().getHeight();
		Point topLeft = pageScrollPaneController.getPageScrollPane().getViewport().getViewPosition();
		// A rectangle smaller than the viewport is centred. Example: viewport 800 px wide, rect at
		// x 1000 and 200 px wide gives newLeft = 1000 - 300 = 700; a wider one is placed 10 px
		// from its left edge.
		if (!((rect.getX() >= topLeft.x) && (rect.getY() >= topLeft.y) &&
				(rect.getX()+rect.getWidth() <= topLeft.x+width) &&
				(rect.getY()+rect.getHeight() <= topLeft.y+height)))
		{
			// center rect in the panel rect
			if (rect.getWidth() < width)
				newLeft = (int) (rect.getX() - (int) ( (width - rect.getWidth()) / 2d ));
			else
				newLeft = (int) rect.getX()-10;			// just add some pixels

			// correct new values
			if (newLeft<0) newLeft=0;
			// Keeps the view position between 0 and the panel size minus the viewport size.
			if (newLeft>(pageViewport.getWidth()-width)) newLeft=pageViewport.getWidth()-width;

			if (rect.getHeight() < height)
				newTop = (int) (rect.getY() - (int) ( (height - rect.getHeight()) / 2d ));
			else
				newTop = (int) rect.getY()-10;			// just add some pixels

			// correct new values
			if (newTop<0) newTop=0;
			if (newTop>(pageViewport.getHeight()-height)) newTop=pageViewport.getHeight()-height;

			// After scrolling, the active text field is queued for a full repaint, not only its
			// dirty regions, together with a paint-all job.
			pageScrollPaneController.getPageScrollPane().getViewport().setViewPosition(new Point(newLeft, newTop));
			addJobPaintActiveTextfield(false);

			addJobPaintAll();
			doRepaint();
		}
	}

	/**
	 * view stays null until setView; setMetrics and most other methods read it, so setView must
	 * come before they are used.
	 */
	public PageViewPortController(PageScrollPaneController pageScrollPaneController) {
		this.pageScrollPaneController = pageScrollPaneController;
		pageViewport = new PageViewport(this);
		cursorController = new CursorController(this);
	}

	public PageViewport getPageViewport() {
		return pageViewport;
	}

	/**
	 * Returns null while no view is set.
	 */
	public MyDocument getDocument() {
		if (view != null)
			return view.getDocument();
		else
			return null;
	}

	/**
	 * Rebuilds the layout for the new viewport size and then fetches the handles against it, as
	 * setZoomfactor does.
	 */
	public void viewPortResized() {
		setMetrics();
		stateInfo.getHandlesOfMarkedObjects();
	}

	/**
	 * The tested rectangle is widened by the shadow thickness on the right and starts that
	 * thickness above the page top, then is intersected with the visible rectangle.
	 */
	public boolean pageIsVisible(MyPage page)
	{
		PageController pc = getPageController(page);
		Rectangle visibleRectangle = pageScrollPaneController.getVisibleRectangle();
		int shadowThickness = pageViewport.screenCmToPixelX(shadowThicknessCm);
		Rectangle pageWithShadow = new Rectangle(pc.getLeftPixel(), pc.getTopPixel()-shadowThickness, pc.getWidth()+shadowThickness, pc.getHeight()+shadowThickness);
		return  pageWithShadow.intersects(visibleRectangle); 
	}

	/**
	 * Returns null for a null page and also for a page that has no controller in the current
	 * layout.
	 */
	public PageController getPageController(MyPage page)
	{
		if (page != null)
			return pageControllers.get(page);
		else
			return null;
	}

	/**
	 * @param pPanel Point in panel coordinates
	 * @return Page under panel point (pPanel)
	 */
	public MyPage pageUnderCursor(PointInt pPanel) {
		// Only searches the pages painted in the last paint; the first hit in index order is
		// returned, or null when the point lies on no page.
		boolean pageFound = false;
		MyPage page = null;
		for (int i=firstVisiblePage; i<=lastVisiblePage && !pageFound; i++)
		{
			page = view.pages.get(i);
			if (isInsidePage(pPanel, page))
				pageFound = true;
		}
		if (!pageFound) page = null;
		return page;
	}

	/**
	 * @param pPanel Point in panel coordinates
	 * @param page Page
	 * @return true if panel point (pPanel) lies inside the page
	 */
	public boolean isInsidePage(PointInt pPanel, MyPage page) {
		PageController pc = getPageController(page);
		return (pPanel.isInRect(pc.getPageRectangle()));
	}

	/**
	 * @param pPanel Point in panel coordinates
	 * @param page Page in which the object is searched
	 * @return Object under panel point (pPanel)
	 */
	public MyObject objectUnderCursor(PointInt pPanel, MyPage page) {
		// The focused keyboard object on this page is checked first with a 2-pixel pick width, so
		// its text area wins over the page's own lookup.
		PointDouble pPage = pixelToPageCm(pPanel, page);
		double pickWidth = pageViewport.pixelTocmX(2);
		AbstractKeyboardFocusable kf  = getStateInfo().getKeyboardFocusableObject();
		if ((kf != null) && (kf.getPage()==page)){
			if (kf.isInTextArea(pPage, pickWidth))
				return kf;
		}

		return page.ObjectUnderCursor(pPage);
	}

	/**
	 * The background is always painted; the shadow only when the view draws border and shadow.
	 */
	public void paintPageBackgroundShadow(MyPage page, Graphics2D g2d) {
		PageController pg = pageControllers.get(page);
		int thickness = pageViewport.screenCmToPixelX(shadowThicknessCm);
		pageViewport.paintPageBackground(pg, g2d);
		if (view.isDrawBorderAndShadow())
			pageViewport.paintShadow(pg, thickness, g2d);
	}

	private int counter = 0;

	/**
	 * Loops over every page, not only the visible range, and draws an arrow for a focusable object
	 * with a next tab object when either its own page or the target's page is visible.
	 */
	public void paintTabOrderArrows(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

		for (int i=0; i<view.pages.size(); i++)
		{
			MyPage page = view.getPage(i);

			for (MyObject object : page.objects)
			{
				if (object instanceof AbstractKeyboardFocusable)
				{
					AbstractKeyboardFocusable akf = (AbstractKeyboardFocusable)object;
					AbstractKeyboardFocusable destakf = akf.getNextTabObject();
					if (destakf != null)
					{
						if ( (pageIsVisible(page)) || (pageIsVisible(destakf.getPage())) )
						{
							akf.drawFocusOrderArrow(g2d, this);
						}
					}
				}
			}
		}
	}

	/**
	 * Besides painting, recomputes firstVisiblePage and lastVisiblePage as the lowest and highest
	 * index of the pages painted.
	 */
	public void paintAllVisiblePages(Graphics2D g2d, boolean onlyBelowMarkedObjects, boolean paintCopyOfMarkedObjects)
	{
		MyPage pageWithMarkedObjects = stateInfo.getMarkedObjects().getPage();

		firstVisiblePage = 100000;
		lastVisiblePage = -1;
		for (int i=0; i<view.pages.size(); i++)
		{
			MyPage page = view.getPage(i);
			if (pageIsVisible(page))
			{
				// Background and shadow are painted without antialiasing; page content is then
				// painted with antialiasing and quality alpha interpolation.
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

				paintPageBackgroundShadow(page, g2d);

				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

				PageController pc = getPageController(page);
				
				Rectangle r = null;
				// When the graphics has no clip, it is clipped to the visible rectangle and that
				// rectangle is passed on; otherwise r stays null.
				if (g2d.getClipBounds() == null) {
					r = getPageScrollPaneController().getVisibleRectangle();
					g2d.setClip(r.x, r.y, r.width, r.height);
				}
				
				ViewportGraphicContext vgc = pageViewport.getViewPortGraphicContext(page, g2d, r);
				// In edit mode the grid and the artificial and border lines are drawn in page
				// coordinates, and the context is switched back to panel coordinates before the
				// page paints its content.
				if (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit)
				{
					vgc.setPageCoordinates();
					if (Settings.getInstance().isSnapToGrid())
						view.getGrid().drawGridLines(vgc);
					if (Settings.getInstance().isSnapToArtificialLines())
					{
						view.getArtificialLines().drawArtificialLines(vgc, false);
						view.getBorders().drawBorderLines(vgc, false);
					}
					vgc.setPanelCoordinates();
				}

				// Only the page holding the marked objects gets the below-marked-objects flag, and
				// only when onlyBelowMarkedObjects is set.
				if ((onlyBelowMarkedObjects) && (page == pageWithMarkedObjects))
					pc.paint(g2d, true, paintCopyOfMarkedObjects);
				else
					pc.paint(g2d, false, paintCopyOfMarkedObjects);
				int index = view.indexOfPage(page);
				if (index < firstVisiblePage)
					firstVisiblePage = index;
				if (index > lastVisiblePage)
					lastVisiblePage = index;
			}
		}
	}

	public PageScrollPaneController getPageScrollPaneController() {
		return pageScrollPaneController;
	}

	public MarkedObjectsAndHandles getStateInfo() {
		return stateInfo;
	}

	public AbstractState getState() {
		return state;
	}

	/**
	 * Only records the new state; the caller is responsible for any repaint.
	 */
	public void stateChanged(AbstractState state) {
		this.state = state;
	}

	public void doRepaint() {
		pageViewport.repaint();
	}

	/**
	 * Queues a shared job instance, as the other parameterless addJob methods do.
	 */
	public void addJobMouseMoveUpdate() {
		pageViewport.addJob(PaintJobMouseMoveUpdateDrawNew.getInstance());
	}

	/**
	 * A new job is made for every call, carrying the mouse event, the document info and the
	 * callback.
	 */
	public void addLeftUpCallBack(MouseEvent e, MouseDocumentInfo info, LeftUpCallBack state) {
		PaintJobLeftUpCallBack job = new PaintJobLeftUpCallBack(e, info, state);
		pageViewport.addJob(job);
	}

	public void drawHandles(Graphics2D g2d) {
		stateInfo.drawHandles(g2d);
	}

	/**
	 * Uses the visible range of the last paint and clips to the visible rectangle when the
	 * graphics has no clip; icons whose mouse state is invisible are skipped.
	 */
	public void drawIcons(Graphics2D g2d) {

		Rectangle boundsRect=null;
		if (g2d.getClipBounds() == null) {
			boundsRect = getPageScrollPaneController().getVisibleRectangle();
			g2d.setClip(boundsRect.x, boundsRect.y, boundsRect.width, boundsRect.height);
		}
		
		for (int i=firstVisiblePage; i<=lastVisiblePage; i++) {
			MyPage page = view.getPage(i);

			ViewportGraphicContext vgc = pageViewport.getViewPortGraphicContext(page, g2d, boundsRect);
			
			for (MyObject object : page.objects) {
				if (object.hasIcons()) {
					ArrayList<ViewportIcon> icons = object.getIcons();
					for (ViewportIcon icon : icons) {
						if (icon.getMouseState() != ViewportIcon.MouseState.invisible) {
							icon.render(vgc, this);
						}
					}
				}
			}
		}
	}

	public void addJobBeginMouseMove() {
		pageViewport.addJob(PaintJobBeginMouseMove.getInstance());
	}

	public void addJobChangeMarkedObjects() {
		pageViewport.addJob(PaintJobBeginChangeMarkedObjects.getInstance());
	}

	public void addJobPaintAll() {
		pageViewport.addJob(PaintJobPaintAll.getInstance());
	}

	public void beginMouseMove() {
		pageViewport.beginMouseMove(true);
	}

	/**
	 * Returns the first handle in list order that contains the point, or null when none does.
	 */
	public HandleController handleUnderCursor(PointInt p)
	{
		HandleController handle = null;
		for (int i=0; i<stateInfo.getHandles().size();i++)
			if (stateInfo.getHandles().get(i).contains(p.getX(), p.getY()))
			{
				handle = stateInfo.getHandles().get(i);
				break;
			}

		return handle;
	}


	/**
	 * In edit mode, snaps a position to the grid or, if grid snapping is off, to the artificial and border lines.
	 *
	 * @param p Position to check
	 * @param positionToAlter The position that is changed to the snapped coordinates
	 * @param snapInfo Receives which coordinates got snapped
	 */
	public void snapToGridAndArtificialLines(PointDouble p, PointDouble positionToAlter, SnapInfo snapInfo) {

		// Outside edit mode neither positionToAlter nor snapInfo is touched.
		if (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit)
		{
			if (Settings.getInstance().isSnapToGrid())			// snap to grid
			{
				view.getGrid().snap(p, positionToAlter);
				// Grid snapping marks both coordinates as snapped.
				snapInfo.xCoordinateGotSnapped = true;
				snapInfo.yCoordinateGotSnapped = true;
			} else
				if (Settings.getInstance().isSnapToArtificialLines()) {			// snap to artificial lines
					view.getArtificialLines().snapAtArtificialLines(p, positionToAlter, snapInfo, getSnapDeltaCm());					// snap to user defined lines
					// Border lines are checked after the artificial lines with the same tolerance
					// and the same snapInfo.
					view.getBorders().snap(snapInfo, p, positionToAlter, getSnapDeltaCm());
				}
		}
	}

	/**
	 * Fails for a page with no controller, since getPageController then returns null.
	 */
	public SnapPositions getSnapPositions(MyPage page)
	{
		PageController pc = getPageController(page);
		return pc.getSnapPositions();
	}

	/**
	 * Draws for the last painted visible range with no clip rectangle; object snap positions only
	 * appear when snap to objects is on and the page has active positions.
	 */
	public void drawActiveSnapPositions(Graphics2D g2d) {

		for (int i=firstVisiblePage; i<=lastVisiblePage; i++)
		{
			MyPage page = view.pages.get(i);
			PageController pc = pageControllers.get(page);
			ViewportGraphicContext vgc = pageViewport.getViewPortGraphicContext(page, g2d, null);
			vgc.setPageCoordinates(true);
			if (Settings.getInstance().isSnapToArtificialLines())
			{
				view.getArtificialLines().drawArtificialLines(vgc, true);
				view.getBorders().drawBorderLines(vgc, true);
			}
			if (pc.getSnapPositions().hasActiveSnapPositions() && Settings.getInstance().isSnapToObjects())
				pc.drawActiveSnapPositions(g2d);
			vgc.setPanelCoordinates();
		}
	}

	/**
	 * The snap tolerance is two pixels converted to centimetres, e.g. at 40 px/cm it is 0.05 cm.
	 */
	public double getSnapDeltaCm()
	{
		return pageViewport.pixelTocmX(2);
	}

	/**
	 * Clears the snap positions of every page of the view, visible or not.
	 */
	public void clearAllSnapPositions()
	{
		for (MyPage page : view.pages)
		{
			getPageController(page).clearSnapPositions();
		}
	}

	public CursorController getCursorController() {
		return cursorController;
	}

	/**
	 * Does nothing without a keyboard-focusable object; if that object has no cursor shape, a last
	 * clear job is queued and the cursor is disabled.
	 */
	public void updateCursor(boolean scrollToGetCursorVisible)
	{
		AbstractKeyboardFocusable kf = getStateInfo().getKeyboardFocusableObject();
		if (kf != null)
		{
			CursorShape cs = kf.getCursorShape();
			if (cs != null)
			{
				// Rewrites the shape in place, so after this line cs holds panel pixels rather
				// than page centimetres.
				setCursorShapeToPanelCoordinates(cs, kf);
				cursorController.setCursorPos(cs);
				if (scrollToGetCursorVisible)
				{
					// Scrolling uses the smaller x and y of the two ends as the top-left of the
					// rectangle to show.
					int x = (int)cs.getX1();
					if (cs.getX2() < x)
						x = (int)cs.getX2();
					int y = (int)cs.getY1();
					if (cs.getY2() < y)
						y = (int)cs.getY2();
					Rectangle rect = new Rectangle(x,y,(int)cs.getRectWidth(),(int)cs.getRectHeight());
					scrollToShowPanelRectangle(rect);
				}
			} else
				cursorController.addLastClearJobAndSetDisabled();
		}
	}

	private void setCursorShapeToPanelCoordinates(CursorShape cs, AbstractKeyboardFocusable kf) {
		if (cs != null)
		{
			MyPage page = kf.getPage();
			float x1 = pageViewport.pageCmXtoPixel(cs.getX1(), page);
			float x2 = pageViewport.pageCmXtoPixel(cs.getX2(), page);
			float y1 = pageViewport.pageCmYtoPixel(cs.getY1(), page);
			float y2 = pageViewport.pageCmYtoPixel(cs.getY2(), page);
			// A vertical caret is lengthened by one pixel at each end, a horizontal one widened
			// likewise. Example: x1 = x2 = 100 and y from 50 to 70 become y from 49 to 71.
			if (x1==x2)
				cs.setCoordinates(x1, y1-1, x2, y2+1);
			else if (y1==y2)
				cs.setCoordinates(x1-1, y1, x2+1, y2);
			else
				cs.setCoordinates(x1,y1,x2,y2);
		}
	}

	public void addJobPaintTextfield(AbstractKeyboardFocusable object, boolean onlyPaintDirtyRegions)
	{
		PaintJob job = new PaintJobPaintTextField(object, this, true, onlyPaintDirtyRegions, false);
		pageViewport.addJob(job);
	}

	/**
	 * Does nothing without a keyboard-focusable object.
	 */
	public void addJobPaintActiveTextfield(boolean onlyPaintDirtyRegions)
	{
		AbstractKeyboardFocusable kf = getStateInfo().getKeyboardFocusableObject();
		if (kf != null)
		{
			addJobPaintTextfield(kf, onlyPaintDirtyRegions);

			// An unrotated field (angle within 1e-6 of zero) with dirty-region painting repaints
			// only its real-size rectangle; a rotated one, or a full repaint, repaints the whole
			// viewport.
			if ( (!(Math.abs(kf.getAngle())>0.000001)) && (onlyPaintDirtyRegions) )
			{
				Rectangle2D realsizeRect = kf.getRealSizeRectangle();
				double width, height;
				height = realsizeRect.getHeight();
				width = realsizeRect.getWidth();
				double midX = realsizeRect.getX() + width / 2d;
				double midY = realsizeRect.getY() + height / 2d;
				pageViewport.repaint(getPanelRect(midX,midY,height/2d,height/2d,width/2d,width/2d,0d,kf.getPage()));
			} else
				doRepaint();
		}
	}

	public int getFirstVisiblePage() {
		return firstVisiblePage;
	}

	public int getLastVisiblePage() {
		return lastVisiblePage;
	}

	public MyView getView() {
		return view;
	}

	/**
	 * Builds the layout right away, so the view's pages must be ready when it is set.
	 */
	public void setView(MyView view) {
		this.view = view;
		setMetrics();
	}

	public void setAllArtificialAndBorderLinesToInactive()
	{
		view.getArtificialLines().setAllArtificialLinesInactive();
		view.getBorders().setAllBorderLinesInactive();
	}

	/**
	 * The extra height of the real-size rectangle is added only to the bottom half. Example:
	 * height 2 and real-size height 3 give top half 1 and bottom half 2, so the box grows
	 * downward.
	 */
	public Rectangle getPanelRect(MyObject o)
	{
		Rectangle2D rsr = o.getRealSizeRectangle();
		double extraheight = rsr.getHeight() - o.getHeight();
		return getPanelRect(o.getMidX(),o.getMidY(),o.getHeight()/2d,o.getHeight()/2d+extraheight,o.getWidth()/2d,o.getWidth()/2d,o.getAngle(),o.getPage());
	}

    /**
     * Converts the midpoint and half-extents to pixels, rotates all four corners around the
     * midpoint by angle, and returns their axis-aligned bounding box truncated to int. Example
     * with angle 0: midpoint (100, 100) and halves of 10 px give Rectangle(90, 90, 20, 20).
     */
    public Rectangle getPanelRect(double midX, double midY, double topHalf, double bottomHalf, double leftHalf, double rightHalf, double angle, MyPage page)
    {
        PointDouble mid = new PointDouble(midX,midY);
        mid = pageViewport.pageCmToPixel(mid, page);
        midX = mid.x;
        midY = mid.y;
        leftHalf = pageViewport.cmXtoPixel(leftHalf);
        rightHalf = pageViewport.cmXtoPixel(rightHalf);
        topHalf = pageViewport.cmYtoPixel(topHalf);
        bottomHalf = pageViewport.cmYtoPixel(bottomHalf);

        // Top-left corner; it sets the first minimum and maximum.
        PointDouble p = new PointDouble(midX-leftHalf,midY-topHalf);
        MyMath.rotate(p,midX,midY,angle);
        double xmin = p.x;
        double xmax = p.x;
        double ymin = p.y;
        double ymax = p.y;

        // Top-right corner.
        p.x = midX + rightHalf;
        p.y = midY - topHalf;
        MyMath.rotate(p,midX,midY,angle);
        if (xmin > p.x) xmin = p.x;
        if (xmax < p.x) xmax = p.x;
        if (ymin > p.y) ymin = p.y;
        if (ymax < p.y) ymax = p.y;

        // Bottom-left corner.
        p.x = midX-leftHalf;
        p.y = midY+bottomHalf;
        MyMath.rotate(p,midX,midY,angle);		// has side effect on p
        if (xmin > p.x) xmin = p.x;
        if (xmax < p.x) xmax = p.x;
        if (ymin > p.y) ymin = p.y;
        if (ymax < p.y) ymax = p.y;

        // Bottom-right corner.
        p.x = midX+rightHalf;
        p.y = midY+bottomHalf;
        MyMath.rotate(p,midX,midY,angle);		// has side effect on p
        if (xmin > p.x) xmin = p.x;
        if (xmax < p.x) xmax = p.x;
        if (ymin > p.y) ymin = p.y;
        if (ymax < p.y) ymax = p.y;

        return new Rectangle((int)xmin,(int)ymin,(int)(xmax-xmin),(int)(ymax-ymin));

    }


}
