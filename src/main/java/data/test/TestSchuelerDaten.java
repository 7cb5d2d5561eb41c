/*
 * Test pupil record with name, birth and gender fields and a list of its report records. The
 * static table is filled once on the first getSchueler call, and each pupil is placed into its
 * class in the same step. The list of report records starts empty and grows through
 * TestDatabase.getSchuelerZeugnisIndex.
 */
package data.test;

import java.util.ArrayList;

public class TestSchuelerDaten extends TestDataObject {
	private ArrayList<TestSchuelerZeugnisDaten> schuelerZeugnisse;
	
	public TestSchuelerDaten(String name, String vorname,
			String geburtsort, String geburtsdatum, String geschlecht) {
		super();
		schuelerZeugnisse = new ArrayList<TestSchuelerZeugnisDaten>();
		this.put("name", name);
		this.put("vorname", vorname);
		this.put("geburtsort", geburtsort);
		this.put("geburtsdatum", geburtsdatum);
		this.put("geschlecht", geschlecht);
	}

	private static ArrayList<TestSchuelerDaten> schueler = new ArrayList<TestSchuelerDaten>();

	/**
	 * Creates ten pupils, five in 3b, three in 4a and two in 8b, adding each one to both its class
	 * and the static table. It relies on getKlasse, so TestKlassenDaten.getKlassen must have run
	 * first or the first add fails on null.
	 */
	public static ArrayList<TestSchuelerDaten> getSchueler() {
		if (schueler.size() == 0) {
			TestSchuelerDaten s = new TestSchuelerDaten("Anders", "Albert", "Kleinschwabhausen", "08.08.2000", "m");
			TestKlassenDaten.getKlasse("3b").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Becher", "Barbara", "Dachau", "03.04.2000", "w");
			TestKlassenDaten.getKlasse("3b").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Caglieri", "Caeasar", "Rom", "19.06.2000", "m");
			TestKlassenDaten.getKlasse("3b").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Danneberg", "Daniela", "Grimolzhausen", "13.01.2000", "w");
			TestKlassenDaten.getKlasse("3b").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Engel", "Ernst", "Sulzemoos", "25.08.2000", "m");
			TestKlassenDaten.getKlasse("3b").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Andraschko", "Anna", "München", "17.04.1999", "w");
			TestKlassenDaten.getKlasse("4a").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Bartoschek", "Berta", "Freising", "30.10.1999", "w");
			TestKlassenDaten.getKlasse("4a").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Crévenne", "Catherina", "Paris", "23.11.1999", "w");
			TestKlassenDaten.getKlasse("4a").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Anders", "Albert", "München", "17.04.1994", "m");
			TestKlassenDaten.getKlasse("8b").getSchueler().add(s); schueler.add(s);
			s = new TestSchuelerDaten("Buchner", "Barbara", "Landshut", "03.08.1994", "w");
			TestKlassenDaten.getKlasse("8b").getSchueler().add(s); schueler.add(s);
		}
		return schueler;
	}

	/**
	 * Returns the live list; TestDatabase appends newly created report records to it directly.
	 */
	public ArrayList<TestSchuelerZeugnisDaten> getSchuelerZeugnisse() {
		return schuelerZeugnisse;
	}
}
