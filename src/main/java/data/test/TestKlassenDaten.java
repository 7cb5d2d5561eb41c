/*
 * Test class record holding its pupils and report templates in two lists, alongside key/value
 * fields for name, grade and class teacher. The static table is filled on the first getKlassen
 * call, which also links each class to its users and its school. Pupils are added later by
 * TestSchuelerDaten.
 */
package data.test;

import java.util.ArrayList;

public class TestKlassenDaten extends TestDataObject {
	private ArrayList<Object> schueler;
	private ArrayList<Object> zeugnisse;
	
	public TestKlassenDaten(String name, String jahrgangsstufe,
			String klassleitername, String klassleitervorname, String klassleiterdienstgrad, String klassleitergeschlecht) {
		super();
		schueler = new ArrayList<Object>();
		zeugnisse = new ArrayList<Object>();
		this.put("name", name);
		this.put("jahrgangsstufe", jahrgangsstufe);
		this.put("klassleiterName", klassleitername);
		this.put("klassleiterVorname", klassleitervorname);
		this.put("klassleiterDienstgrad", klassleiterdienstgrad);
		this.put("klassleiterGeschlecht", klassleitergeschlecht);
		}
	
	/**
	 * Overwrites the teacher's first name, name and rank set by the constructor; the stored gender
	 * of the class teacher is left unchanged.
	 */
	public void setzeKlassenleiter(String vorname, String name, String dienstgrad) {
		this.put("klassleiterVorname", vorname);
		this.put("klassleiterName", name);
		this.put("klassleiterDienstgrad", dienstgrad);
	}

	private static ArrayList<TestKlassenDaten> klassen = new ArrayList<TestKlassenDaten>();

	/**
	 * Builds the three classes only while the table is empty, so later calls return the same list.
	 * Class 8b goes to school "0234" but is also added to the first user's classes;
	 * getKlassen(user, schule) filters it out when that user's classes are listed for school
	 * "1234".
	 */
	public static ArrayList<TestKlassenDaten> getKlassen() {
		if (klassen.size() == 0) {
			TestKlassenDaten kl_4a = new TestKlassenDaten("4a", "4", "Honey", "Lucia", "Lin", "w");
			kl_4a.setzeKlassenleiter("Julia", "Honey", "Lin");
			kl_4a.getZeugnisse().add(TestZeugnisDaten.getZeugnis("vs", "4", "Jahreszeugnis"));
			klassen.add(kl_4a);
			TestUserDaten.getUser("petra").getKlassen().add(kl_4a);
			TestSchulDaten.getSchule("1234").getKlassen().add(kl_4a);
			TestKlassenDaten kl_3b = new TestKlassenDaten("3b", "3", "Streng", "Annette", "Lin", "w");
			kl_3b.setzeKlassenleiter("Monika", "Bischoff", "Lin");
			kl_3b.getZeugnisse().add(TestZeugnisDaten.getZeugnis("vs", "3", "Jahreszeugnis"));
			klassen.add(kl_3b);
			TestUserDaten.getUser("petra").getKlassen().add(kl_3b);
			TestSchulDaten.getSchule("1234").getKlassen().add(kl_3b);
			TestKlassenDaten kl_8b = new TestKlassenDaten("8b", "8", "Richter", "Hermann", "StR", "m");
			kl_8b.setzeKlassenleiter("Michael", "Fleißig", "StR");
			kl_8b.getZeugnisse().add(TestZeugnisDaten.getZeugnis("gym", "8", "Jahreszeugnis"));
			klassen.add(kl_8b);
			TestUserDaten.getUser("jonas").getKlassen().add(kl_8b);
			TestSchulDaten.getSchule("0234").getKlassen().add(kl_8b);
			TestUserDaten.getUser("petra").getKlassen().add(kl_8b);
		}
		return klassen;
	}
	
	/**
	 * Searches the static list as it stands without filling it, so it returns null until
	 * getKlassen has run or when no class has that name.
	 */
	public static TestKlassenDaten getKlasse(String name) {
		for (Object kl : klassen) {
			if (((TestKlassenDaten)kl).getString("name").compareTo(name) == 0)
				return (TestKlassenDaten)kl;
		}
		return null;
	}

	public ArrayList<Object> getSchueler() {
		return schueler;
	}

	public ArrayList<Object> getZeugnisse() {
		return zeugnisse;
	}
}
