package gui.nbcomponents.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import document.MyRectangle;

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
