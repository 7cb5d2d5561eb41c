/*
 * Base for objects that share data: each may point to one data source and keeps a list of sharers
 * to tell about changes. fireDataChangedEvent calls dataChanged on each registered sharer, then
 * passes getData to the source through setData. Loading reads only the source's index.
 * setDataSourceFromIndex must run once all objects exist, as MyDocument's repair pass does. The
 * class also wraps each object's report data in an XML document with a "data" root so it can be
 * stored as a string.
 */
package document;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.xml.XMLDom;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public abstract class MyDataSharingObject extends MyFillableObject {

	protected MyDataSharingObject dataSource = null;
	
	// Arbeitsvariable für Serialisierung/Deserialisierung
	private int dataSourceIndex = -1;
	/**
	 * Default name built from the index as it stands when the fields are initialised; deSerialize
	 * replaces it.
	 */
	private String name = "Objekt_" + this.getIndex();
	
	
	private ArrayList<MyDataSharingObject> dataSharers = new ArrayList<MyDataSharingObject>();


	public MyDataSharingObject getDataSource() {
		return dataSource;
	}


	public abstract void setDataSource(MyDataSharingObject source);


	public void registerDataSharer(MyDataSharingObject dataSharer) {
		// A sharer that is already registered is not added again; addDataSharer behaves the same
		// way.
		if (!dataSharers.contains(dataSharer))
			dataSharers.add(dataSharer);
	}


	public void deregisterDataSharer(MyDataSharingObject dataSharer) {
		dataSharers.remove(dataSharer);
	}


	// wird gerufen, wenn das DataSource den neuen Text hat
	public abstract void dataChanged();


	public void fireDataChangedEvent() {
		// alle DataSharer informieren
		for (MyDataSharingObject mdso : dataSharers) {
			// Sharers are told about the change before the source receives the data.
			mdso.dataChanged();
		}
		
		// wenn wir eine DatenQuelle haben, dann die Daten übergeben
		// und diese ggf. weiterschubsen
		if (getDataSource() != null) 
			getDataSource().setData(this.getData());
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public Element serialize (Element parentElement) {
	
		super.serialize(parentElement);
		
		// This local variable hides the field, so the index written comes from the live source
		// object, not from the stored index.
		int dataSourceIndex = -1;
		if (getDataSource() != null) {
			dataSourceIndex = getDataSource().getIndex();
		}
		
		XMLWriter.addAttributeInt(parentElement, "datasource", dataSourceIndex);
		XMLWriter.addAttribute(parentElement, "name", name);

		return null; 
	}

	
	public void deSerialize (Element element) {
		
		super.deSerialize(element);
		
		Integer dataSourceIndex = XMLReader.elementIntegerAttribute(element, "datasource");
		if (dataSourceIndex != null) {
			this.dataSourceIndex = dataSourceIndex;
		} else {
			this.dataSourceIndex = -1;
		}

		String name = XMLReader.attributeNotNull(element, "name");
		this.name = name;
		
	}

	
	public ArrayList<MyDataSharingObject> getDataSharers() {
		return dataSharers;
	}


	public void addDataSharer(MyDataSharingObject object) {
		if (!dataSharers.contains(object))
			dataSharers.add(object);
	}


	public abstract Object getData();
	public abstract void setData(Object data);

	/**
	 * Wird bei der Deserialisierung gerufen
	 * um den richtigen DataSource zuzuweisen
	 */
	public void setDataSourceFromIndex() {
		if (dataSourceIndex != -1) {
			// Needs every object in the document to be loaded already. An index that matches no
			// object passes null, and an object that does not share data throws
			// ClassCastException.
			setDataSource((MyDataSharingObject) getDocument().getObjectByIndex(this.dataSourceIndex));
		} else {
			setDataSource(null);
		}
	}

	
	// Speziall für Zeugnisdaten
	
	// Unterstützt das Objekt die Zeugnisdatenbehandlung
	public abstract boolean hasSchuelerZeugnisData();

	// Serialisiert Daten in XML-Element
	protected abstract void serializeSchuelerZeugnisData(Element element);

	// Deserialisiert Daten aus XML-Element
	protected abstract void deserializeSchuelerZeugnisData(Element element);

	/**
	 * Returns "" if building or writing the XML fails, because the exception is only printed.
	 */
	public String serializeSchuelerZeugnisValue() {
		String s = "";
		try {
			// XML-Dom erzeugen
			Document document = XMLWriter.createEmptyDocument();
			Element element = document.createElement("data");
			document.appendChild(element);


			serializeSchuelerZeugnisData(element);

			s = XMLDom.saveDocumentToString(document);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}


	public void deserializeSchuelerZeugnisValue(String s)  {
		try {
			Document document = XMLReader.readString(s);
			Element element = document.getDocumentElement();

			// Receives the root element of the parsed string; parse errors are only printed.
			deserializeSchuelerZeugnisData(element);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void copyTo(MyObject object) {
		super.copyTo(object);
		
		MyDataSharingObject fobject = (MyDataSharingObject) object;
		
		// nur Index übernehmen
		// Objekte können beim Kopieren noch nicht korrekt sein
		fobject.dataSourceIndex = this.dataSourceIndex;
	}


}
