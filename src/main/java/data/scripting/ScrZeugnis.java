/*
 * Exposes a report's date to scripts by reading its "datum" value.
 */
package data.scripting;

import data.localdatabase.DBZeugnisDaten;

public class ScrZeugnis {

	private DBZeugnisDaten zeugnis;

	public ScrZeugnis(DBZeugnisDaten zeugnis) {
		this.zeugnis = zeugnis;
	}

	public String getDatum() {
		return zeugnis.getStringValueNotNull("datum");
	}
}
