package data.localdatabase;

/**
 * The local database backend. Holds the exchange object, the name of the
 * database file and whether the data has been changed.
 */
public class DataProvider {
	/**
	 * The exchange object whose data this provider holds.
	 */
	private DBExchangeObject exchangeObject;
	private String filename = "";
	/**
	 * Starts false and changes only through setDirty.
	 */
	private boolean dirty = false;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public DataProvider(DBExchangeObject exchangeObject) {
		this.exchangeObject = exchangeObject;
	}

	public DBExchangeObject getExchangeObject() {
		return exchangeObject;
	}

	public void setExchangeObject(DBExchangeObject exchangeObject) {
		this.exchangeObject = exchangeObject;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
