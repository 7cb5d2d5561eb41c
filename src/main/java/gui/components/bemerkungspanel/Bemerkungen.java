package gui.components.bemerkungspanel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import util.io.IO;

/**
 * Bemerkungen are textpatterns which can be used as remarks for a key-data.
 * 
 * Each Bemerkung (see {@link Bemerkung}) is read from two lines. The first
 * line is build up as follows:
 * 
 * number, terminated by _
 * 
 * 4 characters indicating a field, followed by one separator
 * 
 * 3 characters indicating a subfield, followed by one separator
 * 
 * 1 character level, followed by one separator
 * 
 * the text containing placeholders
 * 
 * The second line contains the placeholder maps.
 * 
 * Lines starting with "ak" define the long form of a field_subfield short
 * form, ending at the first ':'.
 * 
 */

public class Bemerkungen {
	private ArrayList<Bemerkung> bemerkungen = new ArrayList<Bemerkung>();
	private ArrayList<String> longforms = new ArrayList<String>();
	private ArrayList<String> shortforms = new ArrayList<String>();

	private String filename = "";

	/**
	 * Reads line pairs, with lines ending at '\n' only. Only bemerkungen is cleared, so "ak"
	 * entries from earlier files remain and lookups return the first match.
	 */
	public void getFromFile(String filename) {
		// read data file
		String filenameWithPath = "data/textbausteine/" + filename;

		try {
			Reader reader = new InputStreamReader(IO.openDataFile(filenameWithPath), "UTF-8");
			int c = 0;

			bemerkungen.clear();

			try {
				StringBuilder line1;
				StringBuilder line2;

				while (c != -1) {
					line1 = new StringBuilder();
					line2 = new StringBuilder();

					for (c = reader.read(); c != -1; c = reader.read()) {
						if ((char) c == '\n') {
							break;
						}
						line1.append((char) c);
					}

					if (line1.toString().startsWith("ak")) {
						int i = 3;

						int start = i;
						while (line1.length() > i && line1.charAt(i) != ' ' && line1.charAt(i) != '=') {
							i++;
						}
						// Example: "ak ABCD_EFG=Long name: rest" gives shortform "ABCD_EFG" and
						// longform "Long name". An "ak" line has no second line.
						String field = line1.toString().substring(start, start + 4);
						String subfield = line1.toString().substring(start + 5, start + 8);

						start += 9;
						i = start;
						while (line1.length() > i && line1.charAt(i) != ':') {
							i++;
						}
						String longform = line1.toString().substring(start, i);

						shortforms.add(field + "_" + subfield);
						longforms.add(longform);

						continue;
					}

					// A first line without a partner at end of file is dropped.
					if (c == -1) {
						break;
					}
					for (c = reader.read(); c != -1; c = reader.read()) {
						if ((char) c == '\n') {
							break;
						}
						line2.append((char) c);
					}

					// An empty line still takes the next line as its partner, so both are dropped.
					if (line1.toString().isEmpty() || line2.toString().isEmpty()) {
						continue;
					}

					Bemerkung b = new Bemerkung();
					// A pair that Bemerkung cannot read is not listed; the following pairs are read on.
					try {
						b.addStringWithMaps(line1.toString(), line2.toString());
						bemerkungen.add(b);
					} catch (IllegalArgumentException ex) {
						System.out.println(ex);
					}

				} // while
				// Set only after a full read; on IOException it keeps its old value while
				// bemerkungen may be partly filled.
				this.filename = filename;

			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		} catch (IOException ex2) {
			System.out.println(ex2);
		}
	}

	public String getFilename() {
		return filename;
	}

	public ArrayList<Bemerkung> getBemerkungen() {
		return bemerkungen;
	}

	public String getSubfieldLongform(String shortform) {
		for (int i = 0; i < shortforms.size(); i++) {
			if (shortform.compareTo(shortforms.get(i)) == 0) {
				return longforms.get(i);
			}
		}
		return shortform;
	}

	public String getSubfieldShortform(String longform) {
		for (int i = 0; i < longforms.size(); i++) {
			if (longform.compareTo(longforms.get(i)) == 0) {
				return shortforms.get(i);
			}
		}
		return longform;
	}
}
