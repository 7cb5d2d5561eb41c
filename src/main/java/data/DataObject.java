/*
 * Provides the common base for lazily loaded records: each record is a Hashtable of field values
 * that is filled from the shared static DatabaseInterface on first access, and subclasses supply
 * the actual loading plus a static buffer list that caps how many records of their kind stay
 * loaded. fetchData keeps that buffer, evicting the record with the highest age through
 * cleanbuffer before calling retrieveDataFromDatabase. For XML exchange, records write their
 * fields as attributes plus a reserved p_XMLIndex, and reading them back registers each record in
 * a static array under that index so links between records can be resolved once all are read. A
 * load must run prepareArrayForDeserializedObjects, the deserialize calls, resolveAllXMLIndices
 * and deleteArrayForDeserializedObjects in that order.
 */
package data;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import util.xml.XMLReader;
import util.xml.XMLWriter;

public abstract class DataObject extends Hashtable<String, Object> {

	/**
	 * Slot n holds the record read with XML index n; the array exists only between
	 * prepareArrayForDeserializedObjects and deleteArrayForDeserializedObjects and is shared by
	 * every subclass, so only one load can run at a time.
	 */
	static private DataObject[] deserializedObjectsInIndexOrder;

	// Die Index-Nummer, unter der das serialisierte Objekt abgespeichert wurde:
	int XMLIndex;

	/**
	 * Eviction rank in the subclass buffer: fetchData resets it to 0 and evicts the buffered
	 * record whose age is highest.
	 */
	int age = 0;

	protected Object index;

	/**
	 * Shared by all records; while it is null, no getter and no fetchData call loads anything.
	 */
	private static DatabaseInterface databaseInterface = null;

	private boolean empty = true;

	public static DatabaseInterface getDatabaseInterface() {
		return databaseInterface;
	}

	public static void setDatabaseInterface(DatabaseInterface databaseInterface) {
		DataObject.databaseInterface = databaseInterface;
	}

