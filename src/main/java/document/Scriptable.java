package document;

import document.events.Eventtype;
import document.events.Script;

// =========================================================================================
/** <p>Objects implement the interface to support scripting.</p> 
 *  <p> It is possible to fire the particular event and to append the expression of a
 *  called method into the object. </p>   
 */
public interface Scriptable {

	/** liefert die moeglichen Typen von Eventlisteners
	 * @return
	 */
	public Eventtype[] getPossibleEvents();

	/** Liefert das Script, wenn eines dem Objekt bei gegebenem Eventsypen zugeordnet ist, andernfalls null.
	 * @param type
	 * @return
	 */
	public Script getScript(Eventtype type);
	
	/** Feuert das Event zum Ablaufen des Scripts eines Events
	 */
	public void fireEvent(Eventtype type);

	/** Setzt dem Script zu einem Eventtype
	 * @param type
	 * @param scripttext
	 */
	public void setScriptText(Eventtype type,String scripttext);
}
