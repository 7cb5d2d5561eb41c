package gui.components.bemerkungspanel;

import java.util.ArrayList;

/**
 * The Class PlaceholderMap manages placeholder maps like
 * "(t:VALUE|VALUE|VALUE)", which has the type "t" and contains three VALUES, which could be filled in
 */
public class PlaceholderMap {

	/** The type in the given map. */
	private String type;
	int indexOfStringWithPlaceholders = 0;

	public int getIndexOfStringWithPlaceholders() {
		return indexOfStringWithPlaceholders;
	}

	public void setIndexOfStringWithPlaceholders(int indexOfStringWithPlaceholders) {
		this.indexOfStringWithPlaceholders = indexOfStringWithPlaceholders;
	}

	/**
	 * Parses a placeholder map starting at the given index.
	 * 
	 * @param placeholderMap
	 *            the string containing a map in this form: "(t:VALUE|VALUE|VALUE)"
	 *            with one type and one or more values
	 * @param startIndex
	 *            the index where the map starts
	 * @return the index behind the parsed map
	 */
	public int init(String placeholderMap, int startIndex) {
		// get fill-in-placeholder
		ArrayList<String> ph = new ArrayList<String>();
		// For "(t:a|b)" at index 0, type is "t", placeholders are ["a","b"] and the return value
		// is 7.
		int i = startIndex;
		// Runs at most once: the scan stops on ':'. Without a leading '(' the type keeps its old
		// value.
		while (placeholderMap.length() > i && placeholderMap.charAt(i) == '(') {
			int start = i;
			for (; placeholderMap.length() > i && placeholderMap.charAt(i) != ':'; i++) {
			}
			type = placeholderMap.substring(start + 1, i);
		}
		// Skips the ':', or one char if there was no '('.
		i++;
		// "(t:|)" yields one empty value; "(t:)" yields none.
		while (placeholderMap.length() > i && placeholderMap.charAt(i) != ')') {
			int start = i;
			for (; placeholderMap.length() > i && placeholderMap.charAt(i) != '|' && placeholderMap.charAt(i) != ')'; i++) {
			}
			ph.add(placeholderMap.substring(start, i));
			if (placeholderMap.length() > i && placeholderMap.charAt(i) == '|') {
				i++;
			}
		}
		// Skips the ')'. Without a closing ')' the returned index is one past the string length.
		i++;
		placeholders = new String[ph.size()];
		for (int j = 0; j < ph.size(); j++) {
			placeholders[j] = ph.get(j);
		}
		return i;
	}

	/** The placeholders holds all values of the placeholder map. */
	private String[] placeholders;

	/**
	 * Gets the values of the placeholder map.
	 * 
	 * @return the placeholders
	 */
	public String[] getPlaceholders() {
		return placeholders;
	}

	/**
	 * Sets the placeholders.
	 * 
	 * @param placeholders
	 *            the new placeholders
	 */
	public void setPlaceholders(String[] placeholders) {
		this.placeholders = placeholders;
	}

	/**
	 * Gets the type of the placeholder map.
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(String type) {
		this.type = type;
	}
}
