/*
 * Computes a new TextStyle from an old one through a factory, as the single-attribute changers in
 * this package do.
 */
package document.text.textstylechanger;

import document.text.TextStyle;
import document.text.TextStyleFactory;

public interface TextStyleChanger {

	public TextStyle changeTextStyle(TextStyle oldStyle, TextStyleFactory factory);
	
}
