/*
 * Supplies a shared, lazily built list of test report records and finds one by school type, report
 * kind and grade. Each record is a key-value set of school type, grade range, report kind and
 * date, and it is tied to a template that TestZeugnisVorlage looks up by name. getZeugnis fills
 * the list on first use and returns the first record that matches, or null if none does.
 */
package data.test;

import java.util.ArrayList;
import java.util.Iterator;

public class TestZeugnisDaten extends
		TestDataObject {
	

	/**
	 * Shared by all callers and filled once, by the first getZeugnisse call that finds it empty.
	 */
	private static ArrayList<TestZeugnisDaten> zeugnisse = new ArrayList<TestZeugnisDaten>();
	private TestZeugnisVorlage testZeugnisVorlage;

	public TestZeugnisVorlage getTestZeugnisVorlage() {
		return testZeugnisVorlage;
	}

	public TestZeugnisDaten(
			String schulart, 
			String jahrgangsstufeVon, 
			String JahrgangsstufeBis, 
			String zeugnisart, 
			String datum, 
			String vorlagenName
			) {

		this.put("schulart", schulart);
		this.put("jahrgangsstufeVon", jahrgangsstufeVon);
		this.put("jahrgangsstufeBis", JahrgangsstufeBis);
		this.put("zeugnisart", zeugnisart);
		this.put("datum", datum);
		
		// Vorlage anhängen
		testZeugnisVorlage = TestZeugnisVorlage.getVorlage(vorlagenName);
		
	}

	
	
	public static ArrayList<TestZeugnisDaten> getZeugnisse() {
		if (zeugnisse.size() == 0) {
			// Jahrsezugnis Jgst 3/4
			TestZeugnisDaten tzd_gs_jz_3_4 = new TestZeugnisDaten("vs", "3", "4", "Jahreszeugnis", "21.07.2008", "GS_JZ_3_4");
			zeugnisse.add(tzd_gs_jz_3_4);
			// Jahreszeugnis Klasse 7-10
			TestZeugnisDaten tzd_gym_jz_7_10 = new TestZeugnisDaten("gym", "7", "10", "Jahreszeugnis", "23.07.2008", "Gym_JZ_7_10");
			zeugnisse.add(tzd_gym_jz_7_10);
		}
		
		return zeugnisse;
	}


	public static TestZeugnisDaten getZeugnis(String schulart, String jahrgangsstufe, String zeugnisart) {
		TestZeugnisDaten zeugnis = null;
		
		// Makes sure the shared list is filled before it is searched.
		getZeugnisse();

		Iterator<TestZeugnisDaten> i = zeugnisse.iterator();
		while (i.hasNext()) {
			zeugnis = i.next();
			
			// The bounds are parsed again on each pass, and a grade string that is not numeric
			// throws NumberFormatException. Example: "gym", "8", "Jahreszeugnis" matches the 7 to
			// 10 record, since 7 ≤ 8 ≤ 10.
			int jahrgangsstufeVon = Integer.parseInt(zeugnis.getString("jahrgangsstufeVon"));
			int jahrgangsstufeBis = Integer.parseInt(zeugnis.getString("jahrgangsstufeBis"));
			int jgst = Integer.parseInt(jahrgangsstufe);
			
			if ((zeugnis.getString("schulart").compareTo(schulart) == 0) &&
					(jgst >= jahrgangsstufeVon) &&
					(jgst <= jahrgangsstufeBis) &&				
					(zeugnis.getString("zeugnisart").compareTo(zeugnisart) == 0)) {
					 return zeugnis;
				}
		}
		
		return null;
		
	}

	

}
