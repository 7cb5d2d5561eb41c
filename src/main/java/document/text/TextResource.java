/*
 * Implements the Serializable contract with empty bodies. deSerialize ignores the given element,
 * and serialize creates nothing under the parent element.
 */
package document.text;

import document.Serializable;

import org.w3c.dom.Element;

//=============================================================================================================================================
/**
 * A text resource; its serialization does nothing yet.
 */
public class TextResource implements Serializable {
	
	/**
	 * @see document.Serializable#deSerialize(org.w3c.dom.Element)
	 */
	//----------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void deSerialize(Element node) {

	} // deSerialize

	/**
	 * @see document.Serializable#serialize(org.w3c.dom.Element)
	 */
	//----------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public Element serialize(Element parentElement) {
		// Returns null, not an element, so any caller that uses the result of serialize must
		// handle null.
		return null;
	}

}
