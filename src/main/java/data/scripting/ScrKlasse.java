/*
 * Gives scripts read access to a class record: each getter reads one fixed key through
 * getStringValueNotNull, so renaming a key here or in the stored class data breaks the lookup for
 * scripts.
 */
package data.scripting;

import data.localdatabase.DBKlassenDaten;

public class ScrKlasse {

	private DBKlassenDaten klasse;

	public ScrKlasse(DBKlassenDaten klasse) {
		this.klasse = klasse;
	}

	public String getJahrgangsstufe() {
		return klasse.getStringValueNotNull("jahrgangsstufe");
	}

	public String getKlassleiterVorname() {
		return klasse.getStringValueNotNull("klassleiterVorname");
	}

	public String getKlassleiterName() {
		return klasse.getStringValueNotNull("klassleiterName");
	}

	public String getKlassleiterDienstgrad() {
		return klasse.getStringValueNotNull("klassleiterDienstgrad");
	}

	public String getName() {
		return klasse.getStringValueNotNull("name");
	}
}
