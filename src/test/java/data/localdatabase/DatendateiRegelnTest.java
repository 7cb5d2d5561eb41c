package data.localdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import data.DataObject;
import data.test.TestDatabase;

import gui.components.toolbars.TextStyleBar;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

/** Regeln des Datenbaums: Zuordnung der Benutzer aus TestDatabase und die Index-Verweise der Datendatei. */
public class DatendateiRegelnTest {

	@Test
	public void benutzerZuordnungUndIndexVerweise() throws Exception {
		TextStyleBar.getInstance(); // Vorlagen lesen meldet den Textstil an deren Knöpfe
		DataObject.setDatabaseInterface(new TestDatabase());
		DBExchangeObject ex = new DBExchangeObject();
		DBUserDaten petra = ex.getCurrentlyLoggedInUser();
		DBSchulDaten gym = ex.getSchulen(petra).get(1);
		DBKlassenDaten k8b = gym.getClasses(petra).get(0);
		DBZeugnisDaten zeugnis = k8b.getZeugnisse().get(0);
		assertEquals("Jahreszeugnis", k8b.getSchueler().get(1).getSchuelerZeugnis(zeugnis).getStringValueNotNull("zeugnisart"));

		ex.retrieveDataFromDatabaseHelper(true); // wie beim Speichern: alle Benutzer der Datendatei
		ex.getSchulen(petra);
		assertEquals(2, gym.getUsers().size()); // kein Benutzer doppelt
		DBUserDaten jonas = gym.getUsers().get(1); // noch nicht geladen, also inhaltlich wie jeder andere leere
		assertEquals(1, ex.getSchulen(jonas).size());
		assertEquals("[8b]", gym.getClasses(jonas).toString()); // auch später hinzugekommene Benutzer

		Document doc = XMLWriter.createEmptyDocument();
		Element root = doc.createElement("zeugnisdaten");
		doc.appendChild(root);
		ex.serialize(root);
		DataObject.setDatabaseInterface(null);
		DBExchangeObject gelesen = new DBExchangeObject();
		gelesen.deserialize(XMLReader.element(root, "Exchange"));

		DBSchulDaten gym2 = gelesen.getSchulen(gelesen.getCurrentlyLoggedInUser()).get(1);
		DBKlassenDaten k = gym2.getClasses().get(0);
		assertSame(gym2, k.getSchule());
		assertEquals("Buchner", k.getSchueler().get(1).getStringValueNotNull("name"));
		assertSame(k, k.getSchueler().get(1).getKlasse());
		assertSame(k.getZeugnisse().get(0), k.getSchueler().get(1).getZeugnisse().get(0).getZeugnis());
		assertEquals("[8b]", gym2.getClasses(gym2.getUsers().get(1)).toString());
		assertNotNull(k.getZeugnisse().get(0).getZeugnisVorlage());
		assertEquals(2, Zeugnisvorlage.getZeugnisVorlagen().size()); // Lesen ersetzt die Vorlagen
	}
}
