package gui.nbcomponents.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import document.MyRectangle;

import gui.Testdokument;
import gui.actions.changeobjects.MoveObjectAction;
import gui.components.pageviewport.PageViewPortController;
import gui.forms.MoveFrame;
import gui.nbcomponents.components.MyJUnitSpinner;
import gui.netbeansforms.PropertyEditorController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

/** MyJUnitSpinner (W16): Grenzen des Dialogs gelten, Float-Werte brechen die Pfeile nicht. */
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
	public void verschiebenDialogAusDerCommandBarNachLinks() {
		PageViewPortController c = Testdokument.neu();
		MyRectangle r = Testdokument.zeichne(c, new MyRectangle(5, 5, 2, 1, 0));
		MoveObjectAction.getInstance().actionPerformed(null);
		MoveFrame dialog = null;
		for (Frame fr : Frame.getFrames())
			if (fr instanceof MoveFrame && fr.isVisible())
				dialog = (MoveFrame) fr;
		List<Component> k = new ArrayList<Component>();
		sammle(dialog, k);
		MyJUnitSpinner dx = null;
		for (Component x : k)
			if (dx == null && x instanceof MyJUnitSpinner)
				dx = (MyJUnitSpinner) x;
		for (int i = 0; i < 50; i++) // 50 Klicks auf den Pfeil nach unten: -5 mm
			dx.setValue(dx.getPreviousValue());
		for (Component x : k)
			if (x instanceof AbstractButton && "Anwenden".equals(((AbstractButton) x).getText()))
				((AbstractButton) x).doClick();
		assertEquals(4.5, r.getMidX(), 1e-4);
	}

	private static void sammle(Container c, List<Component> k) {
		for (Component x : c.getComponents()) {
			k.add(x);
			if (x instanceof Container)
				sammle((Container) x, k);
		}
	}
}
