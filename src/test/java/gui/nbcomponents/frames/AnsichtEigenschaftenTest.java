/*
 * Edits view margins and grid steps through the singleton ViewPropertyEditorController inside the
 * EDT, calling buttonOKActionPerformed directly instead of clicking the button.
 * EditPropertiesAction opens this editor because nothing is marked in the new document.
 */
package gui.nbcomponents.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import document.view.MyView;

import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.components.pageviewport.ViewportDriver;
import gui.netbeansforms.ViewPropertyEditorController;

import org.junit.Test;

/** "Eigenschaften..." ohne Markierung öffnet die Ansicht; OK übernimmt Ränder und Raster. */
public class AnsichtEigenschaftenTest {

	@Test
	public void dialogUebernimmtRaenderUndRaster() throws Exception {
		// Each test starts its own new document, so the grid it checks belongs to the view of that
		// document.
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyView view = d.c.getView();
			EditPropertiesAction.getInstance().actionPerformed(null);
			ViewPropertyEditorController v = ViewPropertyEditorController.getInstance();
			// propertyEditor is the window shown; it must be visible before the values are set and
			// hidden after OK.
			assertTrue(v.propertyEditor.isVisible());
			v.getUnitSpinnerBorderLeft().setValue(3f);
			v.getComboBoxRasterInvisible().setSelectedItem(0.25f);
			// 1.5 is six times the invisible step 0.25, so it is expected back unchanged, unlike
			// 0.8 in the next test.
			v.getComboBoxRasterVisible().setSelectedItem(1.5f);
			v.buttonOKActionPerformed();
			assertFalse(v.propertyEditor.isVisible());
			assertEquals(3f, view.getBorders().getLeft(), 1e-6);
			assertEquals(0.25f, view.getGrid().getDelta(), 1e-6);
			assertEquals(1.5f, view.getGrid().getVisibleDelta(), 1e-6);
		});
	}

	@Test
	public void okOhneAenderungBehaeltEingerastetesRaster() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyView view = d.c.getView();
			ViewPropertyEditorController v = ViewPropertyEditorController.getInstance();
			EditPropertiesAction.getInstance().actionPerformed(null);
			v.getComboBoxRasterInvisible().setSelectedItem(0.25f);
			v.getComboBoxRasterVisible().setSelectedItem(0.8f);
			v.buttonOKActionPerformed();
			// 0.8 rastet auf das Dreifache von 0.25 ein
			assertEquals(0.75f, view.getGrid().getVisibleDelta(), 1e-6);
			// erneut oeffnen und ohne Aenderung OK: das sichtbare Raster bleibt
			EditPropertiesAction.getInstance().actionPerformed(null);
			v.buttonOKActionPerformed();
			assertEquals(0.25f, view.getGrid().getDelta(), 1e-6);
			assertEquals(0.75f, view.getGrid().getVisibleDelta(), 1e-6);
		});
	}
}
