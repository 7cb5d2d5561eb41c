/*
 * A checkbox is drawn, released for filling in, and fill mode is switched on. A mouse click, then
 * a typed space, then a typed Enter each invert its value, and the click also marks the document
 * unsaved.
 */
package document.interactiveobjects;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import document.MyDocument;
import gui.actions.DrawCheckboxAction;
import gui.actions.ToggleEditModusAction;
import gui.actions.editgroupzorder.AllowDenyEditingAction;
import gui.components.pageviewport.ViewportDriver;

/** Ankreuzfeld zeichnen (angekreuzt), freigeben und im Ausfüllmodus mit Maus, Leertaste und Enter umschalten. */
public class AnkreuzfeldTest {

	@Test
	public void umschaltenPerMausLeertasteUndEnter() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyCheckbox box = d.draw(DrawCheckboxAction.getInstance(), 0, 4, 4, 6, 6);
		// A newly drawn checkbox starts checked.
		assertEquals(true, box.getData());
		onEdt(() -> AllowDenyEditingAction.getInstance().actionPerformed(null));
		onEdt(() -> ToggleEditModusAction.getInstance().actionPerformed(null));
		MyDocument doc = box.getDocument();
		// Cleared here so that the check after the click shows that toggling alone made the
		// document dirty.
		doc.setDirty(false);

		d.click(0, 5, 5);
		assertEquals(false, box.getData());
		assertTrue("Umschalten macht das Dokument ungespeichert", doc.isDirty());
		for (char c : new char[] { ' ', '\n' }) {
			// Each character must invert the value it finds: space turns false into true, and
			// Enter turns it back.
			boolean vorher = (Boolean) box.getData();
			KeyEvent t = new KeyEvent(d.v, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c);
			onEdt(() -> d.v.keyTyped(t));
			assertEquals(!vorher, box.getData());
		}
	}
}
