/*
 * Asks the factory for a style that copies font name, size, colour, underline and bold from the
 * old style and sets italic to the stored flag.
 */
package document.text.textstylechanger;

import document.text.TextStyle;
import document.text.TextStyleFactory;

public class ItalicsChanger implements TextStyleChanger {

	boolean italic;
	
	public ItalicsChanger(boolean italic) {
		this.italic = italic;
	}
	
	@Override
	public TextStyle changeTextStyle(TextStyle oldStyle, TextStyleFactory factory) {
		return factory.getTextStyle(oldStyle.getFontName(), oldStyle.getSize(), oldStyle.getFontColor(), oldStyle.isUnderlined(), oldStyle.isBold(), italic );
	}
	
}
