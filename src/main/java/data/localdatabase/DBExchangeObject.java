/*
 * Acts as the root of the record tree: it gathers users and the schools linked to them from the
 * database interface, and writes or reads the whole tree as one XML element. serialize numbers
 * every reachable record with an XML index, then writes each kind of record into its own flat list
 * element, with links stored as those indices. deserialize sizes the shared registry from the
 * stored maximum index, reads all lists, resolves the indices into object links and releases the
 * registry. The root holds no buffer, so fetchData never evicts it.
 */
package data.localdatabase;

import data.DataObject;

import java.util.ArrayList;
import java.util.Objects;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

public class DBExchangeObject extends DataObject {

	private DBUserDaten currentlyLoggedInUser;
	private String databasePassword;
	private ArrayList<DBSchulDaten> schulen = new ArrayList<DBSchulDaten>();
	/**
	 * These comma lists of XML indices are kept from deserialize until resolveXMLIndices turns
	 * them into objects.
	 */
	private String schulXMLIndices;
	private ArrayList<DBUserDaten> users = new ArrayList<DBUserDaten>();
	private String userXMLIndices;
	private String currentSchoolyear=null;

	/**
	 * @return the schuljahr
	 */
	public String getSchuljahr() {
		// Asks the interface once and caches the answer; without an interface a fixed default is
		// used, and a value set by deserialize is not replaced.
		if (currentSchoolyear==null&&getDatabaseInterface() != null) {
			currentSchoolyear = getDatabaseInterface().getCurrentSchoolyear();
		}else if (currentSchoolyear==null){
			currentSchoolyear = "2008/09";
		}
		return currentSchoolyear;
	}

	/**
	 * @return the currentlyLoggedInUser
	 */
	public DBUserDaten getCurrentlyLoggedInUser() {
		// Runs the full load on every call, which first creates the current user from
		// getCurrentUserIndex when none is set.
		retrieveDataFromDatabase();
		return currentlyLoggedInUser;
	}

	/**
	 * @param currentlyLoggedInUser
	 *            the currentlyLoggedInUser to set
	 */
	public void setCurrentlyLoggedInUser(DBUserDaten currentlyLoggedInUser) {
		this.currentlyLoggedInUser = currentlyLoggedInUser;
	}

	/**
	 * @return the databasePassword
	 */
	public String getDatabasePassword() {
		retrieveDataFromDatabase();
		return databasePassword;
	}

