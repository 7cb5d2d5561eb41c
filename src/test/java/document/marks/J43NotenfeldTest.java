package document.marks;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import document.text.HorizontalAlignment;
import gui.actions.DrawMarkfieldAction;
import gui.actions.ToggleEditModusAction;
import gui.actions.UndoAction;
import gui.actions.editgroupzorder.AllowDenyEditingAction;
import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.actions.textstyle.SetAlignmentRightAction;
import gui.actions.textstyle.SetBoldAction;
import gui.components.pageviewport.ViewportDriver;
import gui.netbeansforms.PropertyEditorController;

/** J43: Notenfelder der drei Skalen zeichnen (fett, Ausrichtung), im Ausfüllmodus Noten tippen, löschen, zurücknehmen. */
public class J43NotenfeldTest {

	private ViewportDriver d;

	private void tippe(int keyCode, char ch) throws Exception {
		KeyEvent p = new KeyEvent(d.v, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, ch);
		KeyEvent t = new KeyEvent(d.v, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch);
		onEdt(() -> { d.v.keyPressed(p); d.v.keyTyped(t); });
		ViewportDriver.flush();
	}

	@Test
	public void notenInDreiSkalenTippenLoeschenUndZuruecknehmen() throws Exception {
		d = ViewportDriver.newDocument();
		// Bearbeitungsmodus: drei Felder zeichnen, Notenart im Eigenschaftendialog, fett und rechtsbündig
		for (int skala = 0; skala < 3; skala++) {
			double y = 3 + 3 * skala;
			MyMarkField f = d.draw(DrawMarkfieldAction.getInstance(), 0, 4, y, 8, y + 1.5);
			EditPropertiesAction.getInstance().actionPerformed(null);
			PropertyEditorController.getInstance().setComboBoxMarkModelSelection(skala);
			PropertyEditorController.getInstance().buttonOKActionPerformed();
			d.click(0, 6, y + 0.75);
			onEdt(() -> SetBoldAction.getInstance().actionPerformed(null));
			onEdt(() -> SetAlignmentRightAction.getInstance().actionPerformed(null));
			assertTrue(f.getTextStyle().isBold());
			assertEquals(HorizontalAlignment.right, f.getHorizontalAlignment());
			// Kopie (Einfügen, Zeugnis je Schüler im Ausfüllmodus) behält die Ausrichtung
			assertEquals(HorizontalAlignment.right, ((MyMarkField) f.getCopy()).getHorizontalAlignment());
		}
		d.drag(2, 1.5, 10, 14);
		onEdt(() -> AllowDenyEditingAction.getInstance().actionPerformed(null));
		onEdt(() -> ToggleEditModusAction.getInstance().actionPerformed(null));

		// Ausfüllmodus: Note tippen, mit Backspace löschen, zurücknehmen
		char[] taste = { 'a', 'G', 'c' };
		String[] text = { "4", "gut", "C" };
		for (int skala = 0; skala < 3; skala++) {
			MyMarkField f = (MyMarkField) d.page.getObjects().get(skala);
			d.click(0, 6, 3.75 + 3 * skala);
			tippe(KeyEvent.VK_UNDEFINED, taste[skala]);
			assertEquals(text[skala], f.getModel().getText());
			tippe(KeyEvent.VK_BACK_SPACE, '\b');
			assertEquals("---", f.getModel().getText());
			onEdt(() -> UndoAction.getInstance().actionPerformed(null));
			assertEquals(text[skala], f.getModel().getText());
		}
	}
}
