/*
 * Checks the z-order and alignment commands on a fresh viewport document. `objekte` draws n
 * rectangles side by side and then marks only the chosen indices. `reihenfolge` builds the
 * expected page order from indices into that list. Each test runs on the event thread. It creates
 * a command against the state info, and creating the command already changes the page. Page order
 * or bounding boxes are then compared, and some tests reverse the change with `UndoCommand` on the
 * document.
 */
package commands.objectaligngroupzorder;

import static org.junit.Assert.assertEquals;

import commands.UndoCommand;
import commands.objectaligngroupzorder.ObjectAlignCommand.Alignment;

import document.MyObject;
import document.MyPage;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;
import gui.components.pageviewport.states.data.MarkedObjectsAndHandles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Ergebnisse der Z-Reihenfolge- und Ausrichtungskommandos, auch nach Undo. */
public class AnordnungsRegelnTest {

	/**
	 * JUnit creates a new instance for each test method, so every test starts with its own new
	 * document.
	 */
	private ViewportDriver d = ViewportDriver.newDocument();
	private MyPage page = d.page;

	/**
	 * An initializer that throws a checked exception needs every constructor to declare it, so
	 * this empty constructor exists for `throws Exception`.
	 */
	public AnordnungsRegelnTest() throws Exception {
	}

	/** n Rechtecke (Breite i+1) nebeneinander; markiert werden die mit den angegebenen Indizes. */
	private List<MyObject> objekte(int n, int... markiert) throws Exception {
		// The list keeps drawing order, which is also the starting page order; the undo check
		// compares page objects with this list directly.
		List<MyObject> l = new ArrayList<MyObject>();
		for (int i = 0; i < n; i++)
			l.add(d.drawMarked(new MyRectangle(3 + 3 * i, 3 + i, i + 1, 1, 0)));
		// Reset the marking so that only the listed indices are marked, whatever the drawing left
		// marked.
		d.c.getStateInfo().clearMarkedObjects();
		for (int i : markiert)
			d.c.getStateInfo().addMarkedObject(l.get(i));
		return l;
	}

	/**
	 * Picks objects from l in the order of the given indices; for example (l, 0, 2, 1) gives l0,
	 * l2, l1.
	 */
	private List<MyObject> reihenfolge(List<MyObject> l, int... index) {
		List<MyObject> r = new ArrayList<MyObject>();
		for (int i : index)
			r.add(l.get(i));
		return r;
	}

	@Test
	public void eineEbeneNachHintenHaeltBenachbarteZusammen() throws Exception {
		ViewportDriver.onEdt(() -> {
			List<MyObject> l = objekte(5, 2, 3);
			new ObjectszOrderDecreaseCommand(d.c.getStateInfo());
			// The marked neighbours 2 and 3 move back together past object 1, so 0,1,2,3,4 becomes
			// 0,2,3,1,4.
			assertEquals(reihenfolge(l, 0, 2, 3, 1, 4), page.getObjects());
			new UndoCommand(d.c.getDocument());
			assertEquals(l, page.getObjects());
		});
	}

	@Test
	public void untenBleibtUnten() throws Exception {
		ViewportDriver.onEdt(() -> {
			// Objects 0 and 1 are already the lowest, so the decrease leaves the order as it was.
			List<MyObject> l = objekte(3, 0, 1);
			new ObjectszOrderDecreaseCommand(d.c.getStateInfo());
			assertEquals(l, page.getObjects());
		});
	}

	@Test
	public void eineEbeneNachVorneMitLuecke() throws Exception {
		ViewportDriver.onEdt(() -> {
			List<MyObject> l = objekte(5, 1, 3);
			new ObjectszOrderIncreaseCommand(d.c.getStateInfo());
			// Each marked object swaps with the one above it: 1 passes 2 and 3 passes 4, giving
			// 0,2,1,4,3.
			assertEquals(reihenfolge(l, 0, 2, 1, 4, 3), page.getObjects());
		});
	}

	@Test
	public void ausrichtenRechtsUntenMitteUndUndo() throws Exception {
		ViewportDriver.onEdt(() -> {
			List<MyObject> l = objekte(3, 0, 1, 2); // x 2.5..3.5, 5..7, 7.5..10.5; y 2.5..5.5
			MarkedObjectsAndHandles s = d.c.getStateInfo();
			new ObjectAlignCommand(s, Alignment.right);
			new ObjectAlignCommand(s, Alignment.bottom);
			for (MyObject o : l) {
				// Right and bottom alignment take the outermost edges of the marked set: right
				// 10.5 from rectangle 2, bottom 5.5.
				assertEquals(10.5, o.getBoundingBox().getRight(), 1e-9);
				assertEquals(5.5, o.getBoundingBox().getBottom(), 1e-9);
			}
			new ObjectAlignCommand(s, Alignment.horizontalCenter);
			new ObjectAlignCommand(s, Alignment.verticalCenter);
			// After right alignment the set spans x 7.5..10.5, so the horizontal centre is 9.
			// After bottom alignment every box spans y 4.5..5.5, so the vertical centre is 5.
			assertEquals(9, l.get(0).getMidX(), 1e-9);
			assertEquals(5, l.get(2).getMidY(), 1e-9);
			// One undo for each of the four alignments returns the middles to their drawn x values
			// 3, 6 and 9.
			for (int i = 0; i < 4; i++)
				new UndoCommand(d.c.getDocument());
			assertEquals(Arrays.asList(3.0, 6.0, 9.0), Arrays.asList(l.get(0).getMidX(), l.get(1).getMidX(), l.get(2).getMidX()));
		});
	}

	@Test
	public void horizontalVerteilenGleicheLueckenBeiVerschiedenenBreiten() throws Exception {
		ViewportDriver.onEdt(() -> {
			List<MyObject> l = objekte(3, 2, 0, 1); // Breiten 1, 2, 3 auf 2.5..10.5: Lücken (8-6)/2 = 1
			new ObjectAlignCommand(d.c.getStateInfo(), Alignment.horizontalJustified);
			// The marked order 2,0,1 differs from left-to-right order, yet the result keeps 0,1,2
			// from the left. The outer edges stay, and the lefts are 2.5, 2.5+1+1 and 4.5+2+1.
			assertEquals(2.5, l.get(0).getBoundingBox().getLeft(), 1e-9);
			assertEquals(4.5, l.get(1).getBoundingBox().getLeft(), 1e-9);
			assertEquals(7.5, l.get(2).getBoundingBox().getLeft(), 1e-9);
		});
	}
}
