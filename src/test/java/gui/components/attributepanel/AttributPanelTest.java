/*
 * Sets the name and the first event's script of a marked text field through the attribute panel
 * and checks both on the field, then saves and reopens the document and checks both again.
 */
package gui.components.attributepanel;

import static org.junit.Assert.assertEquals;

import document.MyDocument;
import document.MyDocumentXmlTest;
import document.events.Eventtype;
import document.text.MyTextField;

import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.ViewportDriver;

import javax.swing.JTextArea;

import org.junit.Test;

/** Name und Ereignis-Script des markierten Objekts im Attributpanel; das Script wird mitgespeichert. */
public class AttributPanelTest {

	@Test
	public void nameUndScriptWerdenGespeichert() throws Exception {
		ViewportDriver d = ViewportDriver.newDocument();
		ViewportDriver.onEdt(() -> {
			MyTextField tf = d.drawMarked(new MyTextField(5, 5, 4, 2, 0));
			AttributePanel panel = MainPanelController.getInstance().getAttributePanelController().getAttributePanel();
			panel.setNameText("Klasse");
			// keyReleased carries the typed name over to the marked object, and the test calls it
			// with null.
			panel.keyReleased(null);
			assertEquals("Klasse", tf.getName());
			ViewportDriver.findIn(JTextArea.class, panel, 0).setText("objekt.setText(\"7a\");");
			// The text in the script area reaches the object only when saveCurrentEventScript
			// runs.
			MainPanelController.getInstance().saveCurrentEventScript(); // wie SaveAction vor dem Schreiben
			Eventtype erstes = tf.getPossibleEvents()[0];
			assertEquals("objekt.setText(\"7a\");", tf.getScript(erstes).getScript());

			MyDocument gelesen = MyDocumentXmlTest.speichernUndOeffnen(d.c.getDocument());
			// The reopened field is the first object on the first page of the first view.
			MyTextField tf2 = (MyTextField) gelesen.getViews().get(0).getPage(0).objects.get(0);
			assertEquals("Klasse", tf2.getName());
			assertEquals("objekt.setText(\"7a\");", tf2.getScript(erstes).getScript());
		});
	}
}
