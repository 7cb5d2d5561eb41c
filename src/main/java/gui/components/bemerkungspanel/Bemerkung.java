package gui.components.bemerkungspanel;

import java.util.ArrayList;

/**
 * A Bemerkung is a single remark with several placeholder maps. Each map has a
 * type which is matched against the type of the key data. The text contains
 * placeholders which will be replaced by the values of the chosen map.
 * 
 */
public class Bemerkung {

	private int number;
	private String level = "";

	private String field = "";
	private String subfield = "";

	private ArrayList<String> textsWithPlaceHolders = new ArrayList<String>();
	private ArrayList<PlaceholderMap> placeholderMaps = new ArrayList<PlaceholderMap>();

	private KeyData keyData = null;

	public void setKeyData(KeyData keyData) {
		this.keyData = keyData;
	}

	private boolean isDigit(char c) {
		if (c == '0' || (c >= '1' && c <= '9')) {
			return true;
		}
		return false;
	}

	/**
	 * Parses a line such as "12_ABCD_EFG_x_text" into number 12 (up to the first '_'), field
	 * "ABCD", subfield "ABCD_EFG", level "x" and text "text" from index 14. Each call overwrites
	 * number, field, subfield and level.
	 */
	public void addStringWithMaps(String textWithPlaceHolders, String placeholderMapString) {
		int i = 0;

		while (i < textWithPlaceHolders.length() && textWithPlaceHolders.charAt(i) != '_') {
			i++;
		}
		// Any failure, such as a short line or a non-numeric prefix, stops parsing with an
		// IllegalArgumentException; values set before it remain and no text or map is added.
		try {
			number = Integer.parseInt(textWithPlaceHolders.substring(0, i));
			i++;

			field = textWithPlaceHolders.substring(i, i + 4);
			i += 5;

			subfield = field + "_" + textWithPlaceHolders.substring(i, i + 3);
			i += 4;

			level = textWithPlaceHolders.substring(i, i + 1);
			i += 2;

			textsWithPlaceHolders.add(textWithPlaceHolders.substring(i));
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid remark line: " + textWithPlaceHolders, e);
		}

		i = 0;
		// The loop only ends if init returns a position past i. Every map is tied to the text
		// added by this call.
		while (i < placeholderMapString.length()) {
			PlaceholderMap pm = new PlaceholderMap();

			i = pm.init(placeholderMapString, i);
			placeholderMaps.add(pm);
			pm.setIndexOfStringWithPlaceholders(textsWithPlaceHolders.size() - 1);
		}

	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getSubfield() {
		return subfield;
	}

	public void setSubfield(String subfield) {
		this.subfield = subfield;
	}

	// returns the text of the best matching placeholder map for the given type
	public String getBemerkung(String type, String name) {

		// first all maps are valid.
		// All placeholderMaps will be checked with type string. Invalid
		// placeholderMaps will be set to invalid. The first valid map will be
		// taken, if all maps are invalid,
		// the first map will be taken,

		boolean[] validMaps = new boolean[placeholderMaps.size()];
		// Needs at least one map, a type of at least 3 characters, and map types of at least 3
		// characters.
		for (int i = 0; i < validMaps.length; i++) {
			validMaps[i] = true;
		}

		PlaceholderMap phm = placeholderMaps.get(0);

		char[] validChars = new char[2];

		// check A
		validChars[0] = type.charAt(0);
		// Columns are narrowed in the order 0, 2, 1. Each is checked first loosely ('b' or 'u'
		// also pass), then exactly, ignoring case. Example: maps "bx1" and "Ax3" with type "AY3":
		// exact column 0 leaves "Ax3", column 2 keeps it, and column 1 would reject all, so it is
		// undone.
		validChars[1] = 'b';
		setUnValid(0, validChars, validMaps);

		// set placeholderMap
		phm = getFirstValidMap(validMaps, phm);

		// check a
		validChars[1] = type.charAt(0);
		setUnValid(0, validChars, validMaps);

		// set placeholderMap
		phm = getFirstValidMap(validMaps, phm);

		// check 1,2,3
		validChars[0] = type.charAt(2);
		validChars[1] = type.charAt(2);
		setUnValid(2, validChars, validMaps);

		// set placeholderMap
		phm = getFirstValidMap(validMaps, phm);

		// check B
		validChars[0] = type.charAt(1);
		validChars[1] = 'u';
		setUnValid(1, validChars, validMaps);

		// set placeholderMap
		phm = getFirstValidMap(validMaps, phm);

		// check b
		validChars[1] = type.charAt(1);
		setUnValid(1, validChars, validMaps);

		// set placeholderMap
		phm = getFirstValidMap(validMaps, phm);

		return getBemerkung(phm, textsWithPlaceHolders.get(phm.getIndexOfStringWithPlaceholders()), name);
	}

	// replaces placeholders (/1, /2, ...) with strings
	private String getBemerkung(PlaceholderMap phm, String string, String name) {
		String s = string;

		// Values replace "/1", "/2", ... in order; the value "VN" stands for the given name.
		for (int i = 0; i < phm.getPlaceholders().length; i++) {
			String placeHolderValue = phm.getPlaceholders()[i];
			if (placeHolderValue.compareTo("VN") == 0) {
				placeHolderValue = name;
			}
			String toSubstitute = "/" + (i + 1);
			s = s.replace(toSubstitute, placeHolderValue);
		}
		return s;
	}

	/**
	 * Never leaves every map invalid: if this check would reject all, the earlier state is
	 * restored, so earlier checks take precedence.
	 */
	private void setUnValid(int column, char[] c, boolean[] validMaps) {
		// first store valid maps
		boolean[] oldValidMaps = new boolean[validMaps.length];
		for (int i = 0; i < validMaps.length; i++) {
			oldValidMaps[i] = validMaps[i];

			// get every type
			String type = placeholderMaps.get(i).getType();

			// get char in the column of the type and check if the char is in
			// the c - array
			boolean valid = false;
			for (int j = 0; j < c.length; j++) {
				String cString = "" + c[j];
				if (cString.compareToIgnoreCase(type.substring(column, column + 1)) == 0) {
					valid = true;
					break;
				}
			}

			// a map stays valid only if its char matches
			validMaps[i] = validMaps[i] && valid;
		}

		// if all maps are invalid, restore to old state
		boolean allFalse = true;
		for (int i = 0; i < validMaps.length; i++) {
			if (validMaps[i]) {
				allFalse = false;
				break;
			}
		}
		if (allFalse) {
			for (int i = 0; i < validMaps.length; i++) {
				validMaps[i] = oldValidMaps[i];
			}
			return;
		}
	}

	private PlaceholderMap getFirstValidMap(boolean[] validMaps, PlaceholderMap phm) {
		for (int i = 0; i < validMaps.length; i++) {
			if (validMaps[i]) {
				return placeholderMaps.get(i);
			}
		}
		return phm;
	}

	@Override
	public String toString() {

		// Without key data the first text is shown with its placeholders unreplaced.
		if (keyData == null) {
			return textsWithPlaceHolders.get(0);
		}
		return getBemerkung(keyData.getType(), keyData.getName());
	}

}
