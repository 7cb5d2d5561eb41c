package gui.nbcomponents.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.marks.BorderType;
import document.text.MyTextField;

import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.components.pageviewport.ViewportDriver;
import gui.netbeansforms.PropertyEditorController;

import org.junit.Test;

/** "Eigenschaften..." mit einem markierten Objekt; OK übernimmt Größe, Winkel, Innenränder, Name. */
public class ObjektEigenschaftenTest {

	@Test
	public void dialogUebernimmtDieWerte() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		MyTextField tf = d.drawMarked(new MyTextField(5, 5, 4, 2, 0));
		ViewportDriver.onEdt(() -> {
			EditPropertiesAction.getInstance().actionPerformed(null);
			JFramePropertyEditor f = PropertyEditorController.getInstance().propertyEditor;
			assertTrue(f.isVisible());
			assertEquals(4.0, (Double) f.getUnitSpinnerWidth().getValue(), 1e-9);
			f.getUnitSpinnerWidth().setValue(6.0);
			f.getUnitSpinnerAngle().setValue(45.0);
			f.getUnitSpinnerTextfieldTop().setValue(0.5);
			f.getTextFieldName().setText("Bemerkung");
			PropertyEditorController.getInstance().buttonOKActionPerformed();
			assertFalse(f.isVisible());
			assertEquals(6, tf.getWidth(), 1e-9);
			assertEquals(Math.PI / 4, tf.getAngle(), 1e-9);
			assertEquals(0.5f, tf.getBorder(BorderType.top), 1e-6);
			assertEquals("Bemerkung", tf.getName());
		});
		// Klick daneben: das Namensfeld des Attributpanels schreibt den alten Namen nicht zurück
		d.click(0, 12, 12);
		assertEquals("Bemerkung", tf.getName());
	}
}
