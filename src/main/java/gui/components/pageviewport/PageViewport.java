/*
 * Converts between screen pixels and page centimetres, paints the visible pages, and routes mouse,
 * key and focus events to the controller's current state. Painting runs through a queue of paint
 * jobs that paintComponent drains under a lock on that queue. When Swing starts a paint itself,
 * paintComponent first makes sure a full buffered repaint is queued. Three offscreen images speed
 * up redraws: a snapshot of all visible pages, a translucent layer of what lies above the marked
 * objects, and a copy of the pixels behind an object being edited. beginMouseMove must run before
 * mouseMoveUpdateDrawNew, and getObjectBufferContext before restoreBackgroudFromObjectBuffer or
 * flushObjectBuffer, because the later calls draw the images and rectangles the earlier ones set.
 */
package gui.components.pageviewport;

import document.AbstractKeyboardFocusable;
import document.MyObject;
import document.MyPage;

import gui.components.pageviewport.graphiccontext.ViewportGraphicContext;
import gui.components.pageviewport.paintjobs.PaintJob;
import gui.components.pageviewport.paintjobs.PaintJobPaintAll;
import gui.components.pageviewport.paintjobs.PaintJobPaintAllWithBuffer;
import gui.components.pageviewport.paintjobs.PaintJobPaintTextField;
import gui.components.pageviewport.paintjobs.PaintJobs;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.pageviewport.states.data.MouseDocumentInfo;
import gui.components.zoomfactor.ZoomFactor;

import init.Settings;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

import renderer.g2dRenderer.G2dRenderer;

import util.math.PointDouble;
import util.math.PointInt;

/** panel that shows the pages and forwards input to the controller's state */

