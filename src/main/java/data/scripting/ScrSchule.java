/*
 * Gives scripts read access to a school record; each getter reads one fixed key, such as "ort" or
 * the head teacher's name fields.
 */
package data.scripting;

import data.localdatabase.DBSchulDaten;

public class ScrSchule {

	private DBSchulDaten schule;

	public ScrSchule(DBSchulDaten schule) {
		this.schule = schule;
	}

	public String getName() {
		return schule.getStringValueNotNull("name");
	}

	public String getOrt() {
		return schule.getStringValueNotNull("ort");
	}

	public String getSchulleiterName() {
		return schule.getStringValueNotNull("schulleiterName");
	}

	public String getSchulleiterVorname() {
		return schule.getStringValueNotNull("schulleiterVorname");
	}

	public String getSchulleiterDienstgrad() {
		return schule.getStringValueNotNull("schulleiterDienstgrad");
	}

}
