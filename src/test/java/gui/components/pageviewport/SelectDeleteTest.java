package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.SHIFT;
import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import document.MyObject;
import document.MyRectangle;
import gui.actions.UndoAction;

/** Auswahl per Klick, Shift+Klick und Auswahlrechteck; Entf loescht die Auswahl. */
public class SelectDeleteTest {

	private static void assertMarked(ViewportDriver d, MyObject... expected) {
		List<MyObject> marked = d.c.getStateInfo().getMarkedObjects().getObjects();
		assertEquals(expected.length, marked.size());
		assertTrue(marked.containsAll(Arrays.asList(expected)));
		// jedes markierte Objekt hat seine Griffe
		assertEquals(expected.length > 0, !d.c.getStateInfo().getHandles().isEmpty());
	}

	@Test
	public void klickShiftKlickRechteckUndEntf() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle a = d.add(new MyRectangle(5, 5, 2, 2, 0));
		MyRectangle b = d.add(new MyRectangle(10, 5, 2, 2, 0));

		d.click(0, 5, 5);
		assertMarked(d, a);
		d.click(SHIFT, 10, 5);
		assertMarked(d, a, b);
		d.click(SHIFT, 5, 5);
		assertMarked(d, b);
		d.click(0, 15, 20); // leere Stelle
		assertMarked(d);

		d.drag(3, 3, 7, 7); // nur a liegt ganz darin
		assertMarked(d, a);
		d.drag(1, SHIFT, 8, 3, 12, 7); // Shift fuegt b hinzu
		assertMarked(d, a, b);

		d.key(KeyEvent.VK_DELETE);
		assertTrue(d.page.getObjects().isEmpty());
		assertMarked(d);
	}

	/** Rueckgaengig nach Entf stellt jedes Objekt an seiner alten Stelle der Zeichenreihenfolge wieder her. */
	@Test
	public void entfUndRueckgaengigBehaeltReihenfolge() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle a = d.add(new MyRectangle(5, 5, 2, 2, 0));
		MyRectangle b = d.add(new MyRectangle(10, 5, 2, 2, 0));
		MyRectangle c = d.add(new MyRectangle(15, 5, 2, 2, 0));
		d.click(0, 5, 5);
		d.click(SHIFT, 15, 5); // a und c, b dazwischen bleibt
		assertMarked(d, a, c);
		d.key(KeyEvent.VK_DELETE);
		assertEquals(Arrays.asList(b), d.page.getObjects());
		onEdt(() -> UndoAction.getInstance().actionPerformed(null));
		assertEquals(Arrays.asList(a, b, c), d.page.getObjects());
	}
}
