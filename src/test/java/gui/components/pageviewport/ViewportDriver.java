package gui.components.pageviewport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import commands.DrawObjectCommand;
import document.MyObject;
import document.MyPage;
import document.text.MyTextField;
import gui.actions.MyAction;
import gui.actions.NewDocumentAction;
import gui.components.pageviewport.handles.HandleController;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;
import gui.components.tabbedpane.DocumentTabbedPaneController;
import init.App;
import util.math.RectangleDouble;

/**
 * Startet das Programm wie Main im Bearbeitungsmodus, legt ein neues Dokument (eigener Tab) an und schickt
 * synthetische Maus- und Tastaturereignisse an dessen echten PageViewport. Koordinaten in Seiten-cm.
 * Beantwortet modale Dialoge (Dateiauswahl, Rückfragen) aus einem eigenen Thread, damit kein Test hängen bleibt.
 */
public class ViewportDriver {
	public static final int SHIFT = InputEvent.SHIFT_DOWN_MASK, CTRL = InputEvent.CTRL_DOWN_MASK;

	public final PageViewPortController c;
	public final PageViewport v;
	public final MyPage page;

	private static boolean started;

	/** Programm einmal je JVM im standalone_editMode starten, wie Main. */
	public static synchronized void start() {
		if (!started)
			App.getInstance().initApplication(App.ApplicationMode.standalone_editMode);
		started = true;
	}

	/** Programm starten, dann "Neues Dokument" wie aus dem Menue. */
	public static ViewportDriver newDocument() throws Exception {
		return new ViewportDriver(true);
	}

	/** Das Dokument im aktiven Tab (etwa das Zeugnis im Benutzermodus). */
	public static ViewportDriver active() throws Exception {
		return new ViewportDriver(false);
	}

	protected ViewportDriver(boolean newDocument) throws Exception {
		if (newDocument) {
			start();
			onEdt(() -> NewDocumentAction.getInstance().actionPerformed(null));
		}
		c = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController().getPageViewPortController();
		v = c.getPageViewport();
		page = c.getView().getPage(0);
		// erstes Zeichnen abwarten, und bis die Groesse steht (jede Groessenaenderung baut die PageController neu)
		java.awt.Dimension size = null;
		for (int i = 0; i < 100 && (c.getLastVisiblePage() < 0 || !v.getSize().equals(size)); i++) {
			size = v.getSize();
			Thread.sleep(50);
			flush();
		}
		assertTrue("Seite nie gezeichnet", c.getLastVisiblePage() >= 0);
	}

	public interface Step {
		void run() throws Exception;
	}

	/** Fuehrt step wie ein Menueklick im Event-Dispatch-Thread aus; dessen Fehler kommen unverpackt zurueck. */
	public static void onEdt(Step step) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			step.run();
			return;
		}
		Throwable[] error = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				error[0] = t;
			}
		});
		if (error[0] instanceof Exception)
			throw (Exception) error[0];
		if (error[0] != null)
			throw (Error) error[0];
	}

	/** Der naechste Dateidialog waehlt diese Datei. */
	public static void chooseFile(File file) {
		answer(JFileChooser.class, fc -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	/** Die naechste Rueckfrage wird mit dieser Schaltflaeche beantwortet. */
	public static void answer(String button) {
		answer(JOptionPane.class, p -> p.setValue(button));
	}

	private static <T extends Component> void answer(Class<T> type, Consumer<T> answer) {
		Thread t = new Thread(() -> {
			try {
				T dialog = find(type);
				SwingUtilities.invokeLater(() -> answer.accept(dialog));
			} catch (Exception e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Klickt die sichtbare Schaltflaeche mit dieser Beschriftung in c. */
	public static void clickButton(Component c, String text) {
		for (AbstractButton b : all(AbstractButton.class, c, new ArrayList<AbstractButton>()))
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
		throw new AssertionError("keine Schaltflaeche " + text);
	}

	/** Klickt den Menueeintrag mit dieser (deutschen) Beschriftung, auch in Untermenues. */
	public static boolean clickMenu(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof AbstractButton && text.equals(((AbstractButton) e).getText())) {
				((AbstractButton) e).doClick();
				return true;
			}
			if (clickMenu(e, text))
				return true;
		}
		return false;
	}

	/** Wartet bis zu 10 s auf eine sichtbare Komponente (oder ein Fenster) der Klasse type. */
	public static <T extends Component> T find(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			// im EDT gesucht: ein Dialog, der gerade aufgebaut wird, ist sonst nicht sicher zu durchlaufen
			List<T> found = new ArrayList<T>();
			onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing()) all(type, w, found);
			});
			if (!found.isEmpty()) return found.get(0);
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
		// Pixel erst im EDT umrechnen: jedes Layout baut die PageController neu
		onEdt(() -> v.dispatchEvent(new MouseEvent(v, id, System.currentTimeMillis(), mods, px(x), py(y), 1, false, button)));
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

	public void key(int mods, int keyCode) throws Exception {
		KeyEvent e = new KeyEvent(v, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, keyCode, KeyEvent.CHAR_UNDEFINED);
		onEdt(() -> v.keyPressed(e));
		flush();
	}

	public void key(int keyCode) throws Exception {
		key(0, keyCode);
	}

	public void keys(int times, int mods, int keyCode) throws Exception {
		for (int i = 0; i < times; i++)
			key(mods, keyCode);
	}

	/** Getippte Zeichen (KEY_TYPED) an den Zustand des Viewports. */
	public void type(String s) throws Exception {
		for (char ch : s.toCharArray()) {
			KeyEvent e = new KeyEvent(v, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch);
			onEdt(() -> v.keyTyped(e));
		}
		flush();
	}

	/** Der Text des Feldes ohne den abschliessenden Zeilenumbruch. */
	public static String text(MyTextField tf) {
		String t = tf.getTextfieldController().getAttributedText().getText();
		return t.substring(0, t.length() - 1);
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

	/** Werkzeug waehlen und von (x1,y1) nach (x2,y2) aufziehen; liefert das neue (oberste) Objekt. */
	@SuppressWarnings("unchecked")
	public <T extends MyObject> T draw(MyAction tool, int mods, double x1, double y1, double x2, double y2) throws Exception {
		onEdt(() -> tool.actionPerformed(null));
		drag(1, mods, x1, y1, x2, y2);
		List<MyObject> objects = page.getObjects();
		return (T) objects.get(objects.size() - 1);
	}

	/** Zeichnet o auf Seite 0 wie StatePullDrawing*.leftUpCallBack und markiert es zusaetzlich. */
	public <T extends MyObject> T drawMarked(T o) throws Exception {
		onEdt(() -> {
			o.setPage(page);
			MarkedObjectsAndHandles s = c.getStateInfo();
			new DrawObjectCommand(o, page, s);
			s.addMarkedObject(o);
			s.getHandlesOfMarkedObjects();
		});
		return o;
	}

	public static void assertBox(MyObject o, double l, double t, double r, double b) {
		RectangleDouble box = o.getBoundingBox();
		assertEquals(l, box.getLeft(), 0.03);
		assertEquals(t, box.getTop(), 0.03);
		assertEquals(r, box.getRight(), 0.03);
		assertEquals(b, box.getBottom(), 0.03);
	}

	public <T extends MyObject> T add(T o) throws Exception {
		onEdt(() -> { page.addObject(o); c.clearAllSnapPositions(); c.doRepaint(); });
		flush();
		return o;
	}
}
