package gui.components.pageviewport;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import document.MyObject;
import document.MyPage;
import gui.actions.NewDocumentAction;
import gui.components.pageviewport.handles.HandleController;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import init.App;

/**
 * Startet das Programm im Bearbeitungsmodus, legt ein neues Dokument (eigener Tab) an und schickt
 * synthetische Maus- und Tastaturereignisse an dessen echten PageViewport. Koordinaten in Seiten-cm.
 */
public class ViewportDriver {
	public static final int SHIFT = InputEvent.SHIFT_DOWN_MASK, CTRL = InputEvent.CTRL_DOWN_MASK;

	public final PageViewPortController c;
	public final PageViewport v;
	public final MyPage page;

	private static boolean started;

	/** Programm einmal je JVM starten, dann "Neues Dokument" wie aus dem Menue. */
	public static ViewportDriver newDocument() throws Exception {
		if (!started) {
			App.getInstance().initApplication(App.ApplicationMode.standalone_editMode);
			started = true;
		}
		onEdt(() -> NewDocumentAction.getInstance().actionPerformed(null));
		return new ViewportDriver();
	}

	private ViewportDriver() throws Exception {
		c = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		v = c.getPageViewport();
		page = c.getView().getPage(0);
		for (int i = 0; i < 100 && c.getLastVisiblePage() < 0; i++) { // erstes Zeichnen abwarten
			Thread.sleep(50);
			flush();
		}
		assertTrue("Seite nie gezeichnet", c.getLastVisiblePage() >= 0);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Wartet bis zu 10 s auf eine sichtbare Komponente (oder ein Fenster) der Klasse type. */
	public static <T extends Component> T find(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(type, w, new ArrayList<T>()).isEmpty()) return all(type, w, new ArrayList<T>()).get(0);
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " nicht gefunden");
	}

	/** Die index-te Komponente der Klasse type in c, in Baumreihenfolge. */
	public static <T extends Component> T findIn(Class<T> type, Component c, int index) {
		return all(type, c, new ArrayList<T>()).get(index);
	}

	private static <T extends Component> List<T> all(Class<T> type, Component c, List<T> found) {
		if (type.isInstance(c) && c.isShowing()) found.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) all(type, k, found);
		return found;
	}

	/** Laesst die ausstehenden Repaints (und damit die LeftUpCallBack-Jobs) laufen. */
	public static void flush() throws Exception {
		onEdt(() -> RepaintManager.currentManager((Component) null).paintDirtyRegions());
		onEdt(() -> { });
	}

	public int px(double cmX) {
		return v.pageCmXtoPixel(cmX, page);
	}

	public int py(double cmY) {
		return v.pageCmYtoPixel(cmY, page);
	}

	private void mouse(int id, int button, int mods, double x, double y) throws Exception {
		MouseEvent e = new MouseEvent(v, id, System.currentTimeMillis(), mods, px(x), py(y), 1, false, button);
		onEdt(() -> v.dispatchEvent(e));
		flush();
	}

	public void move(double x, double y) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 0, x, y);
	}

	private static int down(int button) {
		return button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
	}

	public void press(int button, int mods, double x, double y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, button, down(button) | mods, x, y);
	}

	public void dragTo(int button, int mods, double x, double y) throws Exception {
		mouse(MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, down(button) | mods, x, y);
	}

	public void release(int button, int mods, double x, double y) throws Exception {
		mouse(MouseEvent.MOUSE_RELEASED, button, mods, x, y);
	}

	/** Druecken bei (x1,y1), ueber die Mitte nach (x2,y2) ziehen, loslassen; button 1 oder 3. */
	public void drag(int button, int mods, double x1, double y1, double x2, double y2) throws Exception {
		press(button, mods, x1, y1);
		dragTo(button, mods, (x1 + x2) / 2, (y1 + y2) / 2);
		dragTo(button, mods, x2, y2);
		release(button, mods, x2, y2);
	}

	public void drag(double x1, double y1, double x2, double y2) throws Exception {
		drag(1, 0, x1, y1, x2, y2);
	}

	public void click(int mods, double x, double y) throws Exception {
		press(1, mods, x, y);
		release(1, mods, x, y);
	}

	public void key(int keyCode) throws Exception {
		KeyEvent e = new KeyEvent(v, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		onEdt(() -> v.keyPressed(e));
		flush();
	}

	/** Ein Punkt (in Seiten-cm), der auf dem Griff liegt. */
	public double[] on(HandleController h) {
		java.awt.Rectangle b = h.getBounds();
		for (int x = b.x; x < b.x + b.width; x++)
			for (int y = b.y; y < b.y + b.height; y++)
				if (c.handleUnderCursor(new util.math.PointInt(x, y)) == h)
					return new double[] { v.pixelTocmX(x - px(0)), v.pixelTocmY(y - py(0)) };
		throw new AssertionError("Griff nicht erreichbar");
	}

	/** Der erste Griff der Klasse type, bei mehreren der mit der groessten x+y-Lage. */
	public HandleController handle(Class<?> type) {
		HandleController best = null;
		for (HandleController h : c.getStateInfo().getHandles())
			if (type.isInstance(h) && (best == null
					|| h.getBounds().x + h.getBounds().y > best.getBounds().x + best.getBounds().y))
				best = h;
		return best;
	}

	public <T extends MyObject> T add(T o) throws Exception {
		onEdt(() -> { page.addObject(o); c.clearAllSnapPositions(); c.doRepaint(); });
		flush();
		return o;
	}
}
