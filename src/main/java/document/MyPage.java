/*
 * Represents one page of a given physical size in centimetres and holds its objects in a list
 * whose order is the drawing order, index 0 at the bottom. A map from each object's index to the
 * object allows direct lookup and is kept in step with the list by addObject and removeObject.
 * Each change marks the owning view dirty, and the document is reached through that view, so
 * setView must be called before objects are added or getDocument is used. getCopy duplicates every
 * object with its index, then copies tab order between objects with matching indices.
 */
package document;

import document.text.MyTextField;
import document.view.MyView;

import init.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

import util.math.PointDouble;
import util.math.RectangleDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

public class MyPage implements Renderable, Serializable {

	static public String getXMLName() {
		return "page";
	}

	/**
	 * The no-argument constructor uses 21 by 29.7.
	 */
	private double widthcm, heightcm; // physikalische Größe Seite
	private MyView view; // referenz auf das Parent Objekt, die View
	public ArrayList<MyObject> objects = new ArrayList<MyObject>();
	/**
	 * Keyed by getIndex(); a second object with the same index replaces the first in the map while
	 * both stay in the list.
	 */
	private HashMap<Integer, MyObject> objectByIndex = new HashMap<Integer, MyObject>();

	public MyPage(double width, double height) {
		this.widthcm = width;
		this.heightcm = height;
	}

	public MyPage() {
		this(21, 29.7);
	}

	public void addObject(MyObject object) {
		objects.add(object);
		// The list and the map must stay in step; removeObject drops the object from both.
		objectByIndex.put(object.getIndex(), object);
		object.setPage(this);
		// Goes through the view, so a page without a view throws NullPointerException here.
		setDirty();
	}

	public void addObject(int zOrder, MyObject object) {
		// zOrder is the list position: 0 puts the object below all others, and a value beyond the
		// list size throws IndexOutOfBoundsException.
		objects.add(zOrder, object);
		objectByIndex.put(object.getIndex(), object);
		object.setPage(this);
		setDirty();
	}

	public double getHeightcm() {
		return heightcm;
	}

	public void setHeightcm(double heightcm) {
		this.heightcm = heightcm;
		setDirty();
	}

	public double getWidthcm() {
		return widthcm;
	}

	public void setWidthcm(double widthcm) {
		this.widthcm = widthcm;
		setDirty();
	}
	
	@Override
	public ObjectType getType() {
		return ObjectType.page;
	}

	@Override
	public boolean isInside(PointDouble pPage) {
		return false;
	}

	@Override
	public RectangleDouble getBoundingBox() {

		return null;
	}

	public MyObject ObjectUnderCursor(PointDouble p) { // Objekt unter dem Mauszeiger
		// oberstes Objekt zuerst prüfen
		MyObject foundObject = null;
		// Walks from the end of the list so the topmost object wins; null when no object contains
		// the point.
		for (int i = objects.size()-1; i >= 0; i--) {
			MyObject object = objects.get(i);
			if (object.isInside(p)) {
				foundObject = object;
				break;
			}
		}
	

		return foundObject;
	}

	public void removeObject(MyObject object) {
		objects.remove(object);
		objectByIndex.remove((Integer) object.getIndex());
		setDirty();
	}

	public ArrayList<MyObject> getObjects() {
		return objects;
	}

	public MyDocument getDocument() {
		return view.getDocument();
	}

	public MyView getview() {
		return view;
	}
	
	public void setView(MyView view) {
		this.view = view;
	}

	///////////////////////////////////////////////////////////////
	// XML Writing und Reading
	//////////////////////////////////////////////////////////////
	@Override
	public void deSerialize(Element element) {

		// Breite und Höhe der Seite
		Double d = XMLReader.elementDoubleAttribute(element, "width");
		if (d != null)
			widthcm = d;
		d = XMLReader.elementDoubleAttribute(element, "height");
		if (d != null)
			heightcm = d;

		// Width and height are optional; each child element is turned into an object by
		// ObjectFactory, and children it returns null for are skipped.
		List<Element> elements = XMLReader.elements(element);
		for (Element childElement : elements) {
			MyObject object = ObjectFactory.deSerialize(childElement, this);
			if (object != null)
				addObject(object);
		}
	}

	@Override
	public Element serialize(Element parentElement) {

		Element element = XMLWriter.addElement(getXMLName(), parentElement);
		XMLWriter.addAttributeDouble(element, "width", widthcm);
		XMLWriter.addAttributeDouble(element, "height", heightcm);

		for (MyObject object : objects)
			object.serialize(element);

		return element;
	}
	///////////////////////////////////////////////////////////////////////////////
	public int getZOrder(MyObject object) {
		// wo liegt aktuelles Objekt bildlich gesehen in der Page
		if (objects.contains(object))
			return objects.indexOf(object);
		else
			return -1;
	}

	public MyObject getObjectByIndex(int index) {
		return objectByIndex.get(index);
	}

	public void switchEditMode(Settings.ToggleEditModus editmode) {
		for (MyObject object : objects) {
			if (object instanceof MyTextField) {
				((MyTextField) object).switchEditMode(editmode);
			}
		}
	}
	
	public void setDirty() {
		view.setDirty();
	}
	
	public MyPage getCopy(MyView newView) {
		
		// A null newView keeps the copy on this page's view.
		MyPage page = new MyPage(widthcm, heightcm);
		page.setView(newView != null ? newView : view);
		
		for (MyObject object : objects) {
			
			MyObject copyObject = object.getCopy();
			// The copy keeps the source's index so both pages use the same map keys and the loop
			// below can find its source object.
			copyObject.setIndex(object.getIndex());
			// The copy also takes over the source's name.
			if (copyObject instanceof MyDataSharingObject) {
					((MyDataSharingObject) copyObject).setName(((MyDataSharingObject) object).getName());
			}
			page.addObject(copyObject);
		}
		// Runs after all objects are copied, so tab indices are copied only once every copy is on
		// the new page.
		for (MyObject object : page.getObjects()) {
			   if (object instanceof AbstractKeyboardFocusable) {
				   AbstractKeyboardFocusable akf = (AbstractKeyboardFocusable) object;
			       // Looked up in this page, so sourceakf is the original that the copy was made
			       // from.
			       AbstractKeyboardFocusable sourceakf =  (AbstractKeyboardFocusable) getObjectByIndex(object.getIndex());
			       akf.copyTabIndices(sourceakf);
			 }
		}
		
	return page;
	}
}
