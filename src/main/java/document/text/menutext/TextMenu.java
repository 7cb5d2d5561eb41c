/*
 * Holds a named list of menu item strings plus a text range given as start and end chunk/character
 * indices, and converts it to and from an XML "menu" element with one "item" child per entry.
 * Deserializing keeps any index whose attribute is absent at its current value and appends items
 * to the list already held. resetChunkIndices marks all four indices as -1.
 */
package document.text.menutext;

import document.Serializable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

public class TextMenu implements Serializable {
	
	private String name = "";
	/**
	 * getMenuitems hands out this list itself and setMenuitems stores the given list by reference,
	 * so changes through either are seen by serialize.
	 */
	private ArrayList<String> menuitems = new ArrayList<String>();
	private int fromChunk, fromChar, toChunk, toChar;
	
	public int getFromChunk() {
		return fromChunk;
	}
	public void setFromChunk(int fromChunk) {
		this.fromChunk = fromChunk;
	}
	public int getFromChar() {
		return fromChar;
	}
	public void setFromChar(int fromChar) {
		this.fromChar = fromChar;
	}
	public int getToChunk() {
		return toChunk;
	}
	public void setToChunk(int toChunk) {
		this.toChunk = toChunk;
	}
	public int getToChar() {
		return toChar;
	}
	public void setToChar(int toChar) {
		this.toChar = toChar;
	}
	public String getItem(int i) {
		return menuitems.get(i);
	}
	public ArrayList<String> getMenuitems() {
		return menuitems;
	}
	public void setMenuitems(ArrayList<String> menuitems) {
		this.menuitems = menuitems;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	public void addItem(String item) {
		menuitems.add(item);
	}
	
	@Override
	public void deSerialize(Element element) {
		name = XMLReader.attributeNotNull(element, "name");
		Integer i = XMLReader.elementIntegerAttribute(element, "fromchunk");
		if (i != null) fromChunk = i;
		i = XMLReader.elementIntegerAttribute(element, "fromchar");
		if (i != null) fromChar = i;
		i = XMLReader.elementIntegerAttribute(element, "tochunk");
		if (i != null) toChunk = i;
		i = XMLReader.elementIntegerAttribute(element, "tochar");
		if (i != null) toChar = i;
		// Items are appended, not replaced, so deserializing into a menu that already has items
		// keeps the old ones in front of the new ones.
		List<Element> elements = XMLReader.elements(element, "item");
		for (Element childElement : elements) {
			String itemName = XMLReader.attributeNotNull(childElement, "text");
			menuitems.add(itemName);
		}		
	}

	@Override
	public Element serialize(Element parentElement) {
		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		// The name attribute is left out when empty, while all four indices are always written,
		// including -1 after resetChunkIndices.
		if (!name.isEmpty()) XMLWriter.addAttribute(element, "name", name);
		XMLWriter.addAttributeInt(element, "fromchunk", fromChunk);
		XMLWriter.addAttributeInt(element, "fromchar", fromChar);
		XMLWriter.addAttributeInt(element, "tochunk", toChunk);
		XMLWriter.addAttributeInt(element, "tochar", toChar);
		for (String item : menuitems) {
			Element childElement = XMLWriter.addElement("item", element);
			XMLWriter.addAttribute(childElement, "text", item);
		}
		return element;
	}
	
	public static String getXMLName() {
		return "menu";
	}

	public void resetChunkIndices() {
		fromChar = -1;
		fromChunk = -1;
		toChar = -1;
		toChunk = -1;
	}
	
}
