/*
 * Asks the factory for a style that copies size, colour, underline, bold and italic from the old
 * style and uses the stored font name.
 */
package document.text.textstylechanger;

import document.text.TextStyle;
import document.text.TextStyleFactory;

public class FontNameChanger implements TextStyleChanger {

	String fontName;
	
	public FontNameChanger(String fontName) {
		this.fontName = fontName;
	}
	
	@Override
	public TextStyle changeTextStyle(TextStyle oldStyle, TextStyleFactory factory) {
		return factory.getTextStyle(fontName, oldStyle.getSize(), oldStyle.getFontColor(), oldStyle.isUnderlined(), oldStyle.isBold(), oldStyle.isItalic() );
	}
	
}
