/*
 * Keeps one shared list of text styles so that equal settings give back the same TextStyle object.
 * getTextStyle returns a stored match or creates and stores a new style, and
 * eliminateUnusedTextStyles drops stored styles that no chunk of the given text uses.
 */
package document.text;

import document.text.chunks.Chunk;

import java.awt.Color;
import java.util.ArrayList;

public class TextStyleFactory
{
	private ArrayList<TextStyle> styles = new ArrayList<TextStyle>();
	private static TextStyleFactory instance;
	/**
	 * Created on the first call; every caller then shares one style list.
	 */
	public static TextStyleFactory getInstance()
	{
		if (instance == null)
		{
			instance = new TextStyleFactory();
		}
		return instance;
	}
	private TextStyleFactory() {}
	private TextStyle searchStyle(String fontName, int size, Color fontColor, boolean isUnderlined, boolean isBold, boolean isItalic)
	{
		TextStyle style = null;
		for (TextStyle ts : styles)
		{
			// Colors match on red, green and blue only, so alpha is ignored; the first match wins.
			if (ts.getFontName().equals(fontName) && ts.getSize() == size && isIdenticalColor(ts.getFontColor(), fontColor) && ts.isUnderlined() == isUnderlined && ts.isBold() == isBold && ts.isItalic() == isItalic)
			{
				style = ts;
				break;
			}
		}
		return style;			
	}
	public TextStyle getTextStyle(String fontName, int size, Color fontColor, boolean isUnderlined, boolean isBold, boolean isItalic)
	{
		TextStyle style = searchStyle(fontName, size, fontColor, isUnderlined, isBold, isItalic);
		if (style == null)
		{
			style = new TextStyle(fontName, size, fontColor, isUnderlined, isBold, isItalic);
			styles.add(style);
		}
		return style;
	}
	public void eliminateUnusedTextStyles(AttributedText attributedText)
	{
		// one flag per known style, set when a chunk of the text uses it
		boolean[] isUsed = new boolean[styles.size()];
		for (int i = 0; i < isUsed.length; i++)
		{
			isUsed[i] = false;
		}
		for (Chunk chunk : attributedText.chunks)
		{
			// A style missing from the list gives -1 and is skipped.
			int index = styles.indexOf(chunk.getTextStyle());
			if (index >= 0 && index < isUsed.length)
			{
				isUsed[index] = true;
			}
		}
		// Removing from the end keeps the remaining flag indices aligned with the list.
		for (int i = isUsed.length -1; i >= 0; i--)
		{
			if (isUsed[i] == false)
			{
				styles.remove(i);
			}
		}
	}
	private boolean isIdenticalColor(Color c1, Color c2)
	{
		if (c1.getRed() == c2.getRed() &&
				c1.getBlue() == c2.getBlue() &&
				c1.getGreen() == c2.getGreen())
		{
			return true;
		}
		return false;
	}
}
