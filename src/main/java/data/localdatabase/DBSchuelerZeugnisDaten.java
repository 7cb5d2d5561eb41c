/*
 * Holds one pupil's data for one certificate by linking a DBSchuelerDaten to a DBZeugnisDaten, and
 * keeps an XML fragment as a string under the key "data". Values come from the database interface
 * only while the object is empty. In a local XML file the fragment is written as a child element
 * and the two links as XML index attributes, which resolveXMLIndices turns back into references.
 */
package data.localdatabase;

import data.DataObject;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import util.xml.XMLDom;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class DBSchuelerZeugnisDaten extends DataObject {
	private DBSchuelerDaten schueler;
	private DBZeugnisDaten zeugnis;

	private int schuelerXMLIndex;
	private int zeugnisXMLIndex;

	public DBSchuelerZeugnisDaten(DBSchuelerDaten s, DBZeugnisDaten z) {
		super();
		schueler = s;
		zeugnis = z;
	}

	public DBSchuelerDaten getSchueler() {
		return schueler;
	}

	public void setSchueler(DBSchuelerDaten schueler) {
		this.schueler = schueler;
	}

	public DBZeugnisDaten getZeugnis() {
		return zeugnis;
	}

	public void setZeugnis(DBZeugnisDaten zeugnis) {
		this.zeugnis = zeugnis;
	}

	@Override
	public void cleanbuffer() {
		clear();

	}

	@Override
	protected ArrayList<DataObject> getBufferedObjects() {
		return null;
	}

	@Override
	protected int getMaxBufferedObjects() {
		return 0;
	}

	@Override
	protected void retrieveDataFromDatabase() {
		// Unlike the other loaders shown, this one reloads only while the object is empty, so
		// later calls keep the loaded values.
		if (getDatabaseInterface() != null && this.isEmpty()) {

			clear();
			getDatabaseInterface().getSchuelerZeugnisData(getIndex(), this);
			setEmpty(false);
		}
	}

	@Override
	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
		Element data = XMLReader.element(element, "data");
		try {
			Document doc = XMLWriter.createEmptyDocument();
			// The element is cloned first because adoptNode moves a node out of its own document;
			// the clone becomes the root of a fresh document so it can be saved as a string.
			doc.appendChild(doc.adoptNode(data.cloneNode(true)));
			String str = XMLDom.saveDocumentToString(doc);
			put("data", str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		schuelerXMLIndex = XMLReader.elementIntegerAttribute(element,
				"p_schuelerXMLIndex");
		zeugnisXMLIndex = XMLReader.elementIntegerAttribute(element,
				"p_zeugnisXMLIndex");
	}

	@Override
	public DataObject getNewInstance() {
		return new DBSchuelerZeugnisDaten(null, null);
	}

	@Override
	public void resolveXMLIndices() {
		schueler = (DBSchuelerDaten) getDeserializedObject(schuelerXMLIndex);
		zeugnis = (DBZeugnisDaten) getDeserializedObject(zeugnisXMLIndex);
	}
	
	@Override
	public void serialize(Element parentElement) {
		Element element = XMLWriter
				.addElement(getXMLName(), parentElement);
		String str = getStringValueNotNull("data");
		// the data XML is written as a child element, not as a key/value pair
		remove("data");
		serializeKeyValuePairs(element);
		// An empty value writes no child element.
		if (!str.isEmpty())
			try {
				Document doc = XMLReader.readString(str);
				Element e = (Element)doc.getDocumentElement().cloneNode(true);
				System.out.println(e.getNodeName());
				System.out.println(e.getParentNode());
				
				  // The parsed root belongs to another document, and DOM rejects appendChild for
				  // such nodes unless they are adopted first.
				  Node new_node= parentElement.getOwnerDocument().adoptNode(e);
				  element.appendChild( new_node);
				  System.out.println(e.getParentNode());
			}catch(Exception ex){System.out.println(ex);}
		// The value is put back after writing, so the object in memory still holds it.
		put("data", str);
		XMLWriter.addAttributeInt(element, "p_schuelerXMLIndex", schueler.getXMLIndex());
		XMLWriter.addAttributeInt(element, "p_zeugnisXMLIndex", zeugnis.getXMLIndex());
	}
	

	public String getXMLName() {
		return "schuelerZeugnis";
	}

}
