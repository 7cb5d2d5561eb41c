package gui.nbcomponents.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import document.MyRectangle;

import java.awt.event.KeyEvent;
import java.lang.reflect.Method;

import gui.actions.changeobjects.MoveObjectAction;
import gui.components.pageviewport.ViewportDriver;
import gui.forms.MoveFrame;
import gui.nbcomponents.components.MyJUnitSpinner;
import gui.netbeansforms.PropertyEditorController;

import org.junit.Test;

/** MyJUnitSpinner: Grenzen des Dialogs gelten, Float-Werte brechen die Pfeile nicht. */
public class SpinnerRegelnTest {

	@Test
	public void winkelBis360UndGroessenNichtNegativ() {
		JFramePropertyEditor f = PropertyEditorController.getInstance().propertyEditor;
		MyJUnitSpinner winkel = f.getUnitSpinnerAngle();
		winkel.setValue(100f);
		assertEquals(100.1, (Double) winkel.getNextValue(), 1e-6);
		winkel.setValue(360f);
		assertNull(winkel.getNextValue());
		f.getUnitSpinnerWidth().setValue(0f);
		assertNull(f.getUnitSpinnerWidth().getPreviousValue());
	}

	@Test
	public void dezimalpunktNurEinmal() throws Exception {
		ViewportDriver.onEdt(() -> {
			MyJUnitSpinner breite = PropertyEditorController.getInstance().propertyEditor.getUnitSpinnerWidth();
			breite.setValue(2f);
			assertFalse(punktGetippt(breite).isConsumed());
			breite.getNumberEditor().getTextField().setText("2.5 cm");
			assertTrue(punktGetippt(breite).isConsumed());
		});
	}

	/** ruft processKeyEvent selbst auf: dispatchEvent gäbe das Zeichen an den Fokusinhaber weiter */
	private static KeyEvent punktGetippt(MyJUnitSpinner spinner) throws Exception {
		KeyEvent e = new KeyEvent(spinner, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '.');
		Method m = MyJUnitSpinner.class.getDeclaredMethod("processKeyEvent", KeyEvent.class);
		m.setAccessible(true);
		m.invoke(spinner, e);
		return e;
	}

	@Test
	public void verschiebenDialogAusDerCommandBarNachLinks() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyRectangle r = d.drawMarked(new MyRectangle(5, 5, 2, 1, 0));
			MoveObjectAction.getInstance().actionPerformed(null);
			MoveFrame dialog = ViewportDriver.find(MoveFrame.class);
			MyJUnitSpinner dx = ViewportDriver.findIn(MyJUnitSpinner.class, dialog, 0);
			for (int i = 0; i < 50; i++) // 50 Klicks auf den Pfeil nach unten: -5 mm
				dx.setValue(dx.getPreviousValue());
			ViewportDriver.clickButton(dialog, "Anwenden");
			assertEquals(4.5, r.getMidX(), 1e-4);
		});
	}
}
