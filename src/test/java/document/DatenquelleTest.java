/*
 * Links a checkbox or grade field to a data source through the properties dialog. `zeichne` draws
 * a 2 by 1 object with a tool action. `datenquellen` opens the dialog for the marked object and
 * returns its source combo box. The checkbox test follows the link through a click, through save
 * and reopen, through `getCopy`, and through per-student data. The grade-field test checks which
 * fields the combo box offers and that a grade typed into the source shows up in the linked field.
 */
package document;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

import data.localdatabase.DBSchuelerZeugnisDaten;

import document.interactiveobjects.MyCheckbox;
import document.marks.MyMarkField;
import gui.actions.DrawCheckboxAction;
import gui.actions.DrawMarkfieldAction;
import gui.actions.MyAction;
import gui.actions.editgroupzorder.AllowDenyEditingAction;
import gui.actions.editgroupzorder.EditPropertiesAction;
import gui.components.pageviewport.ViewportDriver;
import gui.nbcomponents.frames.JFramePropertyEditor;
import gui.netbeansforms.PropertyEditorController;

/** Datenquelle im Eigenschaftendialog setzen; das Feld folgt ihr, auch nach Speichern/Öffnen und Kopie. */
public class DatenquelleTest {

	/**
	 * Each test assigns a fresh driver before drawing.
	 */
	private ViewportDriver d;

	/**
	 * Drags from (x, y) to (x+2, y+1) with button 0; the caller's variable type decides T.
	 */
	private <T extends MyObject> T zeichne(MyAction werkzeug, double x, double y) throws Exception {
		return d.draw(werkzeug, 0, x, y, x + 2, y + 1);
	}

	/** Eigenschaftendialog des markierten Objekts; seine Auswahl der Datenquelle ("keines" zuerst). */
	private JComboBox<?> datenquellen() throws Exception {
		// The action runs on the event thread with a null event, and the dialog it opens is then
		// looked up by class.
		onEdt(() -> EditPropertiesAction.getInstance().actionPerformed(null));
		return ViewportDriver.find(JFramePropertyEditor.class).getComboBoxDataSource();
	}

	@Test
	public void ankreuzfeldFolgtSeinerQuelleAuchNachSpeichernOeffnenUndKopie() throws Exception {
		d = ViewportDriver.newDocument();
		MyCheckbox quelle = zeichne(DrawCheckboxAction.getInstance(), 4, 4);
		d.click(0, 5, 5);
		// The marquee from (3,3) to (7,7) encloses the source at 4..6 by 4..5, so the following
		// allow-editing action applies to it.
		d.drag(3, 3, 7, 7);
		onEdt(() -> AllowDenyEditingAction.getInstance().actionPerformed(null));
		MyCheckbox feld = zeichne(DrawCheckboxAction.getInstance(), 10, 4);
		// Index 1 is the first entry after the "none" item.
		datenquellen().setSelectedIndex(1);
		PropertyEditorController.getInstance().buttonOKActionPerformed();
		assertSame(quelle, feld.getDataSource());
		// The field reports the source's current value, false at this point. The next click on the
		// source flips it, and the field then reads true.
		assertEquals(false, feld.getData());
		d.click(0, 5, 5);
		assertEquals(true, feld.getData());

		MyDocument gelesen = MyDocumentXmlTest.speichernUndOeffnen(quelle.getDocument());
		// Reopening and copying must both rebuild the link to the object in the same document
		// (assertSame), not to the object in the old document. Index 0 is the source and index 1
		// is the field, in drawing order.
		for (MyDocument doc : new MyDocument[] { gelesen, gelesen.getCopy() }) {
			List<MyObject> o = doc.getViews().get(0).getPage(0).objects;
			MyCheckbox q = (MyCheckbox) o.get(0), f = (MyCheckbox) o.get(1);
			assertSame(q, f.getDataSource());
			assertEquals(q.getData(), f.getData());
		}
		// Ausfüllen: die freigegebene Quelle wird je Schüler gespeichert, das verknüpfte Feld folgt beim Laden
		MyDocument schuelerA = gelesen.getCopy(), schuelerB = gelesen.getCopy();
		((MyCheckbox) schuelerA.getViews().get(0).getPage(0).objects.get(0)).setData(false);
		// A data record built with two nulls is enough to carry one student's values from copy A
		// to copy B.
		DBSchuelerZeugnisDaten daten = new DBSchuelerZeugnisDaten(null, null);
		schuelerA.serializeSchuelerZeugnisData(daten);
		schuelerB.deserializeSchuelerZeugnisData(daten);
		assertEquals(false, ((MyCheckbox) schuelerB.getViews().get(0).getPage(0).objects.get(1)).getData());
	}

	/** Ein Notenfeld bietet nur Notenfelder derselben Skala als Quelle an und zeigt dann deren Note. */
	@Test
	public void notenfeldQuelleNurAusGleicherSkala() throws Exception {
		d = ViewportDriver.newDocument();
		MyMarkField einsBisSechs = zeichne(DrawMarkfieldAction.getInstance(), 4, 4);
		PropertyEditorController pec = PropertyEditorController.getInstance();
		onEdt(() -> EditPropertiesAction.getInstance().actionPerformed(null));
		pec.setComboBoxMarkModelSelection(0);
		pec.buttonOKActionPerformed();
		zeichne(DrawMarkfieldAction.getInstance(), 4, 7);
		onEdt(() -> EditPropertiesAction.getInstance().actionPerformed(null));
		pec.setComboBoxMarkModelSelection(2);
		pec.buttonOKActionPerformed();
		// For the second field only the "none" item is offered.
		assertEquals(1, datenquellen().getItemCount());
		pec.buttonCancelActionPerformed();

		// The third field keeps its default model and is offered the first field at index 1,
		// listed by its name.
		MyMarkField sehrGut = zeichne(DrawMarkfieldAction.getInstance(), 4, 10);
		JComboBox<?> quellen = datenquellen();
		assertEquals(2, quellen.getItemCount());
		assertEquals(einsBisSechs.getName(), quellen.getItemAt(1));
		quellen.setSelectedIndex(1);
		pec.buttonOKActionPerformed();

		// (5, 4.5) lies inside the first field, which spans 4..6 by 4..5.
		d.click(0, 5, 4.5);
		KeyEvent p = new KeyEvent(d.v, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_2, '2');
		onEdt(() -> d.v.keyPressed(p));
		assertEquals("2", einsBisSechs.getModel().getText());
		// Typing '2' into the source gives "2" there, and the linked field shows it as "gut".
		assertEquals("gut", sehrGut.getModel().getText());
	}
}
