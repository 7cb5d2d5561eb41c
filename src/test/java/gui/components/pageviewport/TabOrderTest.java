package gui.components.pageviewport;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import document.text.MyTextField;
import gui.actions.DrawCheckboxAction;
import gui.actions.DrawRectangleAction;
import gui.actions.ToggleTabOrderEditAction;
import gui.components.pageviewport.states.StateIdle;
import gui.components.pageviewport.states.taborderedit.StateTOEIdle;
import gui.components.toolbars.CommandBar;
import init.Settings;

/** Tabreihenfolge bearbeiten: Pfeil von Feld zu Feld ziehen, ESC beendet den Modus. */
public class TabOrderTest {

	private static void assertModus(ViewportDriver d, boolean on) {
		assertEquals(on, Settings.getInstance().isTabOrderEditModus());
		assertEquals(on, d.c.getState() instanceof StateTOEIdle);
		assertEquals(on, ToggleTabOrderEditAction.getInstance().getButton().isSelected());
		// waehrend des Modus sind die Zeichen- und Befehlsknoepfe gesperrt
		assertEquals(!on, DrawRectangleAction.getInstance().getButton().isEnabled());
		assertEquals(!on, DrawCheckboxAction.getInstance().getButton().isEnabled());
		if (on) assertFalse(CommandBar.getInstance().getComponent(0).isEnabled());
	}

	@Test
	public void pfeilZiehenUndMitEscBeenden() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyTextField a = d.add(new MyTextField(5.3, 5.3, 3, 1, 0));
		MyTextField b = d.add(new MyTextField(5.3, 10.3, 3, 1, 0));

		onEdt(() -> ToggleTabOrderEditAction.getInstance().actionPerformed(null));
		assertModus(d, true);
		d.drag(5.3, 5.3, 5.3, 10.3);
		assertSame(b, a.getNextTabObject());
		// Loslassen auf dem Ausgangsfeld verbindet das Feld nicht mit sich selbst
		d.drag(5.3, 5.3, 6.3, 5.8);
		assertFalse(a.getNextTabObject() == a);
		assertModus(d, true);
		d.key(KeyEvent.VK_ESCAPE);
		assertModus(d, false);
		assertTrue(d.c.getState() instanceof StateIdle);

		// ESC mitten im Ziehen beendet den Modus ebenso, der Pfeil bleibt wie er war
		onEdt(() -> ToggleTabOrderEditAction.getInstance().actionPerformed(null));
		d.press(1, 0, 5.3, 10.3);
		d.dragTo(1, 0, 5.3, 7.3);
		d.key(KeyEvent.VK_ESCAPE);
		d.release(1, 0, 5.3, 5.3);
		assertModus(d, false);
		assertFalse(b.getNextTabObject() == a);
	}
}
