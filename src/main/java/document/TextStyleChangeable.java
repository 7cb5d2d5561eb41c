package document;

import document.marks.BorderType;
import document.text.HorizontalAlignment;
import document.text.TextStyle;
import document.text.VerticalAlignment;

import java.awt.Color;

// =========================================================================================
/** <p>Dieses Interface implementieren Objkete, deren TextStyle geaendert weden kann</p>
 *  
 */
public interface TextStyleChangeable {

	/** <p>Diese Methode aendert die Schriftart des Elementes auf Kursiv.</p>
	 * @param set
	 */
	public void setItalics(boolean set);
	
	/** <p>Diese Methode aendert die Schriftarttype des Elementes auf Fett.</p>
	 * @param set
	 */
	public void setBold(boolean set);
	
	/**<p>Diese Methode aendert die Schriftart auf unterstrichen.</p>
	 * @param set
	 */
	public void setUnderlined(boolean set);
	
	/** <p>Methode zum Setzen des Schriftnamens.</p>
	 * @param fontName
	 */
	public void setFontName(String fontName);

	/** <p>Methode zum Aendern der Schriftgroesse.</p> 
	 * @param fontSize
	 */
	public void setFontSize(int fontSize);

	/** <p>Methode zum Aendern der Schriftfarbe.</p>
	 * @param color
	 */
	public void setFontColor(Color color);
	
	/**<p>Liefet der TextStyle des Elementes zurueck.</p>
	 * @return
	 */
	public TextStyle getTextStyle();

	/** <p>Methode zum Setzen des uebergebenen Textstyles an das Element.</p>   
	 * @param textStyle
	 */
	public void setTextStyle(TextStyle textStyle);

	/**<p>Methode zum Setzen einer horizontalen Ausrichtung des Elementes.</p>
	 * @param alignment
	 */
	public void setHorizontalAlignment(HorizontalAlignment alignment);
	
	/**<p>Liefert die horizintale Textausrichtung zurueck.</p>
	 * @return
	 */
	public HorizontalAlignment getHorizontalAlignment();

	/**<p>Methode zum Setzen einer vertikalen Ausrichtung des Elementes.</p>
	 * @param alignment
	 */
	public void setVerticalAlignment(VerticalAlignment alignment);

	/**<p>Liefet die vertikale Textausrichtung zurueck.</p>
	 * @return
	 */
	public VerticalAlignment getVerticalAlignment();

	/** <p>Methode zum Setzen eines umrandeten Rahmens um das offene Textfeld.</p>
	 * @param linetype
	 * @param thickness
	 */
	public void setBorder(BorderType linetype, float thickness);
	
	/** <p>Liefert den Rahmen umd das Textfeld zurueck.</p>
	 * @param type
	 * @return
	 */
	public float getBorder(BorderType type);


}
