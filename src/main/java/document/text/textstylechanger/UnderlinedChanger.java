/*
 * Asks the factory for a style that copies font name, size, colour, bold and italic from the old
 * style and sets underline to the stored flag.
 */
package document.text.textstylechanger;

import document.text.TextStyle;
import document.text.TextStyleFactory;

public class UnderlinedChanger implements TextStyleChanger {

	boolean underlined;
	
	public UnderlinedChanger(boolean underlined) {
		this.underlined = underlined;
	}
	
	@Override
	public TextStyle changeTextStyle(TextStyle oldStyle, TextStyleFactory factory) {
		return factory.getTextStyle(oldStyle.getFontName(), oldStyle.getSize(), oldStyle.getFontColor(), underlined, oldStyle.isBold(), oldStyle.isItalic() );
	}
	
}
