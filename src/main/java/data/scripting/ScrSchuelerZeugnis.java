/*
 * Exposes a pupil's report record to scripts; the getter reads the "vorruecken" key.
 */
package data.scripting;

import data.localdatabase.DBSchuelerZeugnisDaten;

public class ScrSchuelerZeugnis {

	private DBSchuelerZeugnisDaten schuelerZeugnis;

	public ScrSchuelerZeugnis(DBSchuelerZeugnisDaten schuelerZeugnis) {
		this.schuelerZeugnis = schuelerZeugnis;
	}

	public String getVorrueckenErlaubt() {
		return schuelerZeugnis.getStringValueNotNull("vorruecken");
	}

}
