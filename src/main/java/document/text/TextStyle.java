package document.text;

import init.Settings;

import java.awt.Color;
import java.awt.Font;

import util.fontmanager.FontManager;
import util.math.PointFloat;

//=============================================================================================================================================
/**
 * A TextStyle object describes the attributes of a text style; such an attribute might be the font name, the font size,
 * the bold property, an underline property etc.<br><br>
 * 
 * It also provides the font metrics of the style and caches the advance widths of the first 256 characters.
 */
public class TextStyle extends DeviceIndependentFontMetrics {
    private int          size;					// size of the font
    private Color        fontColor;             // the fontColor (java.awt)
    private boolean      isUnderlined;			// is this run underlined?
    private boolean      isBold;				// has a bold effect applied?
    private boolean      isItalic;				// has an italic effect applied?
    /**
     * -1001 marks an empty slot, and any value above -999 counts as measured. The 256 slots cover
     * character codes 0 to 255.
     */
    private float[] characterAdvance = new float[256];  // cache of advance widths, values below -999 are not yet calculated

    /**
     * Construct a new text style object.
     * @param fontName: the font name of the text style
     * @param size: the font size of the text style
     * @param fontColor: the color of the text style
     * @param isUnderlined: flag if text is underlined
     * @param isBold: flag is text is bold
     * @param isItalic: flag if text is italic 
     */
    //----------------------------------------------------------------------------------------------------------------------------------------------
    public TextStyle(String fontName,int size,Color fontColor,boolean isUnderlined,boolean isBold,boolean isItalic) {
		super();
		for (int i=0;i<characterAdvance.length;i++) {
			characterAdvance[i] = -1001;
		}
		
		// fontName is declared in the superclass.
		this.fontName = fontName;
    	this.size=size;
    	this.fontColor=fontColor;
    	this.isUnderlined=isUnderlined;
    	this.isBold=isBold;
    	this.isItalic=isItalic;
    	
    	// Called after the fields are set, with the constructor arguments.
    	setFont(fontName, size, isBold, isItalic);
    } // TextStyle
    
    /**
     * Get the advance width of a character, cached for the first 256 characters.
     */
    //----------------------------------------------------------------------------------------------------------------------------------------------
    public float getAdvance(char ch) { 
    	float advance;
    	int index = ch;
    	// index is never negative because char is unsigned. Characters from 256 up are measured on
    	// every call.
    	if (index>=0 && index < characterAdvance.length) {
    		if (characterAdvance[index] > -999) {
    			advance = characterAdvance[index];
    		}
    		else {
    			// The setters below change only the fields. They neither call setFont nor clear
    			// this cache.
    			advance = getStringAdvance(""+ch);
    			characterAdvance[index] = advance;
    		}
    	}
    	else {
    		advance = getStringAdvance(""+ch);
    	}
    	
    	return advance;
    }
    
    /**
     * Getters/Setters
     */
    //----------------------------------------------------------------------------------------------------------------------------------------------
	public Color getFontColor() {
		return fontColor;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public boolean isUnderlined() {
		return isUnderlined;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public boolean isBold() {
		return isBold;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public boolean isItalic() {
		return isItalic;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public String getFontName() {
		return fontName;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public int getSize() {
		return size;
	}	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getUnderlineThickness() {
		// This is measured on the fixed sample "Text", so the value depends only on the style.
		return getLineMetrics("Text").getUnderlineThickness();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getUnderlineOffset() {
		return getLineMetrics("Text").getUnderlineOffset();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public CursorShape getCursorShape(PointFloat p) {
		// A null point gives a zero-length cursor at the origin.
		if (p!=null) {
			float slope;
			if (isItalic) {
				// The cursor leans right by ascent*slope at the top and left by descent*slope at
				// the bottom. Example: ascent 10 shifts the top 2 to the right.
				slope=0.2f;
			}
			else {
				slope = 0;
			}
			// "Mg" holds both a capital and a descender, so the cursor spans the full height.
			float ascent  = getAscent("Mg");
			float descent = getDescent("Mg");
			
			float x2=p.x+ascent*slope,y2=p.y-ascent,x1=p.x-descent*slope,y1=p.y+descent;
			CursorShape shape = new CursorShape(x1,y1,x2,y2,0.05f);
			return shape;
		}
		else {
			return new CursorShape(0,0,0,0,0.05f);
		}
	} // getCursorShape
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setSize(int size) {
		this.size = size;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setUnderlined(boolean isUnderlined) {
		this.isUnderlined = isUnderlined;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setItalic(boolean isItalic) {
		this.isItalic = isItalic;
	}	

	/**
	 * Get the length of a part of a String with this text style.
	 * @param text:				the String.
	 * @param startPosition:   the start position of the String part to measure.
	 * @param endPosition:     the end position of the String part to measure.
	 * @return: the length of the String part.
	 */
	//----------------------------------------------------------------------------------------------------------------------------------------------
    public float getStringWidth(String text,int startPosition,int endPosition) {
		// if kerning is activated, the String part is measured as a whole instead of adding up the single advance widths
		if (Settings.getInstance().isKerning()) {
			return getStringAdvance(text,startPosition,endPosition);
		}
		else {
			float width=0;
			// endPosition is exclusive, and each character's advance comes from the cache in
			// getAdvance.
			for (int i=startPosition;i<endPosition;i++) {
				width += getAdvance(text.charAt(i));
			}
			return width;
		}
    } // getStringWidth

	//----------------------------------------------------------------------------------------
	/** 
	 * Get the font to use for rendering this text style to PDF.
	 */
	public Font getPdfFont() {
		int style = java.awt.Font.PLAIN;
		// The flags combine, giving BOLD | ITALIC for a bold italic style.
		if (isBold)   style |= java.awt.Font.BOLD;
		if (isItalic) style |= java.awt.Font.ITALIC;

		return FontManager.getInstance().getPdfFont(fontName,style,size);
	}	
	
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
} // TextStyle
