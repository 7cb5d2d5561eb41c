/*
 * Represents a certificate template whose layout is stored as an XML string under the key
 * "vorlage" and parsed on first use into a MyDocument. Each instance that gets an index or is
 * deserialized is added to a static list. getZeugnisvorlage searches that list by index, so
 * certificates can share one template. In a local XML file the parsed document, if there is one,
 * is written as a "document" child element and read back from it.
 */
package data.localdatabase;

import data.DataObject;

import document.MyDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import util.xml.XMLReader;
import util.xml.XMLWriter;

public class Zeugnisvorlage extends DataObject {

	private MyDocument document = null;

	private static ArrayList<Zeugnisvorlage> zeugnisvorlagen = new ArrayList<Zeugnisvorlage>();

	public static ArrayList<Zeugnisvorlage> getZeugnisVorlagen() {
		return zeugnisvorlagen;
	}

	@Override
	public void setIndex(Object index) {
		// The object is appended on every call, with no check for an entry already listed.
		zeugnisvorlagen.add(this);
		super.setIndex(index);
	}

	/**
	 * Returns the first listed template with an equal index, or null.
	 */
	public static Zeugnisvorlage getZeugnisvorlage(Object index) {
		for (Zeugnisvorlage zv : zeugnisvorlagen) {
			if (Objects.equals(zv.getIndex(), index))
				return zv;
		}
		return null;
	}

	@Override
	public void cleanbuffer() {
	}

	public void deserializeTemplate() throws ParserConfigurationException,
			SAXException, IOException {
		String vorlage = getStringValueNotNull("vorlage");
		// An empty template string leaves document null.
		if (!vorlage.isEmpty()) {
			Document doc = XMLReader.readString(vorlage);
			document = new MyDocument();
			Element root = XMLReader.root(doc);
			document.deSerialize(root);
		}
	}

	public MyDocument getZeugnisVorlage() {
		// If parsing fails, the error is printed and null is returned. Because document stays
		// null, the next call loads and parses again.
		if (document == null) {
			fetchData();
			try {
				deserializeTemplate();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return document;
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
	public DataObject getNewInstance() {
		return new Zeugnisvorlage();
	}

	@Override
	public void resolveXMLIndices() {
	}

	@Override
	protected void retrieveDataFromDatabase() {
		if (getDatabaseInterface() != null) {
			clear();
			getDatabaseInterface().getZeugnisvorlageData(getIndex(), this);
			setEmpty(false);
		}
	}

	@Override
	public void serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		serializeKeyValuePairs(element);
		if (document != null) {
			Element e = XMLWriter.addElement(
					"document", element);
			document.serialize(e);
		}
	}

	public String getXMLName() {
		return "zeugnisvorlage";
	}

	@Override
	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
		Element e = XMLReader.element(element,
				"document");
		if (e != null) {
			document = new MyDocument();
			document.deSerialize(e);
		}
		// Deserialized templates are listed as well, so getZeugnisvorlage finds them after a file
		// is loaded.
		zeugnisvorlagen.add(this);
	}
}
