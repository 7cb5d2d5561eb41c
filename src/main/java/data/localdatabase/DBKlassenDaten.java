/*
 * Represents one class record with its pupils, its Zeugnisse, its users and its school. Loading
 * fills the pupil and Zeugnis lists from the database interface once and reloads the class fields
 * into the table on each call, while the static buffer shared by all class records limits how many
 * stay loaded. For XML exchange it writes its fields plus comma lists of the linked records' XML
 * indices, and after reading it turns those indices back into objects.
 */
package data.localdatabase;

import data.DataObject;

import java.util.ArrayList;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

public class DBKlassenDaten extends DataObject {

	/**
	 * fetchData starts evicting once the buffer holds one less than this, so the list stays at 4
	 * entries or fewer.
	 */
	private static int MAXNUMBEROFBUFFEREDOBJECTS = 5;

	// Hier Liste der gespeicherten DBKlassenDaten-Objekte:
	private static ArrayList<DataObject> bufferedObjects = new ArrayList<DataObject>();

	private ArrayList<DBUserDaten> users = new ArrayList<DBUserDaten>();
	private String userXMLIndices;
	private DBSchulDaten schule;
	private int schulXMLIndex;
	private ArrayList<DBSchuelerDaten> schueler = new ArrayList<DBSchuelerDaten>();
	private String schuelerXMLIndices;
	private ArrayList<DBZeugnisDaten> zeugnisse = new ArrayList<DBZeugnisDaten>();
	private String zeugnisXMLIndices;

	/**
	 * The school may be null, as for factory instances during deserialization; resolveXMLIndices
	 * then sets it from the stored index.
	 */
	public DBKlassenDaten(DBSchulDaten schule) {
		this.schule = schule;
	}

	/**
	 * @return the users
	 */
	public ArrayList<DBUserDaten> getUsers() {
		// The load fills only pupils and Zeugnisse; this list comes from setUsers or
		// deserialization, yet each call still reloads the class fields.
		retrieveDataFromDatabase();
		return users;
	}

	/**
	 * @return the schule
	 */
	public DBSchulDaten getSchule() {
		return schule;
	}

	/**
	 * @return the schueler
	 */
	public ArrayList<DBSchuelerDaten> getSchueler() {
		retrieveDataFromDatabase();
		return schueler;
	}

	/**
	 * @return the zeugnisse
	 */
	public ArrayList<DBZeugnisDaten> getZeugnisse() {
		retrieveDataFromDatabase();
		return zeugnisse;
	}

	/**
	 * @param users
	 *            the users to set
	 */
	public void setUsers(ArrayList<DBUserDaten> users) {
		this.users = users;
	}

	/**
	 * @param schule
	 *            the schule to set
	 */
	public void setSchule(DBSchulDaten schule) {
		this.schule = schule;
	}

	@Override
	public void cleanbuffer() {
		// Calls cleanbuffer on each pupil, then drops the fields and marks the record unloaded;
		// the pupil and Zeugnis lists stay, so the next load does not query them again.
		for (DBSchuelerDaten schuelerData : schueler) {
			schuelerData.cleanbuffer();
		}
		clear();
		setEmpty(true);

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
		if (getDatabaseInterface() != null) {
			// Child lists are filled only while empty, so repeated loads add no duplicates; the
			// fields below are cleared and fetched afresh on every call.
			if (schueler.size() == 0) {
				ArrayList<Object> schuelerIndices = getDatabaseInterface()
						.getPupilIndices(getIndex());
				for (Object schuelerIndex : schuelerIndices) {
					DBSchuelerDaten schuelerData = new DBSchuelerDaten(this);
					schuelerData.setIndex(schuelerIndex);
					schueler.add(schuelerData);
				}
			}
			if (zeugnisse.size() == 0) {
				ArrayList<Object> zeugnisIndices = getDatabaseInterface()
						.getZeugnisIndices(getIndex());
				for (Object zeugnisIndex : zeugnisIndices) {
					DBZeugnisDaten zeugnisData = new DBZeugnisDaten();
					zeugnisData.setIndex(zeugnisIndex);
					zeugnisse.add(zeugnisData);
				}
			}
			clear();
			getDatabaseInterface().getClassData(getIndex(), this);
			setEmpty(false);
		}
	}

	@Override
	public String toString() {
		// Reading the name loads the record if it is unloaded; a missing name gives an empty
		// string.
		return this.getStringValueNotNull("name");
	}

	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
		// The schule attribute has no p_ prefix, so deserializeKeyValuePairs also stores it as a
		// String field named schule.
		schulXMLIndex = XMLReader.elementIntegerAttribute(element, "schule");
		userXMLIndices = XMLReader.attributeNotNull(element, "p_userXMLIndices");
		schuelerXMLIndices = XMLReader.attributeNotNull(element, "p_schuelerXMLIndices");
		zeugnisXMLIndices = XMLReader.attributeNotNull(element, "p_zeugnisXMLIndices");
	}

	public DataObject getNewInstance() {
		return new DBKlassenDaten(null);
	}

	public void resolveXMLIndices() {
		// Needs the registry filled by a full read, as the indices may name records from lists
		// read after this one.
		schule = (DBSchulDaten) getDeserializedObject(schulXMLIndex);

		users.clear();
		ArrayList<Integer> numbers = StringListToInt(userXMLIndices);
		for (Integer number : numbers) {
			users.add((DBUserDaten) DataObject.getDeserializedObject(number));
		}

		schueler.clear();
		numbers = StringListToInt(schuelerXMLIndices);
		for (Integer number : numbers) {
			schueler.add((DBSchuelerDaten) DataObject
					.getDeserializedObject(number));
		}

		zeugnisse.clear();
		numbers = StringListToInt(zeugnisXMLIndices);
		for (Integer number : numbers) {
			zeugnisse.add((DBZeugnisDaten) DataObject
					.getDeserializedObject(number));
		}

	}

	public void serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		// Also reloads the record through fetchData, which can evict another buffered class; the
		// school and all linked records need their XML indices assigned beforehand.
		serializeKeyValuePairs(element);
		XMLWriter.addAttributeInt(element, "schule", schule.getXMLIndex());

		// The lists are read from the fields directly, so writing them triggers no further load.
		StringBuffer indexBuffer = new StringBuffer();
		for (int i = 0; i < schueler.size(); i++) {
			indexBuffer.append(schueler.get(i).getXMLIndex());
			if (i < schueler.size() - 1)
				indexBuffer.append(',');
		}
		XMLWriter.addAttribute(element, "p_schuelerXMLIndices", indexBuffer
				.toString());

		indexBuffer = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			indexBuffer.append(users.get(i).getXMLIndex());
			if (i < users.size() - 1)
				indexBuffer.append(',');
		}
		XMLWriter
				.addAttribute(element, "p_userXMLIndices", indexBuffer
						.toString());

		indexBuffer = new StringBuffer();
		for (int i = 0; i < zeugnisse.size(); i++) {
			indexBuffer.append(zeugnisse.get(i).getXMLIndex());
			if (i < zeugnisse.size() - 1)
				indexBuffer.append(',');
		}
		XMLWriter.addAttribute(element, "p_zeugnisXMLIndices",
				indexBuffer.toString());
	}

	public String getXMLName() {
		return "klasse";
	}

}
