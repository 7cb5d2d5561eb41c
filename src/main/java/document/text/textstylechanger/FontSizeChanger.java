/*
 * Asks the factory for a style that copies font name, colour, underline, bold and italic from the
 * old style and uses the stored size.
 */
package document.text.textstylechanger;

import document.text.TextStyle;
import document.text.TextStyleFactory;

public class FontSizeChanger implements TextStyleChanger {

	int fontSize;
	
	public FontSizeChanger(int fontSize) {
		this.fontSize = fontSize;
	}
	
	@Override
	public TextStyle changeTextStyle(TextStyle oldStyle, TextStyleFactory factory) {
		return factory.getTextStyle(oldStyle.getFontName(), fontSize, oldStyle.getFontColor(), oldStyle.isUnderlined(), oldStyle.isBold(), oldStyle.isItalic() );
	}
	
}
