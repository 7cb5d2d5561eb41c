package document;

import org.w3c.dom.Element;

// =========================================================================================
/** <p>Interface for serializable Objects.</p>
 *  <p>xmlelements are choosen as interface to allow hierarchical structured data
 *  for complicated objects.</p>
 */
public interface Serializable {

	/** <p>Speichert das Objekt in ein allgemeines XML-Element.</p>
	 * @param parentElement
	 * @return das erzeugte Element
	 */
	public Element serialize(Element parentElement);

	/** <p>Laedt das Objekt aus einem allgemeinen XML-Element.</p>
	 * @param element
	 */
	public void deSerialize(Element element);


}
