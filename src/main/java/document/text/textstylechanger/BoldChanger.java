/*
 * Asks the factory for a style that copies font name, size, colour, underline and italic from the
 * old style and sets bold to the stored flag.
 */
package document.text.textstylechanger;

import document.text.TextStyle;
import document.text.TextStyleFactory;

public class BoldChanger implements TextStyleChanger {

	boolean bold;
	
	public BoldChanger(boolean bold) {
		this.bold = bold;
	}
	
	@Override
	public TextStyle changeTextStyle(TextStyle oldStyle, TextStyleFactory factory) {
		return factory.getTextStyle(oldStyle.getFontName(), oldStyle.getSize(), oldStyle.getFontColor(), oldStyle.isUnderlined(), bold, oldStyle.isItalic() );
	}
	
}
