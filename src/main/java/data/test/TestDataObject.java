package data.test;

import java.util.Hashtable;

/**
 * In-memory test record of key/value pairs. Records are told apart by object, not by content.
 */
public abstract class TestDataObject extends Hashtable<String, Object> {

	public String getString(String key) {
		return (String) get(key);
	}

	/**
	 * Copies every pair of this record into the container.
	 */
	public void getData(Hashtable<String, Object> container) {
		container.putAll(this);
	}

	public boolean equals(Object o) {
		return this == o;
	}

	public int hashCode() {
		return System.identityHashCode(this);
	}
}
