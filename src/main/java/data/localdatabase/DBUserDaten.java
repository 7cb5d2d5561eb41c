/*
 * Represents a user as plain key/value data, loaded by index through the database interface or
 * read from and written to a "user" XML element. A user refers to no other objects, so there is
 * nothing to resolve.
 */
package data.localdatabase;

import data.DataObject;

import java.util.ArrayList;

import org.w3c.dom.Element;

import util.xml.XMLWriter;

/**
 * The data object for a user (teacher) in database.
 * 
 * User data means, the specification who is the user.
 */
public class DBUserDaten extends DataObject {

	@Override
	public void cleanbuffer() {
		clear();
	}

	@Override
	protected ArrayList<DataObject> getBufferedObjects() {
		return null;
	}

	@Override
	protected int getMaxBufferedObjects() {
		return 0;
	}

	@Override
	protected void retrieveDataFromDatabase() {
		// Without a database interface, loading does nothing and the current values stay.
		if (getDatabaseInterface() != null) {
			clear();
			getDatabaseInterface().getUserData(getIndex(), this);
		}
	}

	@Override
	public void deserialize(Element element) {
		deserializeKeyValuePairs(element);
	}

	@Override
	public DataObject getNewInstance() {
		return new DBUserDaten();
	}

	@Override
	public void resolveXMLIndices() {
	}

	@Override
	public void serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		serializeKeyValuePairs(element);
	}

	public String getXMLName() {
		return "user";
	}
}
