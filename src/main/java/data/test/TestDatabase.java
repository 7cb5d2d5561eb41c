/*
 * Serves the DatabaseInterface from in-memory test objects instead of a real store. Every "index"
 * handed out is the test data object itself, so each accessor casts it back to its concrete class
 * and delegates: data requests call getData on the object, and index lists come from the lists
 * held by users, schools and classes. The current user and school year are fixed values, and pupil
 * report records are created on demand.
 */
package data.test;

import data.DatabaseInterface;

import java.util.ArrayList;
import java.util.Hashtable;

public class TestDatabase implements DatabaseInterface {
	/**
	 * The class table must be built before the pupil table, because getSchueler adds pupils
	 * through getKlasse, which searches the class list without filling it and would return null;
	 * users and schools are created lazily by the calls that need them.
	 */
	public TestDatabase() {
		// initialize the database
		TestUserDaten.getUsers();
		TestSchulDaten.getSchulen();
		TestKlassenDaten.getKlassen();
		TestSchuelerDaten.getSchueler();
		TestZeugnisDaten.getZeugnisse();
	}

	public void getClassData(Object classIndex, Hashtable<String, Object> container) {
		((TestKlassenDaten)classIndex).getData(container);
	}

	/**
	 * Returns only those classes of the user that also belong to the given school; for example,
	 * the first user's classes are 4a, 3b and 8b, and for school "0234" only 8b is returned.
	 */
	public ArrayList<Object> getClassIndices(Object schoolIndex, Object userIndex) {
		return TestUserDaten.getKlassen((TestUserDaten)userIndex, (TestSchulDaten)schoolIndex);
	}

	public Object getCurrentUserIndex() {
		return TestUserDaten.getUser("petra");
	}

	public void getPupilData(Object pupilIndex, Hashtable<String, Object> container) {
		((TestSchuelerDaten)pupilIndex).getData(container);
	}

	public ArrayList<Object> getPupilIndices(Object classIndex) {
		return ((TestKlassenDaten)classIndex).getSchueler();
	}

	public void getSchoolData(Object schoolIndex, Hashtable<String, Object> container) {
		((TestSchulDaten)schoolIndex).getData(container);
	}

	public ArrayList<Object> getSchoolIndices(Object userIndex) {
		return ((TestUserDaten)userIndex).getSchulen();
	}

	/**
	 * Searches by report type and school year; a match is returned, so repeated calls with the
	 * same pair yield the same object. Without a match, a new record is appended to the pupil's
	 * list, and later calls then find it.
	 */
	public Object getSchuelerZeugnisIndex(Object pupilIndex, String zeugnisart, String schuljahr) {
		//search for an existing element
		for (Object schuelerZeugnis : ((TestSchuelerDaten)pupilIndex).getSchuelerZeugnisse()) {
			TestSchuelerZeugnisDaten sz = (TestSchuelerZeugnisDaten)schuelerZeugnis;
			if ((sz.getString("zeugnisart").compareTo(zeugnisart) == 0)
				&& (sz.getString("schuljahr").compareTo(schuljahr) == 0))
				return sz;
		}
		//not found, create a new one
		TestSchuelerZeugnisDaten zszd = new TestSchuelerZeugnisDaten(schuljahr,
				zeugnisart);
		((TestSchuelerDaten)pupilIndex).getSchuelerZeugnisse().add(zszd);
		return zszd;
	}

	public void getUserData(Object userIndex, Hashtable<String, Object> container) {
		((TestUserDaten)userIndex).getData(container);
	}

	/**
	 * Copies the user table into a new list, so callers can modify the result without touching the
	 * static table.
	 */
	public ArrayList<Object> getUserIndicesForDataFile() {
		ArrayList<Object> uidf = new ArrayList<Object>();
		for (TestUserDaten tud : TestUserDaten.getUsers())
			uidf.add(tud);
		return uidf;
	}

	public void getZeugnisData(Object zeugnisIndex, Hashtable<String, Object> container) {
		((TestZeugnisDaten)zeugnisIndex).getData(container);
	}

	public ArrayList<Object> getZeugnisIndices(Object classIndex) {
		return ((TestKlassenDaten)classIndex).getZeugnisse();
	}

	public String getCurrentSchoolyear() {
		return "2008/09";
	}

	public void getSchuelerZeugnisData(Object schuelerZeugnisIndex,
			Hashtable<String, Object> container) {
		((TestSchuelerZeugnisDaten)schuelerZeugnisIndex).getData(
				container);
	}

	public Object getZeugnisvorlage(Object zeugnisIndex) {
		return ((TestZeugnisDaten)zeugnisIndex).getTestZeugnisVorlage();
	}

	public void getZeugnisvorlageData(Object zeugnisvorlageIndex,
			Hashtable<String, Object> container) {
		((TestZeugnisVorlage)zeugnisvorlageIndex).getData(container);
	}

}
