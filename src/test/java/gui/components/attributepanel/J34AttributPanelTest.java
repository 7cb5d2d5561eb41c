package gui.components.attributepanel;

import static org.junit.Assert.assertEquals;

import document.MyDocument;
import document.events.Eventtype;
import document.text.MyTextField;

import gui.Testdokument;
import gui.components.mainpanel.MainPanelController;
import gui.components.pageviewport.PageViewPortController;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextArea;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.xml.XMLWriter;

/** J34: Name und Ereignis-Script des markierten Objekts im Attributpanel; das Script wird mitgespeichert. */
public class J34AttributPanelTest {

	@Test
	public void nameUndScriptWerdenGespeichert() throws Exception {
		PageViewPortController c = Testdokument.neu();
		MyTextField tf = Testdokument.zeichne(c, new MyTextField(5, 5, 4, 2, 0));
		AttributePanel panel = MainPanelController.getInstance().getAttributePanelController().getAttributePanel();
		panel.setNameText("Klasse");
		panel.keyReleased(null);
		assertEquals("Klasse", tf.getName());
		textArea(panel).setText("objekt.setText(\"7a\");");
		MainPanelController.getInstance().saveCurrentEventScript(); // wie SaveAction vor dem Schreiben
		Eventtype erstes = tf.getPossibleEvents()[0];
		assertEquals("objekt.setText(\"7a\");", tf.getScript(erstes).getScript());

		Document doc = XMLWriter.createEmptyDocument();
		Element root = doc.createElement("document");
		doc.appendChild(root);
		c.getDocument().serialize(root);
		MyDocument gelesen = new MyDocument();
		gelesen.deSerialize(root);
		MyTextField tf2 = (MyTextField) gelesen.getViews().get(0).getPage(0).objects.get(0);
		assertEquals("Klasse", tf2.getName());
		assertEquals("objekt.setText(\"7a\");", tf2.getScript(erstes).getScript());
	}

	private static JTextArea textArea(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextArea)
				return (JTextArea) k;
			if (k instanceof Container && textArea((Container) k) != null)
				return textArea((Container) k);
		}
		return null;
	}
}
