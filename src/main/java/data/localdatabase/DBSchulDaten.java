/*
 * Represents a school whose own values come from the database interface, along with its classes
 * and users. Loading walks the known users, asks the database for each user's class indices, and
 * builds or reuses DBKlassenDaten so that each class lists its users. getClasses(user) then
 * filters on that membership. In a local XML file the exchange object, classes and users are
 * written as XML index attributes, which resolveXMLIndices turns back into references.
 */
package data.localdatabase;

import data.DataObject;

import java.util.ArrayList;
import java.util.Objects;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * The data object for a school in database.
 * 
 * School data means, the specification which school is specified. 
 * School data refers to its exchange object.
 * School data includes the classes and users of the school.
 */
public class DBSchulDaten extends DataObject {
	private DBExchangeObject exchangeObject;
	private int exchangeObjectXMLIndex;
	private ArrayList<DBKlassenDaten> classes = new ArrayList<DBKlassenDaten>();

	private String classXMLIndices;
	/**
	 * This list drives class loading: only users already in it get their classes looked up.
	 */
	private ArrayList<DBUserDaten> users = new ArrayList<DBUserDaten>();
	private String userXMLIndices;

	public DBSchulDaten(DBExchangeObject exchangeObject) {
		this.exchangeObject = exchangeObject;
	}

	public ArrayList<DBUserDaten> getUsers() {
		// Every call reloads the school when there is a database interface, so the membership is
		// refreshed before the list is returned.
		retrieveDataFromDatabase();
		return users;
	}

	public DBExchangeObject getExchangeObject() {
		return exchangeObject;
	}

	public void setExchangeObject(DBExchangeObject exchangeObject) {
		this.exchangeObject = exchangeObject;
	}

	public ArrayList<DBKlassenDaten> getClasses(DBUserDaten user) {
		retrieveDataFromDatabase();
		ArrayList<DBKlassenDaten> userKlassen = new ArrayList<DBKlassenDaten>();
		// The result is a new list of the classes whose user list contains the user. For example,
		// with class A holding u1 and u2 and class B holding u2, getClasses(u1) returns [A].
		for (DBKlassenDaten klasse : classes) {
			if (klasse.getUsers().contains(user))
				userKlassen.add(klasse);
		}
		return userKlassen;
	}

	/**
	 * Returns the live list without loading first.
	 */
	public ArrayList<DBKlassenDaten> getClasses() {
		return classes;
	}

	@Override
	public void cleanbuffer() {

	}

	@Override
	protected ArrayList<DataObject> getBufferedObjects() {
		return null;
	}

	@Override
	protected int getMaxBufferedObjects() {
		return 0;
	}

	/**
	 * For each user, the class indices are fetched, one DBKlassenDaten is made per index not seen
	 * yet, and the user is added to it once. Users added to the school later thus get their
	 * classes on the next call. The school's own values are reloaded on every call.
	 */
	@Override
	protected void retrieveDataFromDatabase() {
		if (getDatabaseInterface() != null) {
				for (DBUserDaten u : users) {
					ArrayList<Object> sids = getDatabaseInterface()
							.getClassIndices(getIndex(), u.getIndex());
					DBKlassenDaten currentClass = null;
					for (Object k : sids) {
						// lookup klasse
						boolean exists = false;
						for (DBKlassenDaten klasse : classes) {
							// Objects.equals lets a null index match only another null index.
							if (Objects.equals(klasse.getIndex(), k)) {
								exists = true;
								currentClass = klasse;
								break;
							}
						}
						if (!exists) {
							currentClass = new DBKlassenDaten(this);
							currentClass.setIndex(k);
							classes.add(currentClass);
						}
						// This check keeps a user from appearing twice in a class when loading
						// runs again.
						if (!currentClass.getUsers().contains(u))
							currentClass.getUsers().add(u);
					}
				}
			clear();
			getDatabaseInterface().getSchoolData(getIndex(), this);
			setEmpty(false);
		}
	}

	@Override
	public String toString() {
		return getStringValueNotNull("name");
	}

	@Override
	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
		exchangeObjectXMLIndex = XMLReader.elementIntegerAttribute(element,
				"p_exchangeObjectIndex");
		classXMLIndices = XMLReader.attributeNotNull(element,
				"p_klassenXMLIndices");
		userXMLIndices = XMLReader.attributeNotNull(element,
				"p_userXMLIndices");
	}

	@Override
	public DataObject getNewInstance() {
		return new DBSchulDaten(null);
	}

	@Override
	public void resolveXMLIndices() {
		exchangeObject = (DBExchangeObject) getDeserializedObject(exchangeObjectXMLIndex);
		classes.clear();
		ArrayList<Integer> indices = StringListToInt(classXMLIndices);
		for (Integer i : indices) {
			classes.add((DBKlassenDaten) getDeserializedObject(i));
		}
		users.clear();
		indices = StringListToInt(userXMLIndices);
		for (Integer i : indices) {
			users.add((DBUserDaten) getDeserializedObject(i));
		}
	}

	@Override
	public void serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		serializeKeyValuePairs(element);
		// exchangeObject must be set here; getNewInstance creates a school without one, and
		// resolveXMLIndices fills it in.
		XMLWriter.addAttributeInt(element, "p_exchangeObjectIndex",
				exchangeObject.getXMLIndex());

		StringBuffer buffer = new StringBuffer();
		// Indices are joined with commas, so classes with XML indices 3 and 7 give "3,7", and an
		// empty list gives an empty string.
		for (int i = 0; i < classes.size(); i++) {
			buffer.append(classes.get(i).getXMLIndex());
			if (i < classes.size() - 1)
				buffer.append(',');
		}
		XMLWriter.addAttribute(element, "p_klassenXMLIndices",
				buffer.toString());

		buffer = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			buffer.append(users.get(i).getXMLIndex());
			if (i < users.size() - 1)
				buffer.append(',');
		}
		XMLWriter.addAttribute(element, "p_userXMLIndices",
				buffer.toString());
	}

	public String getXMLName() {
		return "schule";
	}
}
