package document.text;

/**
 * The text alignment within a text box (top, center, bottom)
 */
public enum VerticalAlignment 
{
	/**
	 * The lowercase constant names are exactly what name() returns and valueOf() accepts.
	 */
	top,
	center,
	bottom
}
