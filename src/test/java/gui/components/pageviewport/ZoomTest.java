package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import org.junit.Test;

import document.MyRectangle;
import gui.components.zoomfactor.ZoomfactorComboBox;

/** Zoom ueber das Auswahlfeld der Werkzeugleiste (feste Stufen, Seitenbreite). */
public class ZoomTest {

	@Test
	public void zweihundertProzentUndSeitenbreite() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyRectangle r = d.add(new MyRectangle(15.3, 24.3, 2, 2, 0));
		d.click(0, 15.3, 24.3);

		onEdt(() -> ZoomfactorComboBox.getInstance().setSelectedIndex(4)); // "200%"
		ViewportDriver.flush();
		assertEquals(2.0, d.v.getZoomFactor().getFactor(), 1e-9);
		assertEquals(21 * 2 * d.v.getScreenResolutioncm(), d.px(21) - d.px(0), 1.0);
		// die Markierung (unten auf der Seite) wird in den sichtbaren Bereich geholt, die Maus trifft weiter das Objekt
		Rectangle visible = d.c.getPageScrollPaneController().getVisibleRectangle();
		assertTrue(visible.contains(d.px(15.3), d.py(24.3)));
		d.click(0, 20, 28); // leere Stelle
		d.click(0, 15.3, 24.3);
		assertTrue(d.c.getStateInfo().isMarked(r));

		onEdt(() -> ZoomfactorComboBox.getInstance().setSelectedIndex(7)); // "Seitenbreite"
		ViewportDriver.flush();
		// die Seite mit 1 cm Rand links und rechts fuellt die Breite des sichtbaren Bereichs
		int width = d.c.getPageScrollPaneController().getPageScrollPane().getViewport().getWidth();
		assertEquals(width, (d.px(21) - d.px(0)) * 23 / 21.0, 2.0);
	}
}