	/**
	 * Records are told apart by object, not by content: lists of users, schools or classes are
	 * searched with contains, and two records not yet loaded are both empty.
	 */
	@Override
	public boolean equals(Object o) {
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	public void storeValue(String key, Object value) {
		this.put(key, value);
	}

	/**
	 * Loads only when the key is missing and the record is still unloaded; a key that is still
	 * missing after the load yields null.
	 */
	public Object getValue(String key) {
		Object value = this.get(key); // Objekt zu key holen
		if (value == null) {
			if (empty) {
				if (databaseInterface != null) {
					fetchData();
					// Hole noch mal den Wert!
					value = this.get(key);
				}
			}
		}
		return value;
	}

	/**
	 * Unlike getValue, this loads whenever the record is unloaded, even if the key is already
	 * present; a missing or non-String value gives an empty string.
	 */
	public String getStringValueNotNull(String key) {
		if (empty) {
			if (databaseInterface != null) {
				fetchData();
			}
		}
		Object o = this.get(key);
		if (o == null || !(o instanceof String)) {
			return "";
		}
		return (String) o;

	}

	/**
	 * A missing or non-list value gives a new list that is not stored, so adding to it leaves the
	 * record unchanged; otherwise the stored list itself is returned.
	 */
	public ArrayList<Object> getObjectListNotNull(String key) {
		if (empty) {
			if (databaseInterface != null) {
				fetchData();
			}
		}
		Object o = this.get(key);
		if (o == null || !(o instanceof ArrayList<?>)) {
			return new ArrayList<Object>();
		}
		return (ArrayList<Object>) o;
	}

	/**
	 * Means not yet loaded rather than no entries: a loaded record with an empty table reports
	 * false.
	 */
	@Override
	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	protected void fetchData() {
		if (getDatabaseInterface() != null) {
			ArrayList<DataObject> bufferedObjects = getBufferedObjects();
			if (bufferedObjects != null) {
				// With a maximum of 5, a buffer already holding 4 records triggers eviction, so
				// fetchData never grows the list beyond 4 entries; on equal ages the earliest
				// position is chosen.
				if (bufferedObjects.size() >= getMaxBufferedObjects() - 1) {
					// Finde ältestes Objekt:
					int maxAge = bufferedObjects.get(0).age;
					int indexOfOldestObject = 0;
					for (int i = 1; i < bufferedObjects.size(); i++) {
						int objectAge = bufferedObjects.get(i).age;
						if (objectAge > maxAge) {
							indexOfOldestObject = i;
							maxAge = objectAge;
						}
					}
					// Entferne ältestes Objekt:
					bufferedObjects.get(indexOfOldestObject).cleanbuffer();
					// Ersetze Eintrag durch this:
					bufferedObjects.set(indexOfOldestObject, this);
				} else {
					// Füge einfach this hinzu:
					bufferedObjects.add(this);
				}
			}

			// Setze Alter auf 0:
			age = 0;
			// Hole die Daten.
			retrieveDataFromDatabase();
		}
	}

	/**
	 * Holt alle Daten des Objekts. Zum Beispiel alle Zeugnisdaten.
	 */
	protected abstract void retrieveDataFromDatabase();

	abstract public void cleanbuffer();

	public Object getIndex() {

		return index;
	}

	public void setIndex(Object index) {
		this.index = index;
	}

	protected abstract ArrayList<DataObject> getBufferedObjects();

	protected abstract int getMaxBufferedObjects();

	/**
	 * Speichert alle key-Value-Pairs als Attribute im Element
	 * 
	 * @param element
	 */
	protected void serializeKeyValuePairs(Element element) {
		// The record is loaded again before writing, and every value is written through toString,
		// so deserializeKeyValuePairs brings each value back as a String.
		fetchData();
		Set<Map.Entry<String, Object>> set = this.entrySet();
		for (Map.Entry<String, Object> entry : set) {
			XMLWriter.addAttribute(element, entry.getKey(), entry.getValue()
					.toString());
		}
		// The XML index must already be assigned, since deserialization registers the record under
		// this number.
		XMLWriter.addAttributeInt(element, "p_XMLIndex", this.getXMLIndex());
	}

	public abstract void serialize(Element element);

	public abstract void deserialize(Element element);

	protected void deserializeKeyValuePairs(Element element) {
		NamedNodeMap atts = element.getAttributes();
		for (int i = 0; i < atts.getLength(); i++) {
			Node attNode = atts.item(i);
			String key = attNode.getNodeName();
			// Attributes starting with p_ are bookkeeping, not fields; only p_XMLIndex is handled
			// here and the others are left to the subclass.
			if (!key.startsWith("p_")) {
				String value = attNode.getTextContent();
				storeValue(key, value);
			} else if (key.compareTo("p_XMLIndex") == 0) {
				setXMLIndex(Integer.parseInt(attNode.getTextContent()));
				DataObject.registerDeserializedObject(this, getXMLIndex());
			}

		}
	}

	public int getXMLIndex() {
		return XMLIndex;
	}

	public void setXMLIndex(int index) {
		this.XMLIndex = index;
	}

	static public void prepareArrayForDeserializedObjects(int size) {
		deserializedObjectsInIndexOrder = new DataObject[size];
	}

	static public void registerDeserializedObject(DataObject dataObject,
			int index) {
		deserializedObjectsInIndexOrder[index] = dataObject;
	}

	static public DataObject getDeserializedObject(int index) {
		return deserializedObjectsInIndexOrder[index];
	}

	static public void deleteArrayForDeserializedObjects() {
		deserializedObjectsInIndexOrder = null;
	}

	public abstract DataObject getNewInstance();

	public abstract void resolveXMLIndices();

	/**
	 * The receiver serves only as a factory through getNewInstance; the records it creates are not
	 * collected here.
	 */
	public void deserializeListOfDataObjects(Element element) {
		List<Element> elements = XMLReader.elements(element);
		for (Element childElement : elements) {
			// Erzeuge neuen Wert
			DataObject dobj = getNewInstance();
			dobj.deserialize(childElement);
		}
	}

	static public void resolveAllXMLIndices() {
		// Runs after every list has been read, so a record may point to one read later; it relies
		// on every slot of the array being filled.
		for (DataObject dataObject : DataObject.deserializedObjectsInIndexOrder) {
			dataObject.resolveXMLIndices();
		}

	}

	/**
	 * Splits a comma list of integers, e.g. "3,7,12" gives [3, 7, 12]; an empty string gives an
	 * empty list, and a piece that is not an integer throws NumberFormatException.
	 */
	protected ArrayList<Integer> StringListToInt(String list) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		int start = 0;
		for (int i = 0; i <= list.length(); i++) {
			if (i == list.length() || list.charAt(i) == ',') {
				if (i > 0) {
					String substring = list.substring(start, i);
					int integer = Integer.parseInt(substring);
					result.add(integer);
					start = i + 1;
				}

			}
		}
		return result;
	}
}
