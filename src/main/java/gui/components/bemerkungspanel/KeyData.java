package gui.components.bemerkungspanel;

/**
 * Filter for the remarks: the pupil's first name and the three-character type (sex, name or
 * pronoun, tense), for example "wug".
 */
public class KeyData {

	private final String name;
	private final String type;

	public KeyData(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
