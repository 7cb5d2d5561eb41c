/*
 * Holds one script entry, pairing an event type with its script text, and reads and writes it as
 * an XML element named "event" with the attributes "type" and "script". The constructor that takes
 * an element and deserializeScripts both build entries through deserialize, and getCopy makes a
 * separate entry with the same type and text.
 */
package document.events;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import util.xml.XMLReader;
import util.xml.XMLWriter;

// ========================================================================================================================== 
/** <p>Das Script-Objekt stellt einen Script-Eintrag fuer einen MyObject- oder Dokumummentobjekt dar.<br>
 * Es besteht aus dem Typ des Events und dem zugehoerigen Scripttext.</p>
 */
public class Script {

	public Eventtype getEventtype() {
		return eventtype;
	}

	// ===========================================================================
	public void setEventtype(Eventtype eventtype) {
		this.eventtype = eventtype;
	}

	Eventtype eventtype	= null;		// type of the event
	String script		= null;		// String of script code

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	// ===========================================================================
	/** standardkonstruktor fuer ein Script
	 * @param eventtype der Typ des Events
	 */
	public Script(Eventtype eventtype) {
		super();

		// copy parameters
		this.eventtype=eventtype;
	}



	// ===========================================================================
	//	
	public void serialize(Element parentElement) {

		Element element=XMLWriter.addElement(getXMLName(),parentElement);
		// The enum constant's name is written here so that Eventtype.valueOf in deserialize can
		// read it back.
		XMLWriter.addAttribute(element,"type", eventtype.toString());
		XMLWriter.addAttribute(element,"script", script);

	}

	// ===========================================================================
	//	
	public void deserialize(Element element) {
		String s="";
		// A missing attribute leaves the current field unchanged, but an unknown type name makes
		// valueOf throw IllegalArgumentException.
		s=XMLReader.attribute(element,"type");
		if (s!=null) {
			eventtype=Eventtype.valueOf(s);
		}

		s=XMLReader.attribute(element,"script");
		if (s!=null) {
			script=s;
		}
	}

	// ===========================================================================	
	public Script(Element element) {
		super();
		// Fields start as null, so an element without attributes gives an entry with neither a
		// type nor a script.
		deserialize(element);
	}


	// ===========================================================================
	public static ArrayList<Script> deserializeScripts(Element parentElement) {

		List<Element> list=XMLReader.elements(parentElement, getXMLName());

		// If there are no "event" children, this returns null rather than an empty list, so
		// callers must check for null.
		if (list.size()>0) {
			ArrayList<Script> scripts=new ArrayList<Script>();
			for (Element element:list) {
				Script script=new Script(element);
				scripts.add(script);
			}
			return scripts;
		}
		return null;
	}


	/** liefer den Namen des Elementes 
	 * @return
	 */
	public static String getXMLName(){return "event"; };		

	// ===========================================================================
	public Script getCopy() {
		Script newscript=new Script(eventtype);
		newscript.setScript(script);
		return newscript;
	}
	
	
	
}
