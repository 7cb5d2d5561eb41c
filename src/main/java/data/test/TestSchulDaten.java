/*
 * Test school record with name, place and school number, plus the classes assigned to it. The
 * static table is filled on first use, and the head teacher and user links are set in the same
 * step.
 */
package data.test;

import java.util.ArrayList;

public class TestSchulDaten extends TestDataObject {
	private ArrayList<TestKlassenDaten> klassen;
	
	public TestSchulDaten(String name, String ort, String nummer) {
		super();
		klassen = new ArrayList<TestKlassenDaten>();
		this.put("name", name);
		this.put("ort", ort);
		this.put("nummer", nummer);
	}
	
	public void setzeSchulleiter(String vorname, String name, String dienstgrad) {
		this.put("schulleiterVorname", vorname);
		this.put("schulleiterName", name);
		this.put("schulleiterDienstgrad", dienstgrad);
	}

	private static ArrayList<TestSchulDaten> schulen = new ArrayList<TestSchulDaten>();
	
	/**
	 * Creates two schools only while the table is empty. The second school is linked to both
	 * users, the first only to the first user.
	 */
	public static ArrayList<TestSchulDaten> getSchulen() {
		if (schulen.size() == 0) {
			TestSchulDaten vs = new TestSchulDaten("Lukas-Lokomotivführer-Volksschule","Lummerland", "1234");
			vs.setzeSchulleiter("Victoria","Trunchbull","Rin");
			TestUserDaten.getUser("petra").getSchulen().add(vs);
			schulen.add(vs);
			TestSchulDaten gym = new TestSchulDaten("Albert-Einstein-Gymnasium", "Aresing", "0234");
			gym.setzeSchulleiter("Ernst","Ehrlich","OStD");
			TestUserDaten.getUser("jonas").getSchulen().add(gym);
			schulen.add(gym);
			TestUserDaten.getUser("petra").getSchulen().add(gym);
		}
		return schulen;
	}

	/**
	 * Builds the table first if needed, then compares numbers as strings, so "0234" keeps its
	 * leading zero; returns null on no match.
	 */
	public static TestSchulDaten getSchule(String nummer) {
		ArrayList<TestSchulDaten> schulen = getSchulen();
		for (TestSchulDaten schule : schulen) {
			if (schule.getString("nummer").compareTo(nummer) == 0)
				return schule;
		}
		return null;
	}


	public ArrayList<TestKlassenDaten> getKlassen() {
		return klassen;
	}
}