public class PageViewport extends JPanel implements ComponentListener,
		MouseInputListener, KeyListener, FocusListener {

	/**
	 * Queue of pending paint work; addJob, clearJobs and paintComponent all lock on it, and
	 * paintComponent takes jobs with removeLast until it is empty.
	 */
	private PaintJobs paintJobs = new PaintJobs();

	/**
	 * Supplies page positions in pixels, the current input state, the cursor controller and the
	 * page painting used throughout this panel.
	 */
	private PageViewPortController controller;
	/**
	 * Starts at 1.0 and multiplies every cm-to-pixel conversion except the screenCm ones.
	 */
	private ZoomFactor zoomFactor = new ZoomFactor(1.0);

	private Color backgroundColor;
	/**
	 * Static, so all instances share it; holds the opaque picture of the visible area, drawn back
	 * at visibleRectangle's corner.
	 */
	private static BufferedImage bufferedImageBelow = null;
	/**
	 * Translucent picture of the page content that lies above the marked objects, sized to
	 * visiblePageRectangle; drawn over the moving objects.
	 */
	private static BufferedImage bufferedImageAbove = null;
	// rectangle that is visible inside page
	private Rectangle visiblePageRectangle;
	// the area of the Panel that is visible
	private Rectangle visibleRectangle;
	/**
	 * Pixels per centimetre, set only by setScreenResolution; it stays 0 until that call, so every
	 * conversion needs that call first.
	 */
	private double screenResolutioncm;
	/**
	 * turns pixels into cm
	 */

	public PointDouble pixelTocm(PointInt p) {
		// Divides by pixels per cm times zoom; at 40 px/cm and zoom 2, 160 pixels give 2 cm.
		return p.mult(1 / (screenResolutioncm * zoomFactor.getFactor()));

	}

	/** turns pixels into cm */
	public double pixelTocmX(int pixel) {
		// Converts a length only: no page offset is removed, so a panel position does not become a
		// page position here.
		return pixel / (screenResolutioncm * zoomFactor.getFactor());
	}

	public double pixelTocmY(int pixel) {
		return pixel / (screenResolutioncm * zoomFactor.getFactor());
	}

	/** turns cm into pixels, rounded */
	public PointInt cmtoPixel(PointDouble p) {
		p.mult(screenResolutioncm * zoomFactor.getFactor());
		return p.round();
	}

	/** turns cm into pixels, rounded */
	public int cmXtoPixel(double cmx) {
		// Example: 2 cm at 40 px/cm and zoom 1.5 gives 2 × 40 × 1.5 = 120 pixels.
		return (int) Math.round(cmx * screenResolutioncm * zoomFactor.getFactor());
	}

	public int cmYtoPixel(double cmy) {
		return (int) Math.round(cmy * screenResolutioncm * zoomFactor.getFactor());
	}

	/** turns page cm into pixels of screen, rounded */
	public int pageCmXtoPixel(double cmx, MyPage page) {
		// Adds the page's left pixel, so the result is a panel position; with the page's left edge
		// at 30, 2 cm at 40 px/cm and zoom 1 gives 110.
		return (int) Math.round(cmx * screenResolutioncm * zoomFactor.getFactor())+controller.getPageController(page).getLeftPixel();
	}

	public int pageCmYtoPixel(double cmy, MyPage page) {
		return (int) Math.round(cmy * screenResolutioncm * zoomFactor.getFactor())+controller.getPageController(page).getTopPixel();
	}
	
	/** turns page cm into pixels of screen, rounded */
	public PointDouble pageCmToPixel(PointDouble p, MyPage page) {
		// Each coordinate is rounded to whole pixels before it is stored in the PointDouble.
		return new PointDouble(pageCmXtoPixel(p.x, page), pageCmYtoPixel(p.y, page));
	}	
	
	/**
	 * turns screen cm into pixels, rounded
	 */

	public PointInt screenCmtoPixel(PointDouble p) {
		// The zoom factor is not applied, so a size given in screen cm keeps the same physical
		// size at any zoom.
		p.mult(screenResolutioncm);
		return p.round();
	}

	public int screenCmToPixelX(double screenCm) {
		return (int) Math.round(screenCm * screenResolutioncm);
	}

	public int screenCmToPixelY(double screenCm) {
		return (int) Math.round(screenCm * screenResolutioncm);
	}

	/**
	 * The panel listens to its own events, so no other listener wiring is needed; turning off
	 * focus traversal keys lets Tab reach keyPressed instead of moving focus.
	 */
	public PageViewport(PageViewPortController controller) {
		this.controller = controller;
		addComponentListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		addFocusListener(this);
		setOpaque(true);
		setDoubleBuffered(true);
		setBackgroundColor(Color.gray);
		setFocusTraversalKeysEnabled(false);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The cursor timer runs only while the panel is part of a displayable hierarchy;
		// removeNotify stops it again.
		controller.getCursorController().setTimerRunning(true);
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		controller.getCursorController().setTimerRunning(false);
	}

	public void setSizeXY(int width, int height) {
		// revalidate makes the surrounding layout, such as a scroll pane, pick up the new
		// preferred size.
		setPreferredSize(new java.awt.Dimension(width, height));
		revalidate();
	}

	public void paintShadow(PageController pc, int thickness, Graphics2D g2d) {
		// Page bounds come from the page controller in panel pixels; thickness sets the width of
		// both strips.
		int left = pc.getLeftPixel();
		int right = pc.getRightPixel();
		int top = pc.getTopPixel();
		int bottom = pc.getBottomPixel();

		g2d.setColor(Color.black);
		// painting bottom line
		g2d.fillRect(left + thickness, top - thickness, right - left, thickness);
		// painting right line
		g2d.fillRect(right + 1, top, thickness - 1, bottom - top - thickness);
	}

	public void paintPageBackground(PageController pc, Graphics2D g2d) {
		int left = pc.getLeftPixel();
		int right = pc.getRightPixel();
		int top = pc.getTopPixel();
		int bottom = pc.getBottomPixel();

		g2d.setColor(Color.white);
		// The fill covers left up to right-1; the drawRect that follows outlines left-1 through
		// right, so the border sits just outside the white area on every side.
		g2d.fillRect(left, top, right - left, bottom - top);
		g2d.setStroke(new BasicStroke(1));
		g2d.setColor(Color.black);
		// painting border plus corners
		g2d.drawRect(left - 1, top - 1, right - left + 1, bottom - top + 1);
	}

	/**
	 * Set by paintImmediately just before the synchronous paint and cleared at the end of
	 * paintComponent, so only that one paint skips forcing a full repaint.
	 */
	private boolean isProgramPaint;

	protected void paintComponent(Graphics g) {
		Graphics graphicsCopy = null;

		try {
			graphicsCopy = g.create();
			// Holding the queue lock for the whole drain keeps addJob and clearJobs from changing
			// the queue while jobs run.
			synchronized (paintJobs) {
				// The cursor timer is paused while painting and restarted at the end of the drain.
				controller.getCursorController().timerStop();
				// Paints from Swing itself, such as exposure, resize or repaint(), must redraw
				// everything, so a full job is queued unless one is already waiting.
				if (!isProgramPaint) {
					// paint everything when not initiated by paintImmediately
					boolean repaintAllIsThere = false;
					for (PaintJob job : paintJobs) {
						if (job instanceof PaintJobPaintAll
								|| job instanceof PaintJobPaintAllWithBuffer) {
							repaintAllIsThere = true;
							break;
						}
					}
					if (!repaintAllIsThere) {
						// no full repaint queued yet, add one
						addJob(PaintJobPaintAllWithBuffer.getInstance());
					}
				}

				Graphics2D g2d = (Graphics2D) graphicsCopy;
				AffineTransform at = g2d.getTransform();
				// The queue can be empty here only when isProgramPaint was set, because every
				// other paint queues a job above.
				if (paintJobs.size() > 0) {
					while (paintJobs.size() > 0) {
						PaintJob job = paintJobs.removeLast();

						job.execute(this, g2d);
					}
				} else {
					paintWholeViewportWithHandles(g2d);
				}
				// Jobs may change the transform, so the one saved before the drain is put back.
				g2d.setTransform(at);
				controller.getCursorController().timerStart();
				isProgramPaint = false;
			}
		} finally {
			graphicsCopy.dispose();
		}
	}

	/**
	 * Unlike paintWholeViewportWithHandles, this draws the background and the pages straight into
	 * g2d without using the offscreen snapshot.
	 */
	public void paintWholeViewPortWithHandlesWithoutBuffer(Graphics2D g2d) {
		visibleRectangle = controller.getPageScrollPaneController()
				.getVisibleRectangle();
		g2d.setColor(backgroundColor);
		g2d.fillRect(visibleRectangle.x, visibleRectangle.y,
				visibleRectangle.width, visibleRectangle.height);

		controller.paintAllVisiblePages(g2d, false, true);
		if (controller.getStateInfo().getKeyboardFocusableObject() != null) {
			// Setting this flag makes the next paintObjectToBufferPrepareBuffer refill the
			// snapshot, because the text field has been drawn outside it.
			forceFullRepaint = true;
			AbstractKeyboardFocusable kf = controller.getStateInfo()
					.getKeyboardFocusableObject();
			PaintJobPaintTextField job = new PaintJobPaintTextField(kf,
					controller, false, false, false);
			job.execute(this, g2d);
		}

		controller.drawIcons(g2d);
		controller.drawHandles(g2d);
		controller.updateCursor(false);
	}

	public void paintWholeViewportWithHandles(Graphics2D g2d) {
		// With a keyboard-focused object the text-field job does the painting; otherwise the
		// buffered full repaint is used. Icons, handles and the cursor are drawn afterwards in
		// both cases.
		if (controller.getStateInfo().getKeyboardFocusableObject() != null) {
			forceFullRepaint = true;
			AbstractKeyboardFocusable kf = controller.getStateInfo()
					.getKeyboardFocusableObject();
			PaintJobPaintTextField job = new PaintJobPaintTextField(kf,
					controller, true, false, true);
			job.execute(this, g2d);
		} else
			paintAllWithBuffer(g2d);

		controller.drawIcons(g2d);
		controller.drawHandles(g2d);
		controller.updateCursor(false);
	}

	/**
	 * @return Returns the backgroundColor.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param backgroundColor
	 *            The backgroundColor to set.
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		// The controller is told first so it can recompute the layout, and invalidate then marks
		// this panel for layout.
		controller.viewPortResized();
		invalidate();
	}

	public void componentShown(ComponentEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Button 1 is the left button and 3 the right one; the middle button and events with no button
	 * are ignored.
	 */
	public void mousePressed(MouseEvent e) {
		PointInt p = new PointInt(e.getX(), e.getY());
		switch (e.getButton()) {
		case 1:
			controller.getState().mouseLeftDown(e,
					makeMouseDocumentInfo(p));
			break;
		case 3:
			controller.getState().mouseRightDown(e,makeMouseDocumentInfo(p));
			break;
		}
	}

	public void mouseReleased(MouseEvent e) {
		PointInt p = new PointInt(e.getX(), e.getY());
		switch (e.getButton()) {
		case 1:
			controller.getState().mouseLeftUp(e,makeMouseDocumentInfo(p));
			break;
		case 3:
			controller.getState().mouseRightUp(e,makeMouseDocumentInfo(p));
			break;
		}
	}

	public void mouseDragged(MouseEvent e) {
		// Drags reach the state through the same mouseMoved call; the state can read the pressed
		// buttons from the event.
		mouseMoved(e);
	}

	/** where all the mouse events are centralized into the state */
	public void mouseMoved(MouseEvent e) {
		PointInt p = new PointInt(e.getX(), e.getY());
		controller.getState().mouseMoved(e,makeMouseDocumentInfo(p));
	}

	public MouseDocumentInfo makeMouseDocumentInfo(PointInt p) {
		// The pick tolerance is given in pixels and converted to cm at the current zoom, so hits
		// keep the same on-screen size.
		MouseDocumentInfo info = new MouseDocumentInfo(controller, pixelTocmX(AbstractKeyboardFocusable.getPickWidthPixel()));
		info.setPanelPoint(p);
		info.setHandle(controller.handleUnderCursor(p));
		// A handle under the cursor takes priority: the page is then taken from the handle's
		// object, even when the pointer lies outside that page.
		if(info.getHandle()==null)
			info.setPage(controller.pageUnderCursor(p));
		else
			info.setPage(info.getHandle().getOriginalObject().getPage());
			
		// Without a page, no object is looked up and the object field is left unset.
		if (info.getPage() != null) {
			info.setPagePoint(controller.pixelToPageCm(p, info.getPage()));
			info.setObject(controller.objectUnderCursor(p,
					info.getPage()));
		} else
			info.setPagePoint(new PointDouble(-1.0, -1.0)); // so is not null anymore

		return info;
	}

	/**
	 * Takes a snapshot before dragging: the visible pages go into bufferedImageBelow and, when
	 * marked objects are moved, the content above them goes into bufferedImageAbove, so each move
	 * only has to draw these images and the moving objects.
	 */
	public void beginMouseMove(boolean paintCopyOfOriginalObjects) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		visibleRectangle = this.controller.getPageScrollPaneController()
				.getVisibleRectangle();

		GraphicsConfiguration gc = getGraphicsConfiguration();
		// A new image is made only when the visible size has changed; otherwise the old one is
		// overwritten.
		if (bufferedImageBelow == null
				|| bufferedImageBelow.getWidth() != visibleRectangle.width
				|| bufferedImageBelow.getHeight() != visibleRectangle.height) {
			bufferedImageBelow = gc.createCompatibleImage(
					visibleRectangle.width, visibleRectangle.height);
		}

		Graphics2D g2Below = bufferedImageBelow.createGraphics();
		g2Below.setColor(backgroundColor);
		g2Below
				.fillRect(0, 0, visibleRectangle.width, visibleRectangle.height);
		// Shifts drawing so panel coordinates land in the image; with the visible area at
		// (200,300), panel point (250,320) lands at image (50,20).
		g2Below.translate((double) -visibleRectangle.x, (double) -visibleRectangle.y);
		// The second argument is true exactly when no new object is being drawn.
		controller
				.paintAllVisiblePages(g2Below, stateInfo.getObjectToDraw() == null,
						paintCopyOfOriginalObjects);

		g2Below.translate((double) visibleRectangle.x, (double) visibleRectangle.y);

		// paint the part above too
		if (stateInfo.getObjectToDraw() == null
				&& stateInfo.getMarkedObjects().size() > 0) {
			MyPage page = stateInfo.getMarkedObjects().getPage();
			PageController pc = controller.getPageController(page);
			// The layer covers only the part of the marked objects' page that is visible.
			visiblePageRectangle = visibleRectangle.intersection(pc
					.getPageRectangle());

			int width = visiblePageRectangle.width;
			int height = visiblePageRectangle.height;

			if (bufferedImageAbove == null
					|| bufferedImageAbove.getWidth() != width
					|| bufferedImageAbove.getHeight() != height) {
				bufferedImageAbove = gc.createCompatibleImage(width, height,
						Transparency.TRANSLUCENT);
			}

			Graphics2D g2Above = bufferedImageAbove.createGraphics();
			g2Above.setColor(Color.white);
			// The Clear composite makes every pixel fully transparent whatever the colour; SrcOver
			// is set next so the renderer blends normally.
			g2Above.setComposite(AlphaComposite.Clear);
			g2Above.fillRect(0, 0, width, height);

			g2Above.setComposite(AlphaComposite.SrcOver);

			int left = 0;
			int top = 0;
			// Offset of the visible page part from the page origin, negated as the context origin;
			// page left 100 and visible x 150 give left 50, so page point 50 px lands at image x
			// 0.
			left = visiblePageRectangle.x - pc.getLeftPixel();
			top = visiblePageRectangle.y - pc.getTopPixel();

			ViewportGraphicContext vgc = null;
			vgc = new ViewportGraphicContext(getScreenResolutioncm(), zoomFactor
					.getFactor(), -left, -top, page.getWidthcm(), page
					.getHeightcm(), g2Above, null);

			g2Above.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2Above.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

			G2dRenderer renderer = new G2dRenderer(vgc);

			renderer.renderAboveObject(page);
			vgc.setPanelCoordinates();
		}
	}

	/**
	 * True when the last getObjectBufferContext call reused the previous back buffer instead of
	 * making a new one.
	 */
	private boolean isOldObjectBuffer = false;
	
	public boolean isOldObjectBuffer() {
		return isOldObjectBuffer;
	}

	/**
	 * Static copy of the pixels behind the edited object, covering bufferRectangle.
	 */
	static private BufferedImage focusBackBuffer = null;

	/**
	 * Panel rectangle that focusBackBuffer covers; restore and flush use it to place the image.
	 */
	private Rectangle bufferRectangle = new Rectangle();

	/**
	 * Prepares the buffer behind the given object and returns a graphic
	 * context that draws into it.
	 */
	public ViewportGraphicContext getObjectBufferContext(MyObject object) {

		MyPage page = object.getPage();

		Rectangle objectRectPanel;
		// Angles within 1e-6 count as unrotated, so rounding noise does not take the rotated path.
		boolean isRotated=(Math.abs(object.getAngle())>1e-6);
		if (isRotated) {
			// get true rectangle, if object is rotated
			objectRectPanel = controller.getPanelRect(object);
		} else {
			
			// Unrotated: the centre of the real-size rectangle becomes a panel point and a pixel
			// rectangle is centred on it; 2 × 1 cm at 40 px/cm with centre (300,200) gives
			// (260,180,80,40).
			Rectangle2D objectRect = object.getRealSizeRectangle();
			int widthPixel = cmXtoPixel(objectRect.getWidth());
			int heightPixel = cmYtoPixel(objectRect.getHeight());
			
			double midXcm=(objectRect.getMinX()+objectRect.getMaxX())/2;
			double midYcm=(objectRect.getMinY()+objectRect.getMaxY())/2;
			PointDouble p=new PointDouble(midXcm, midYcm);
			
			p=pageCmToPixel(p, page);
			objectRectPanel = new Rectangle((int) (p.x - widthPixel / 2), (int) (p.y - heightPixel / 2), widthPixel,
					heightPixel);
		}
		
		visibleRectangle = this.controller.getPageScrollPaneController()
		.getVisibleRectangle();
		
		// Clipped to the visible area, so the buffer never holds pixels that are not on screen.
		Rectangle newBufferRectangle = objectRectPanel.intersection(visibleRectangle);
		// Reuse needs the same x, a y within 2 pixels, the same width and a height no larger; for
		// example, an old buffer of 80×40 at y 180 is reused for a new 80×38 at y 182.
		isOldObjectBuffer = (focusBackBuffer != null
				&& newBufferRectangle.x==bufferRectangle.x
				&& Math.abs(newBufferRectangle.y-bufferRectangle.y)<3
				&& focusBackBuffer.getWidth()==newBufferRectangle.width
				&& newBufferRectangle.height<=focusBackBuffer.getHeight()
				);	
		bufferRectangle=newBufferRectangle;

		GraphicsConfiguration gc = getGraphicsConfiguration();
		// The image is replaced only when its size differs; an unchanged size keeps the current
		// image and its pixels.
		if (focusBackBuffer == null
				|| focusBackBuffer.getWidth() != bufferRectangle.getWidth()
				|| focusBackBuffer.getHeight() != bufferRectangle.getHeight()) {
			BufferedImage newBuffer = null;
			if (!isOldObjectBuffer) {
				// An empty intersection still gets a 1×1 image, so later drawing has a target.
				if (bufferRectangle.width > 0
						&& bufferRectangle.height > 0) {
					newBuffer = gc.createCompatibleImage(
							bufferRectangle.width,
							bufferRectangle.height);
				} else {
					// empty area, use a minimal buffer
					newBuffer = gc.createCompatibleImage(1,
							1);
				}
			} else {
				// the object became smaller, reuse the upper part of the old buffer
				if (bufferRectangle.height > focusBackBuffer
						.getHeight()) {
					bufferRectangle.height = focusBackBuffer
							.getHeight();
				}
				// getSubimage shares pixel data with the old image, so the upper rows keep what
				// was painted there before.
				newBuffer = focusBackBuffer.getSubimage(0, 0,
						focusBackBuffer.getWidth(),
						bufferRectangle.height);
			}
			focusBackBuffer=newBuffer;
		}

		Graphics2D g2d = (Graphics2D) focusBackBuffer
				.getGraphics();

		PageController pc = this.controller
				.getPageController(page);
		// The buffer's offset from the page origin is negated as the context origin, so page
		// coordinates drawn through the context land inside the buffer.
		int left = bufferRectangle.x - pc.getLeftPixel();
		int top = bufferRectangle.y - pc.getTopPixel();

		ViewportGraphicContext vgc = new ViewportGraphicContext(getScreenResolutioncm(), zoomFactor
				.getFactor(), -left, -top, page.getWidthcm(), page.getHeightcm(), g2d, null);

		return vgc;
	}

	public void restoreBackgroudFromObjectBuffer(Rectangle r, Graphics2D g2d) {
		// Converts the panel rectangle to buffer coordinates. The passed rectangle is shrunk in
		// place to fit the buffer: buffer (260,180,80,40) with r (300,200,100,50) gives x 40 and y
		// 20, and r becomes 40 wide and 20 high.
		int x = r.x - bufferRectangle.x;
		int y = r.y - bufferRectangle.y;

		// Only rectangles starting inside the buffer, its left and top edges included, are
		// restored.
		if (x >= 0 && y >= 0
				&& x < bufferRectangle.width
				&& y < bufferRectangle.height) {

			if (y + r.height > bufferRectangle.height) {
				r.height = bufferRectangle.height - y;
			}
			if (x + r.width > bufferRectangle.width) {
				r.width = bufferRectangle.width - x;
			}
			if (focusBackBuffer != null
					&& focusBackBuffer.getWidth() > 0
					&& focusBackBuffer.getHeight() > 0) {
				BufferedImage patch = focusBackBuffer.getSubimage(x, y, r.width,
						r.height);
				g2d.drawImage(patch, r.x, r.y, null);
			}
		}
	}

	/**
	 * draws the object buffer back onto the panel
	 */

	public void flushObjectBuffer(Graphics2D g2d, MyObject object) {
		// Antialiasing is turned off for a plain pixel copy; the hints stay at their speed
		// settings after this call.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
			g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
			g2d.drawImage(focusBackBuffer,bufferRectangle.x,bufferRectangle.y,null);
	}

	/**
	 * Draws one drag frame from the images set up by beginMouseMove: first the snapshot below,
	 * then either the new object or the previews of the marked objects with the upper layer on
	 * top, and finally the active snap positions.
	 */
	public void mouseMoveUpdateDrawNew(Graphics2D g2d) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		MyPage page = stateInfo.getMarkedObjects().getPage();

		MyObject objectToDraw = controller.getStateInfo().getObjectToDraw();
	
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		// Copying the snapshot wipes the previous frame, so no old drag outline stays on screen.
		g2d.drawImage(bufferedImageBelow, visibleRectangle.x, visibleRectangle.y, null);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

		// An object being drawn is rendered alone on its own page; otherwise the marked objects
		// are drawn as previews.
		if (objectToDraw != null) {
			page = objectToDraw.getPage();
			PageController pc = controller.getPageController(page);
			ViewportGraphicContext vgc = new ViewportGraphicContext(getScreenResolutioncm(), zoomFactor
					.getFactor(), pc.getLeftPixel(), pc.getTopPixel(), page.getWidthcm(), page
					.getHeightcm(), g2d, null);

			G2dRenderer renderer = new G2dRenderer(vgc);

			vgc.setPageCoordinates(false);
			renderer.render(objectToDraw, true);
			vgc.setPanelCoordinates();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
				g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		} else if (stateInfo.getMarkedObjects().size() > 0) {
			page = stateInfo.getMarkedObjects().getPage();
			PageController pc = controller.getPageController(page);
			ViewportGraphicContext vgc = new ViewportGraphicContext(getScreenResolutioncm(), zoomFactor
					.getFactor(), pc.getLeftPixel(), pc.getTopPixel(), page.getWidthcm(), page
					.getHeightcm(), g2d, null);

			G2dRenderer renderer = new G2dRenderer(vgc);
			renderer.renderPreviewObjects(page);

			vgc.setPanelCoordinates();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
			g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
			
			// The upper layer goes on top of the previews, so objects above the moved ones still
			// cover them.
			g2d.drawImage(bufferedImageAbove, visiblePageRectangle.x,
					visiblePageRectangle.y, null);
		}

		controller.drawActiveSnapPositions(g2d);
	}

	public void setScreenResolution() {

		// Screen dots per inch divided by 2.54 cm per inch; 96 dpi gives about 37.8 px/cm.
		screenResolutioncm = Toolkit.getDefaultToolkit().getScreenResolution() / 2.54;
	}

	public double getScreenResolutioncm() {
		return screenResolutioncm;
	}

	public ZoomFactor getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(ZoomFactor zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public void keyPressed(KeyEvent e) {

		// Escape goes to its own state method; all other keys, Tab included because traversal keys
		// are off, go to keyboardpressed.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			controller.getState().ESCpressed();
		} else {
			controller.getState().keyboardpressed(e);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
		controller.getState().keyTyped(e);
	}

	public PageViewPortController getController() {
		return controller;
	}

	/**
	 * True only while paintAllFillBuffer paints the pages, and before the first fill;
	 * repaintRectangleWithBackgroundimage copies nothing then, so it never copies a half-painted
	 * snapshot.
	 */
	private boolean bufferIsFresh = true;
	/**
	 * Set when a focused text field is painted; paintObjectToBufferPrepareBuffer clears it and
	 * refills the snapshot.
	 */
	private boolean forceFullRepaint=false;

	/**
	 * Returns a graphics into the snapshot, shifted so callers draw in panel coordinates; the
	 * shift uses the visibleRectangle from the most recent call that set it.
	 */
	public Graphics2D paintObjectToBufferPrepareBuffer(Graphics2D g2d) {
		if (bufferedImageBelow == null || forceFullRepaint) {
			forceFullRepaint = false;
			paintAllFillBuffer();
		}
		Graphics2D g2Below = bufferedImageBelow.createGraphics();
		g2Below.translate((double) -visibleRectangle.x, (double) -visibleRectangle.y);
		return g2Below;
	}

	/**
	 * Copies the snapshot to the panel with fast hints, then restores the quality hints for any
	 * drawing that follows.
	 */
	public void paintObjectToBufferFlushBuffer(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
			g2d.drawImage(bufferedImageBelow, visibleRectangle.x,
				visibleRectangle.y, null);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	}

	/**
	 * Refreshes visibleRectangle, resizes the opaque snapshot if needed, fills it with the
	 * background and paints every visible page into it.
	 */
	public void paintAllFillBuffer() {
		visibleRectangle = this.controller.getPageScrollPaneController()
				.getVisibleRectangle();

		GraphicsConfiguration gc = getGraphicsConfiguration();
		if (bufferedImageBelow == null
				|| bufferedImageBelow.getWidth() != visibleRectangle.width
				|| bufferedImageBelow.getHeight() != visibleRectangle.height) {
			bufferedImageBelow = gc.createCompatibleImage(
					visibleRectangle.width, visibleRectangle.height,
					Transparency.OPAQUE);

		}

		Graphics2D g2Below = bufferedImageBelow.createGraphics();

		g2Below.setColor(backgroundColor);
		g2Below
				.fillRect(0, 0, visibleRectangle.width, visibleRectangle.height);
		g2Below.translate((double) -visibleRectangle.x, (double) -visibleRectangle.y);
		bufferIsFresh = true;
		controller.paintAllVisiblePages(g2Below, false, true);
		bufferIsFresh = false;
		g2Below.translate((double) visibleRectangle.x, (double) visibleRectangle.y);
	}

	/**
	 * The snapshot is refilled from the pages before every copy, and it is then drawn at
	 * visibleRectangle with fast hints; the quality hints are restored afterwards.
	 */
	public void paintAllWithBuffer(Graphics2D g2d) {
		Rectangle visibleRect = this.getVisibleRect();
		Rectangle clipRect = g2d.getClipBounds();

		if (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.edit
				&& bufferedImageBelow != null
				&& ((clipRect.width == visibleRect.width && clipRect.height
					/ visibleRect.height < 0.5)
					|| (clipRect.height == visibleRect.height && clipRect.width
							/ visibleRect.width < 0.5))) {
			paintAllFillBuffer();
		} else
			paintAllFillBuffer();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		g2d.drawImage(bufferedImageBelow, visibleRectangle.x, visibleRectangle.y,
				null);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	}

	/**
	 * Redraws part of the panel from the snapshot, clipped to the image; with the visible area at
	 * (200,300), r = (180,310,50,20) becomes image x 0, y 10, width 30.
	 */
	public void repaintRectangleWithBackgroundimage(Rectangle r, Graphics2D g2d) {
		if (bufferedImageBelow != null && !bufferIsFresh) {
			visibleRectangle = this.controller.getPageScrollPaneController()
					.getVisibleRectangle();

			int x = r.x - visibleRectangle.x;
			int y = r.y - visibleRectangle.y;
			int width = r.width;
			int height = r.height;

			if (x < 0) {
				width += x;
				x = 0;
			}
			if (y < 0) {
				height += y;
				y = 0;
			}
			if (x + width > bufferedImageBelow.getWidth())
				width = bufferedImageBelow.getWidth() - x;
			if (y + height > bufferedImageBelow.getHeight())
				height = bufferedImageBelow.getHeight() - y;

			BufferedImage subImage;
			// getSubimage throws when the clipped width or height is not positive, as when r lies
			// fully outside the snapshot; the exception is caught and nothing is drawn then.
			try {
				subImage = bufferedImageBelow
						.getSubimage(x, y, width, height);
			} catch (Exception e) {
				subImage = null;
			}
			if (subImage != null) {
				g2d.drawImage(subImage, visibleRectangle.x + x, visibleRectangle.y + y, null);
			}
		}
	}

	/**
	 * Returns what the queue's add reports; the lock matches the one paintComponent holds while it
	 * drains the queue.
	 */
	public boolean addJob(PaintJob job) {
		boolean add = false;
		synchronized (paintJobs) {
			add = paintJobs.add(job);
		}
		return add;

	}

	public void clearJobs() {
		synchronized (paintJobs) {
			paintJobs.clear();
		}
	}

	/**
	 * The context origin is the page's top-left pixel, so page centimetres map to panel pixels;
	 * boundsRect is passed through unchanged.
	 */
	public ViewportGraphicContext getViewPortGraphicContext(MyPage page, Graphics2D g2d, Rectangle boundsRect) {
		PageController pc = this.controller.getPageController(page);

		ViewportGraphicContext vgc = new ViewportGraphicContext(getScreenResolutioncm(), zoomFactor
				.getFactor(), pc.getLeftPixel(), pc.getTopPixel(), page.getWidthcm(), page
				.getHeightcm(), g2d, boundsRect);

		return vgc;
	}

	public PaintJobs getPaintJobs() {
		return paintJobs;
	}

	/**
	 * Marks the synchronous paint as started by the program, so paintComponent runs only the
	 * queued jobs and does not add a full repaint.
	 */
	public void paintImmediately(int x, int y, int w, int h) {
		isProgramPaint = true;
		super.paintImmediately(x, y, w, h);
	}

	public boolean isForceFullRepaint() {
		return forceFullRepaint;
	}

	public void setForceFullRepaint(boolean forceFullRepaint) {
		this.forceFullRepaint = forceFullRepaint;
	}
	
	public void repaint()
	{
		super.repaint();
	}

	public void repaint(int x, int y, int width, int height) {
			super.repaint(x,y,width,height);
	}

	public void repaint(Rectangle r) {
		super.repaint(r);
	}

	public void focusGained(FocusEvent e) {
		// The text cursor is turned back on only when a keyboard-focusable object is active.
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		if (stateInfo.getKeyboardFocusableObject() != null) {
			controller.getCursorController().setEnabled(true);
		}
	}

	public void focusLost(FocusEvent e) {
		MarkedObjectsAndHandles stateInfo = controller.getStateInfo();
		// The cursor controller is told to clear the cursor and disable it, and the repaint lets
		// the queued clear step be drawn.
		if (stateInfo.getKeyboardFocusableObject() != null) {
			this.controller.getCursorController().addLastClearJobAndSetDisabled();
			this.repaint();
		}

	}
}
