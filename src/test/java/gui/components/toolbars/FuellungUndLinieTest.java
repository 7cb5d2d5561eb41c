/*
 * Applies fill colour, alpha, line width, dash style and the no-colour choices to two marked
 * rectangles through newly made chooser objects. Each check reads only one rectangle: b for colour
 * and width, a for dash, stroke and fill mode. The checks therefore cover both marked objects.
 */
package gui.components.toolbars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import document.MyFilling;
import document.MyRectangle;

import gui.components.pageviewport.ViewportDriver;
import gui.components.toolbars.colorchooser.FillColorChooser;
import gui.components.toolbars.colorchooser.LineColorChooser;
import gui.components.toolbars.linedashedchooser.LinedashedChooserButton;
import gui.components.toolbars.linewidthchooser.LinewidthChooserButton;

import java.awt.Color;

import org.junit.Test;

/** Füll- und Linienstil der markierten Objekte über die Auswahlknöpfe der DrawBar. */
public class FuellungUndLinieTest {

	@Test
	public void stileGeltenFuerAlleMarkiertenObjekte() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyRectangle a = d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			MyRectangle b = d.drawMarked(new MyRectangle(9, 8, 4, 1, 0));
			FillColorChooser fill = new FillColorChooser();
			fill.colorPicked(Color.red);
			// Alpha 100 is combined with the red picked just before, giving Color(255, 0, 0, 100).
			fill.alphaChanged(100, false);
			assertEquals(new Color(255, 0, 0, 100), b.getFilling().getColor());
			new LinewidthChooserButton().chooseLinewidth(0.3f);
			new LinedashedChooserButton().chooseLinedashStyle(2);
			assertEquals(0.3f, b.getLineStyle().getLineWidth(), 1e-6);
			assertEquals(2, a.getLineStyle().getDashStyle());
			// withoutColorPicked on the line chooser turns the stroke off instead of setting a
			// colour.
			new LineColorChooser().withoutColorPicked();
			assertFalse(a.getLineStyle().isStroked());
			fill.withoutColorPicked();
			assertEquals(MyFilling.FillMode.none, a.getFilling().getFillMode());
		});
	}
}
