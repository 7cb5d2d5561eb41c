package document.text;

import gui.components.pageviewport.graphiccontext.LineMetricsCm;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextHitInfo;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import util.fontmanager.FontManager;

/**
 * Measures text with the font scaled to 300 dpi and returns sizes in cm.
 */
public class DeviceIndependentFontMetrics {

    /** Name of the font to use in this instance of Metrics (for java.awt.Font). */
    protected String fontName;

    /** our FontRenderContext */
    protected FontRenderContext frc;

    /** Use font as if it were for 300 Dpi. */
    protected Font font300Dpi;

    /** The width of a single whitespace. */
    private float whiteSpaceWidth;

    private float hyphenWidth;

    /** The (device independent) Font we wrap and use.
     * Similar to font300Dpi, but containing the real size. */
    private Font font;


    /** factor to transform pixel at 300 dpi into cm. */
    protected static float factorCmProPixel300dpi = 0.008466667f;


    /** Creates a new instance of DeviceIndependentFontMetrics */
    public DeviceIndependentFontMetrics() {

        AffineTransform tx = new AffineTransform();
        tx.setToIdentity();
        // Identity transform with antialiasing and fractional metrics, so measurements do not
        // depend on a screen device.
        frc = new FontRenderContext(tx, true, true);
    }


    public Rectangle2D getStringBounds(String text, int beginIndex, int limit) {
        text = text.substring(beginIndex, limit);
        Rectangle2D cmRect;
        // TextLayout rejects empty strings, so empty text gives an empty rectangle.
        if (text.length() > 0) {
            TextLayout layout = new TextLayout(text, font300Dpi, frc);
            Rectangle2D rect = layout.getBounds();
            // E.g. 300 pixels × 0.008466667 ≈ 2.54 cm, one inch.
            cmRect = new Rectangle2D.Double(rect.getX() * factorCmProPixel300dpi, rect.getY() * factorCmProPixel300dpi,
                    rect.getWidth() * factorCmProPixel300dpi, rect.getHeight() * factorCmProPixel300dpi);
        } else {
            cmRect = new Rectangle2D.Double();
        }
        return cmRect;
    }

    /**
     *
     * @return the width of an string including expanding white space etc.
     */
    public float getStringAdvance(String text, int beginIndex, int limit) {
        text = text.substring(beginIndex, limit);
        if (text.length() > 0) {
            TextLayout layout = new TextLayout(text, font300Dpi, frc);
            return layout.getAdvance() * factorCmProPixel300dpi;
        } else {
            return 0f;
        }
    }

    /**
     *
     * @return the width of an string including expanding white space etc.
     */
    public float getStringAdvance(String text) {
        if (text.length() > 0) {
            TextLayout layout = new TextLayout(text, font300Dpi, frc);
            return layout.getAdvance() * factorCmProPixel300dpi;
        } else {
            return 0f;
        }
    }

    public Rectangle2D getStringBounds(String text) {
        // Unlike the ranged overload, empty text throws here, because TextLayout rejects it.
        TextLayout layout = new TextLayout(text, font300Dpi, frc);
        Rectangle2D rect = layout.getBounds();
        Rectangle2D cmRect = new Rectangle2D.Double(rect.getX() * factorCmProPixel300dpi,
                rect.getY() * factorCmProPixel300dpi, rect.getWidth() * factorCmProPixel300dpi,
                rect.getHeight() * factorCmProPixel300dpi);
        return cmRect;
    }


    /**
     * Returns the italic angle of the wrapped 300 dpi font.
     * @return Italic Angle of the font.
     */
    public float getCursorSlope() {
        return font300Dpi.getItalicAngle();
    }


    /**
     * @param text the text to search in
     * @param x the x coordinate in cm
     * @param y the y coordinate
     * @return Returns the position after the character for the given x-position.
     */
    public int getCursorPos(String text, float x, float y) {
        // Returns the boundary nearest to x: with a character spanning 0.10 to 0.30 cm and x =
        // 0.25, the position after it. If x is outside all characters, 0 is returned; y is unused.
        if (text.length() <= 0) {
            return 0;
        }
        int pos = 0;

        for (int i = 0; i < text.length(); i++) {

            float left;
            if (i == 0) {
                left = 0;
            } else {
                left = (float)getStringBounds(text.substring(0, i)).getWidth();
            }
            float right = (float)getStringBounds(text.substring(0, i + 1)).getWidth();

            if ((left <= x) && (x <= right)) {
                if (x - left < right - x) {
                    pos = i;
                } else {
                    pos = i + 1;
                }
                break;
            }
        }
        return pos;
    }


