/*
 * Wraps one loaded font face, works out its style from its name, and keeps the styled faces
 * attached to it. A requested style can then be served by a real face before the code falls back
 * to a synthetic one.
 */
package util.fontmanager;

import java.awt.Font;
import java.util.ArrayList;

/**
 * Stores MachineIndependentFonts
 */
public class MachineIndependentFont {
    private Font font;
    private int style=Font.PLAIN;
    private boolean isDerivedFont=false;

    private ArrayList<MachineIndependentFont> derivedFonts = new ArrayList<>();

    public MachineIndependentFont(Font font){
        this.font=font;
        this.style=Font.PLAIN;
        // The style is built from the name: "Italic" adds Font.ITALIC and "Bold" adds 1, which
        // equals Font.BOLD. For example, "Liberation Sans Bold Italic" gives 3.
        if (font.getName().contains("italic")
                || font.getName().contains("Italic")){
            this.style += Font.ITALIC;
        }
        if (font.getName().contains("bold")
                || font.getName().contains("Bold")){
            this.style++;
        }
    }

    public Font derive(int style, float size){
        // This face already has the requested style, so it is derived as PLAIN to avoid applying
        // that style a second time.
        if (this.style == style){
            return font.deriveFont(Font.PLAIN,size);
        }
        // This is null when no attached face has the requested style, and the style is then
        // synthesized from this face.
        Font df = searchDerivedFont(style,size);
        if (df != null){
            return df;
        }
        return font.deriveFont(style,size);
    }

    private Font searchDerivedFont(int style, float size) {
        Font derivedFont = null;
        for (MachineIndependentFont mf:derivedFonts){
            if (mf.style==style){
                derivedFont=mf.getFont().deriveFont(style,size);
                break;
            }
        }
        return derivedFont;
    }

    public Font getFont(){return font;}
    public int getStyle(){return style;}
    public void addDerivedFont(MachineIndependentFont df){derivedFonts.add(df);}
    public boolean isDerivedFont(){return isDerivedFont;}
    public void setDerivedFont(boolean isDerivedFont){this.isDerivedFont=isDerivedFont;}

}