	/**
	 * @param databasePassword
	 *            the databasePassword to set
	 */
	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}

	/**
	 * contains compares by identity, so only the same user object as in a school's list matches,
	 * not another record with an equal index.
	 */
	public ArrayList<DBSchulDaten> getSchulen(DBUserDaten user) {
		retrieveDataFromDatabase();
		ArrayList<DBSchulDaten> userSchulen = new ArrayList<DBSchulDaten>();
		for (DBSchulDaten schule : schulen) {
			if (schule.getUsers().contains(user)) {
				userSchulen.add(schule);
			}
		}
		return userSchulen;
	}

	@Override
	public void cleanbuffer() {

	}

	/**
	 * A null buffer list makes fetchData skip eviction entirely, so the root is never cleaned and
	 * its limit is never consulted.
	 */
	@Override
	protected ArrayList<DataObject> getBufferedObjects() {
		return null;
	}

	@Override
	protected int getMaxBufferedObjects() {
		return 0;
	}

	@Override
	/**
	 * initialisiert den gesamten Datenbaum
	 */
	protected void retrieveDataFromDatabase() {
		retrieveDataFromDatabaseHelper(false);
	}

	/**
	 * Repeated calls add no duplicates: users are matched by index through findUser, schools by
	 * index with Objects.equals, and a user is linked to a school only if that exact object is not
	 * yet listed.
	 */
	public void retrieveDataFromDatabaseHelper(
			boolean dataForSeveralUsers) {
		if (getDatabaseInterface() != null) {
			if (currentlyLoggedInUser == null) {
				currentlyLoggedInUser = new DBUserDaten();
				currentlyLoggedInUser.setIndex(getDatabaseInterface()
						.getCurrentUserIndex());
			}

			// Serialization passes true so every user listed for the data file is included, not
			// only the logged-in one.
			if (dataForSeveralUsers) {
				ArrayList<Object> userIndices = getDatabaseInterface()
						.getUserIndicesForDataFile();
				for (Object userIndex : userIndices) {
					// Falls der User noch nicht vorhanden ist...
					if (findUser(userIndex) == null) {
						// Erzeuge den User:
						DBUserDaten userData = new DBUserDaten();
						userData.setIndex(userIndex);
						// Füge zu users hinzu:
						users.add(userData);
					}

				}
			}

			if (currentlyLoggedInUser != null
					&& findUser(currentlyLoggedInUser.getIndex()) == null) {
				users.add(currentlyLoggedInUser);
			}

			for (DBUserDaten userData : users) {
				// Alle Schulen bestimmen:
				ArrayList<Object> schulindices = getDatabaseInterface()
						.getSchoolIndices(userData.getIndex());
				DBSchulDaten schulData_z = null;
				for (Object schulIndex : schulindices) {
					// Gucke, ob die Schule schon vorhanden ist:
					boolean exists = false;
					for (DBSchulDaten schulData : schulen) {
						if (Objects.equals(schulData.getIndex(), schulIndex)) {
							exists = true;
							schulData_z = schulData;
							break;
						}
					}
					// Erzeuge sie falls sie nicht vorhanden ist:
					if (!exists) {
						schulData_z = new DBSchulDaten(this);
						schulData_z.setIndex(schulIndex);
						schulen.add(schulData_z);
					}

					if (!schulData_z.getUsers().contains(userData))
						schulData_z.getUsers().add(userData);
				}
				setEmpty(false);
			}
		}
	}

	private DBUserDaten findUser(Object index) {
		for (DBUserDaten user : users) {
			if (Objects.equals(user.getIndex(), index))
				return user;
		}
		return null;
	}

	@Override
	public void deserialize(Element element) {
		currentSchoolyear = XMLReader.attribute(element, "p_currentSchoolyear");
		schulXMLIndices = XMLReader.attributeNotNull(element, "p_schulXMLIndices");
		userXMLIndices = XMLReader.attributeNotNull(element, "p_userXMLIndices");
		// A missing maximum gives 0, so the registry has only slot 0; a stored maximum of 7 gives
		// slots 0 to 7.
		Integer maxXMLIndexI = XMLReader.elementIntegerAttribute(element, "p_maxXMLIndex");
		int maxXMLIndex = 0;
		if (maxXMLIndexI != null)
			maxXMLIndex = maxXMLIndexI;
		DataObject.prepareArrayForDeserializedObjects(maxXMLIndex + 1);
		// Registers the root under its own p_XMLIndex, which serialize leaves at the default 0
		// while it numbers the other records from 1.
		deserializeKeyValuePairs(element);
		Element schulenElement = XMLReader.element(element, "schulliste");
		Element userElement = XMLReader.element(element, "userliste");
		Element klassenElement = XMLReader.element(element, "klassenliste");
		Element schuelerElement = XMLReader.element(element, "schuelerliste");
		Element schuelerZeugnisElement = XMLReader.element(element,
				"schuelerZeugnisse");
		Element zeugnisElement = XMLReader.element(element, "zeugnisListe");
		Element zeugnisvorlageElement = XMLReader.element(element,
				"zeugnisVorlagen");

		// Each throwaway instance only creates and reads the records of its list; parents are
		// passed as null or this, and links are set later by resolveXMLIndices.
		new DBSchulDaten(this).deserializeListOfDataObjects(schulenElement);
		new DBUserDaten().deserializeListOfDataObjects(userElement);
		new DBKlassenDaten(null)
				.deserializeListOfDataObjects(klassenElement);
		new DBSchuelerDaten(null).deserializeListOfDataObjects(schuelerElement);
		new DBSchuelerZeugnisDaten(null, null)
				.deserializeListOfDataObjects(schuelerZeugnisElement);
		new DBZeugnisDaten().deserializeListOfDataObjects(zeugnisElement);
		Zeugnisvorlage.getZeugnisVorlagen().clear();
		new Zeugnisvorlage().deserializeListOfDataObjects(zeugnisvorlageElement);

		// Resolution must follow all list reads, since any record may point to one read in a later
		// list, and the registry is dropped only afterwards.
		DataObject.resolveAllXMLIndices();
		DataObject.deleteArrayForDeserializedObjects();
		// The first restored user becomes the logged-in one; with no users the field keeps its
		// previous value.
		if (users.size() > 0) {
			currentlyLoggedInUser = users.get(0);
		}
	}

	@Override
	public void serialize(Element parentElement) {
		retrieveDataFromDatabaseHelper(true);
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		XMLWriter.addAttribute(element, "p_currentSchoolyear", getSchuljahr());
		serializeKeyValuePairs(element);
		// Erzeuge für jedes Daten-Objekt einen Index!
		setIndex(0);
		// Numbers records depth first from 1: a school, each of its classes, that class's pupils
		// each followed by their Zeugnisse, then the class's Zeugnisse; users and Zeugnisvorlage
		// records come last. One school with one class, two pupils with one Zeugnis each and one
		// class Zeugnis gives school 1, class 2, pupil 3, Zeugnis 4, pupil 5, Zeugnis 6, class
		// Zeugnis 7, first user 8.
		int index = 1;
		for (DBSchulDaten schule : schulen) {
			schule.setXMLIndex(index++);
			for (DBKlassenDaten klasse : schule.getClasses()) {
				klasse.setXMLIndex(index++);
				for (DBSchuelerDaten schueler : klasse.getSchueler()) {
					schueler.setXMLIndex(index++);
					for (DBSchuelerZeugnisDaten schuelerZeugnis : schueler
							.getZeugnisse()) {
						schuelerZeugnis.setXMLIndex(index++);
					}
				}
				for (DBZeugnisDaten zeugnis : klasse.getZeugnisse()) {
					zeugnis.setXMLIndex(index++);
					zeugnis.getZeugnisVorlage();// Alle Zeugnisvorlagen holen,
												// damit sie gespeichert werden
												// können.
				}
			}
		}
		for (DBUserDaten user : users) {
			user.setXMLIndex(index++);
		}

		ArrayList<Zeugnisvorlage> zeugnisvorlagen = Zeugnisvorlage
				.getZeugnisVorlagen();
		for (Zeugnisvorlage zeugnisvorlage : zeugnisvorlagen) {
			zeugnisvorlage.setXMLIndex(index++);
		}

		// index has moved one past the last number assigned, so this is the highest index;
		// deserialize allocates one slot more.
		int maxIndex = index - 1;
		XMLWriter.addAttributeInt(element, "p_maxXMLIndex", maxIndex);

		// Schools and users are listed as comma-separated indices such as "1,9", which
		// StringListToInt reads back.
		StringBuffer indexBuffer = new StringBuffer();
		for (int i = 0; i < schulen.size(); i++) {
			indexBuffer.append(schulen.get(i).getXMLIndex());
			if (i < schulen.size() - 1)
				indexBuffer.append(',');
		}
		XMLWriter.addAttribute(element, "p_schulXMLIndices", indexBuffer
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

		// All container elements exist before any record is written; their order in the document
		// does not matter, as links are resolved only after every list is read.
		Element schulenElement = XMLWriter.addElement("schulliste", element);
		Element userElement = XMLWriter.addElement("userliste", element);
		Element klassenElement = XMLWriter.addElement("klassenliste", element);
		Element schuelerElement = XMLWriter.addElement("schuelerliste", element);
		Element schuelerZeugnisElement = XMLWriter.addElement(
				"schuelerZeugnisse", element);
		Element zeugnisElement = XMLWriter.addElement("zeugnisListe", element);
		Element zeugnisVorlageElement = XMLWriter.addElement("zeugnisVorlagen", element);

		for (DBSchulDaten schule : schulen) {
			schule.serialize(schulenElement);
			for (DBKlassenDaten klasse : schule.getClasses()) {
				klasse.serialize(klassenElement);
				for (DBSchuelerDaten schueler : klasse.getSchueler()) {
					schueler.serialize(schuelerElement);
					for (DBSchuelerZeugnisDaten schuelerZeugnis : schueler
							.getZeugnisse()) {
						schuelerZeugnis.serialize(schuelerZeugnisElement);
					}
				}
				for (DBZeugnisDaten zeugnis : klasse.getZeugnisse()) {
					zeugnis.serialize(zeugnisElement);
				}
			}
		}
		for (DBUserDaten user : users) {
			user.serialize(userElement);
		}

		for (Zeugnisvorlage zeugnisvorlage : zeugnisvorlagen) {
			zeugnisvorlage.serialize(zeugnisVorlageElement);
		}
	}

	public static String getXMLName() {
		return "Exchange";
	}

	@Override
	public DataObject getNewInstance() {
		return new DBExchangeObject();
	}

	@Override
	public void resolveXMLIndices() {
		// Replaces the lists with registry lookups; an index that names a record of another type
		// fails the cast.
		schulen.clear();
		ArrayList<Integer> numbers = StringListToInt(schulXMLIndices);
		for (Integer number : numbers) {
			schulen.add((DBSchulDaten) DataObject.getDeserializedObject(number));
		}
		users.clear();
		numbers = StringListToInt(userXMLIndices);
		for (Integer number : numbers) {
			users.add((DBUserDaten) DataObject.getDeserializedObject(number));
		}
	}

}