    /**
     * @param text The String to Test
     * @param x Seek x
     * @param y Seek y
     * @return Returns the charakter pos in the text at x position.
     */
    public int getCharacterAtPos(String text, float x, float y) {
        TextLayout layout = new TextLayout(text, font300Dpi, frc);
        // Converts cm to 300-dpi pixels for hitTestChar; the result is clamped to 0 to length - 1.
        // Empty text throws in TextLayout.
        x /= factorCmProPixel300dpi;
        TextHitInfo thi = layout.hitTestChar(x, y);
        int pos = thi.getCharIndex();
        if (pos < 0) {
            pos = 0;
        }
        if (pos > text.length() - 1) {
            pos = text.length() - 1;
        }
        return pos;
    }


    public LineMetricsCm getLineMetrics(String text) {
        LineMetrics lm = font300Dpi.getLineMetrics(text, frc);
        return new LineMetricsCm(lm);
    }


    /**
     * @return the ascent of the text in cm
     */
    public float getAscent(String text) {
        TextLayout layout = new TextLayout(text, font300Dpi, frc);
        return layout.getAscent() * factorCmProPixel300dpi;
    }


    /**
     * @return the descent of the text in cm
     */
    public float getDescent(String text) {
        TextLayout layout = new TextLayout(text, font300Dpi, frc);
        return layout.getDescent() * factorCmProPixel300dpi;
    }


    /**
     * @return the leading of the text in cm
     */
    public float getLeading(String text) {
        TextLayout layout = new TextLayout(text, font300Dpi, frc);
        return layout.getLeading() * factorCmProPixel300dpi;
    }





    public TextLayout getTextLayout(String text) {
        return new TextLayout(text, font300Dpi, frc);
    }


    public static float getCmFactor() {
        return factorCmProPixel300dpi;
    }


    /**
     * Sets the font for this metrics. The font is rendered for a render quality of 300 dpi.
     * @param font the font to use.
     */
    public void setFont(Font font) {
        this.font = font;
        // scale from 72 dpi to 300 dpi.
        AffineTransform at = new AffineTransform();
        at.setToIdentity();
        // 300 / 72 = 4.1666…
        double factor = 4.166666666666666;
        at.scale(factor, factor);

        // italic fonts are derived from the non-italic font of fontName.
        int style = font.getStyle();
        if ((style & Font.ITALIC) != 0) {
            // Clears the italic bit and fetches the font by fontName with the remaining style at
            // the same size.
            style -= Font.ITALIC;
            font300Dpi = FontManager.getInstance().getFont(fontName, style, font.getSize()).deriveFont(at);
        } else {
            font300Dpi = font.deriveFont(at);
        }

        // Space width is width("A B") - width("AB"), e.g. 0.50 - 0.35 = 0.15 cm.
        Rectangle2D rect = getStringBounds("A B");
        float width = (float)rect.getWidth();
        rect = getStringBounds("AB");
        width -= (float)rect.getWidth();
        whiteSpaceWidth = width;

        rect = getStringBounds("-");
        // Uses the hyphen's visual bounds, not its advance.
        hyphenWidth = (float)rect.getWidth();
    }


    /**
     * Sets the font for this metrics. The font is rendered for a render quality of 300 dpi.
     * @param fontName String of the font to use (for java.awt.Font).
     * @param size Size of the font in point (1/72 inch).
     * @param isBold true = font is bold.
     * @param isItalic true = font is italic.
     */
    public void setFont(String fontName, int size, boolean isBold, boolean isItalic) {
        // PLAIN is 0, so the bold and italic bits are simply OR-ed in.
        int style = Font.PLAIN;
        if (isBold || isItalic) {
            if (isBold) {
                style |= Font.BOLD;
            }
            if (isItalic) {
                style |= Font.ITALIC;
            }
        }
        this.font = FontManager.getInstance().getFont(fontName, style, size);
        setFont(this.font);
    }


    /**
     * @return Returns the length of a whitespace in Cm.
     */
    public float getWhiteSpaceWidth() {
        return whiteSpaceWidth;
    }


    /**
     * @return The width of the hyphen character.
     */
    public float getHyphenWidth() {
        return hyphenWidth;
    }

    public Font getFont() {
        return font;
    }
}
