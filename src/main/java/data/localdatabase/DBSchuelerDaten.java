package data.localdatabase;

import data.DataObject;

import java.util.ArrayList;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * The data object for a pupil (child) in database.
 * 
 * Pupil data means, the specification who is the pupil (name, ...)
 */
public class DBSchuelerDaten extends DataObject {
	/**
	 * All pupil objects share this static buffer, capped at 5 through getMaxBufferedObjects.
	 */
	private static int MAXNUMBEROFBUFFEREDOBJECTS = 5;
	private static ArrayList<DataObject> bufferedObjects = new ArrayList<DataObject>();

	private DBKlassenDaten klasse;
	private int klasseXMLIndex;
	private ArrayList<DBSchuelerZeugnisDaten> zeugnisse = new ArrayList<DBSchuelerZeugnisDaten>();
	private String zeugnisXMLIndices;

	public DBSchuelerDaten(DBKlassenDaten klasse) {
		this.klasse = klasse;
	}

	public DBKlassenDaten getKlasse() {
		return klasse;
	}

	public ArrayList<DBSchuelerZeugnisDaten> getZeugnisse() {
		fetchData();
		return zeugnisse;
	}

	/**
	 * Returns this pupil's record for the given certificate, matched by object identity. If none
	 * exists, a new one is created and added to the list. With a database interface it gets the
	 * index stored for this pupil, the certificate's "zeugnisart" and the current school year; otherwise
	 * it has no index.
	 */
	public DBSchuelerZeugnisDaten getSchuelerZeugnis(DBZeugnisDaten zeugnis) {
		for (DBSchuelerZeugnisDaten z : getZeugnisse()) {
			if (z.getZeugnis() == zeugnis)
				return z;
		}
		DBSchuelerZeugnisDaten sz = new DBSchuelerZeugnisDaten(this, zeugnis);
		if (getDatabaseInterface() != null) {
			Object index = getDatabaseInterface().getSchuelerZeugnisIndex(
					getIndex(),
					zeugnis.getStringValueNotNull("zeugnisart"),
					getDatabaseInterface().getCurrentSchoolyear());
			sz.setIndex(index);
		}
		zeugnisse.add(sz);
		return sz;
	}

	/**
	 * Keeps only name, vorname and geschlecht, so these stay readable after the rest is dropped.
	 */
	@Override
	public void cleanbuffer() {
		String name, vorname, geschlecht;
		name = getStringValueNotNull("name");
		vorname = getStringValueNotNull("vorname");
		geschlecht = getStringValueNotNull("geschlecht");
		clear();
		put("name", name);
		put("vorname", vorname);
		put("geschlecht", geschlecht);
	}

	@Override
	protected ArrayList<DataObject> getBufferedObjects() {
		return bufferedObjects;
	}

	@Override
	protected int getMaxBufferedObjects() {
		return MAXNUMBEROFBUFFEREDOBJECTS;
	}

	@Override
	protected void retrieveDataFromDatabase() {
		if (this.getDatabaseInterface() != null) {
			clear();
			getDatabaseInterface().getPupilData(getIndex(), this);
			setEmpty(false);
		}
	}

	@Override
	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
		klasseXMLIndex = XMLReader.elementIntegerAttribute(element,
				"klasse");
		zeugnisXMLIndices = XMLReader.attributeNotNull(element,
				"p_zeugnisseXMLIndices");
	}

	@Override
	public DataObject getNewInstance() {
		return new DBSchuelerDaten(null);
	}

	/**
	 * Must run after every object has been deserialized, since references are looked up by XML
	 * index. The list order follows the stored string, e.g. "3,7" gives records 3 then 7.
	 */
	@Override
	public void resolveXMLIndices() {
		klasse = (DBKlassenDaten) getDeserializedObject(klasseXMLIndex);
		zeugnisse.clear();
		ArrayList<Integer> indices = StringListToInt(zeugnisXMLIndices);
		for (Integer i : indices) {
			zeugnisse.add((DBSchuelerZeugnisDaten) getDeserializedObject(i));
		}
	}

	@Override
	public void serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		serializeKeyValuePairs(element);
		// Requires klasse to be set.
		XMLWriter.addAttributeInt(element, "klasse",
				klasse.getXMLIndex());
		// Comma-joined with no trailing comma, e.g. records with XML indices 2, 5, 9 give "2,5,9".
		// No records gives an empty attribute.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < zeugnisse.size(); i++) {
			buffer.append(zeugnisse.get(i).getXMLIndex());
			if (i < zeugnisse.size() - 1)
				buffer.append(',');
		}
		XMLWriter.addAttribute(element, "p_zeugnisseXMLIndices",
				buffer.toString());
	}

	public String getXMLName() {
		return "schueler";
	}
}
