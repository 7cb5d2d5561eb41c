/*
 * Gives scripts read access to a pupil record; each named getter reads one fixed key through
 * getStringValueNotNull.
 */
package data.scripting;

import data.localdatabase.DBSchuelerDaten;

public class ScrSchueler {

	private DBSchuelerDaten schueler;

	public ScrSchueler(DBSchuelerDaten schueler) {
		this.schueler = schueler;
	}

	public String getName() {
		return schueler.getStringValueNotNull("name");
	}

	public String getVorname() {
		return schueler.getStringValueNotNull("vorname");
	}

	/**
	 * Reads any key the caller names, so scripts can reach fields that have no dedicated getter.
	 */
	public String getStringValue(String key) {
		return schueler.getStringValueNotNull(key);
	}

	public String getGeburtsdatum() {
		return schueler.getStringValueNotNull("geburtsdatum");
	}

	public String getGeschlecht() {
		return schueler.getStringValueNotNull("geschlecht");
	}

	public String getGeburtsort() {
		return schueler.getStringValueNotNull("geburtsort");
	}

}
