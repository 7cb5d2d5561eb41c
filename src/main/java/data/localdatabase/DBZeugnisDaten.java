/*
 * Represents a certificate and the template it is based on. Loading fetches the certificate's
 * values and its template index from the database interface. It then reuses the Zeugnisvorlage
 * listed under that index, or creates a new one, so certificates with the same template index
 * share one object. In XML the template is stored as an index attribute and resolved by
 * resolveXMLIndices.
 */
package data.localdatabase;

import data.DataObject;

import document.MyDocument;

import java.util.ArrayList;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * The data object for a certificate (Zeugnis) in database.
 * 
 * Refers to the certificate template (Zeugnisvorlage) it is based on.
 */
public class DBZeugnisDaten extends DataObject {

	private Zeugnisvorlage zeugnisvorlage;
	private int zeugnisvorlageIndex;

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
		if (getDatabaseInterface() != null) {
			clear();
			getDatabaseInterface().getZeugnisData(getIndex(), this);
			Object index = getDatabaseInterface().getZeugnisvorlage(getIndex());
			zeugnisvorlage = Zeugnisvorlage.getZeugnisvorlage(index);
			// Calling setIndex on the new template adds it to the shared list, so a later
			// certificate with the same index finds it.
			if (zeugnisvorlage == null) {
				zeugnisvorlage = new Zeugnisvorlage();
				zeugnisvorlage.setIndex(index);
			}
			setEmpty(false);
		}
	}

	public MyDocument getZeugnisVorlage() {
		// Loading runs only while no template is attached.
		if (zeugnisvorlage == null)
			fetchData();
		return zeugnisvorlage.getZeugnisVorlage();
	}

	@Override
	public String toString() {
		return getStringValueNotNull("zeugnisart");
	}

	@Override
	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
		zeugnisvorlageIndex = XMLReader.elementIntegerAttribute(element,
				"p_zeugnisvorlageIndex");
	}

	@Override
	public DataObject getNewInstance() {
		return new DBZeugnisDaten();
	}

	@Override
	public void resolveXMLIndices() {
		zeugnisvorlage = (Zeugnisvorlage) getDeserializedObject(zeugnisvorlageIndex);
	}

	@Override
	public void serialize(Element parentElement) {
		fetchData();
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		serializeKeyValuePairs(element);
		XMLWriter.addAttributeInt(element, "p_zeugnisvorlageIndex",
				zeugnisvorlage.getXMLIndex());
	}

	public String getXMLName() {
		return "zeugnis";
	}

}
