/*
 * A composite object that treats a list of child objects as one. Move, stretch and rotate are
 * forwarded to every child, after which setMetrics recomputes the group's mid point, size and
 * angle from the children. Rendering and hit tests delegate to the children. The fill-in editing
 * state is cached and recomputed from the children on demand. A copy remembers which group it was
 * made from, so copying again updates its children in place.
 */
package document;

import document.events.Eventtype;

import gui.components.pageviewport.PageViewport;
import gui.components.pageviewport.graphiccontext.GraphicContext;
import gui.components.pageviewport.handles.HandleController;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointDouble;
import util.math.RectangleDouble;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * Gruppe von Objekten
 */
public class MyGroup extends MyFillableObject {

	/**
	 * Children in insertion order, which is also render and save order; getObjects returns this
	 * list itself.
	 */
	private  ArrayList<MyObject> objects=new ArrayList<MyObject>();
	/**
	 * Set on a group whose children were created as copies of this group's children, index by
	 * index.
	 */
	private  MyGroup isExactCopyOf=null;

	/**
	 * Set by determineEqualAttributes; selects how setMetrics and getHandles treat the group.
	 */
	boolean allAnglesEqual=false;


	public MyGroup() {
	}

	/**
	 * Resets the cached editing state because it was derived from the removed children.
	 */
	public void clear() {
		objects.clear();
		super.setIsEditingAllowedInFillinModus(EditingAllowedInFillinModus.notKnown);
	}

	/**
	 * A group has no shape of its own; its children draw themselves.
	 */
	@Override
	protected void makeShape() {}

	
	public Renderable.ObjectType getType() {
		return Renderable.ObjectType.group;
	}


	/**
	 * A hit on any child is a hit on the group; the group's own filling plays no part.
	 */
	public  boolean isInside(PointDouble pPage) {
		for (MyObject object:objects) if (object.isInside(pPage)) return true;
		return false;
	}


	public  MyObject getCopy() {
		MyGroup object=new MyGroup();
		copyTo(object);
		return object;
	}


	public  void copyTo(MyObject object) {
		super.copyTo(object);
		MyGroup group=(MyGroup)object;
		// Fast path: the target was built from this group, so each child is copied onto its
		// counterpart and the target keeps its child instances.
		if (group.isExactCopyOf==this) { // Kopie mit gleicher Struktur: Objekte direkt übertragen
			for (int i=0;i<objects.size();i++) {
				MyObject original=objects.get(i);
				MyObject copy=group.objects.get(i);
				original.copyTo(copy);
			}
		} else {
			// Otherwise the target is emptied, refilled with fresh child copies, and marked so
			// later copies take the fast path.
			group.clear();
			for (int i=0;i<objects.size();i++) {
				MyObject original=objects.get(i);
				MyObject copy=original.getCopy();
				group.add(copy);
			}
			group.isExactCopyOf=this;
		}
		
		// The target's children changed, so its mid point, size and angle are recomputed.
		group.setMetrics();
	}


	@Override
	public void makePreview() {
		// eine Kopie erzeugen
		MyGroup group=new MyGroup();
		for (int i=0;i<objects.size(); i++) {
			MyObject original=objects.get(i);
			// Each child builds its own preview, and the preview group holds those preview
			// objects.
			original.makePreview();
			MyObject copy=original.getPreviewObject();
			group.add(copy);
		}
		// The mark lets copyTo later update the preview group in place.
		group.isExactCopyOf=this;
		group.setMetrics();
		previewObject=group;
	}
	
	@Override
	public void releasePreview() {
		// Children are released only if the group currently has a preview.
		if (previewObject!=null) 
			for (MyObject object:objects)  object.releasePreview();
		previewObject=null;
	} 

	@Override
	public void move(double dx, double dy) {
		// The inherited move runs on the group first, then every child moves by the same offset.
		super.move(dx, dy);
		ArrayList<MyObject> objects=this.objects;
		for (MyObject object:objects) object.move(dx, dy);
	}


	/**
	 * Für diese Objekt wird der Midpoint verändert.  Alle Unterpunkte werden verschoben
	 * @param newMid Der neue Midpoint
	 */
	@Override
	public void moveTo(PointDouble newMid) {
		double dx, dy;
		// The offset from the current mid point: going from (10,20) to (15,18) moves everything by
		// (5,-2).
		dx=newMid.x-midX;
		dy=newMid.y-midY;
		move(dx, dy);
	}


	/**
	 * Determines mid point, width and height from the contained objects
	 */
	public void setMetrics() {
		// Runs first because it sets the angle and the flag used below.
		determineEqualAttributes();
		// Start values are ±100000; with no children the width and height come out as -200000 and
		// the mid point as (0,0).
		double left=100000, right=-100000, top=100000, bottom=-100000;
		PointDouble mid=new PointDouble(0,0);
		// With one shared angle, the box is built in the frame turned by -angle. Each child's mid
		// point is rotated there and widened by half its own width and height. Lines add both end
		// points.
		if (allAnglesEqual) {
			for (MyObject object: objects) {
				if (!(object instanceof MyLine)) {

					mid.setLocation(object.midX, object.midY);
					MyMath.rotate(mid,0,0,-angle);
					left=MyMath.min(left, mid.getX()-object.width/2);
					right=MyMath.max(right, mid.getX()+object.width/2);
					top=MyMath.min(top, mid.getY()-object.height/2);
					bottom=MyMath.max(bottom, mid.getY()+object.height/2);
				} else {
					MyLine line=(MyLine)object;
					mid.setLocation(line.getP1());
					MyMath.rotate(mid,0,0,-angle);
					left=MyMath.min(left, mid.getX());
					right=MyMath.max(right, mid.getX());
					top=MyMath.min(top, mid.getY());
					bottom=MyMath.max(bottom, mid.getY());
					mid.setLocation(line.getP2());
					MyMath.rotate(mid,0,0,-angle);
					left=MyMath.min(left, mid.getX());
					right=MyMath.max(right, mid.getX());
					top=MyMath.min(top, mid.getY());
					bottom=MyMath.max(bottom, mid.getY());					
				}
			}
			mid.setLocation((right+left)/2, (top+bottom)/2);
			// The box centre is turned back by +angle to become the group's mid point; width and
			// height stay in the rotated frame.
			MyMath.rotate(mid, 0,0, angle);
			midX=mid.getX();
			midY=mid.getY();		
		} else {
			// determine left, right, top, bottom by rectangles
			for (MyObject object: objects) {
				RectangleDouble box=object.getBoundingBox();
				left=MyMath.min(left, box.getLeft());
				right=MyMath.max(right, box.getRight());
				top=MyMath.min(top, box.getTop());
				bottom=MyMath.max(bottom, box.getBottom());
			}
			midX=(right+left)/2;
			midY=(top+bottom)/2;
		}
		width=right-left; height=bottom-top;
	}


	/**
	 * Adds a new object (if it not yet contained)
	 * @param object
	 */
	public void add(MyObject object) {
		// Duplicates are ignored. The first child decides the group's page.
		if (!objects.contains(object)) {
			if (objects.size()==0) page=object.page;
			objects.add(object);
			setMetrics();
		}
		// The editing cache is reset and the group marked dirty even when the object was already
		// present; preview groups are never marked.
		super.setIsEditingAllowedInFillinModus(EditingAllowedInFillinModus.notKnown);
		if (!isPreviewObject()) setDirty();
	}

	/** The children lie on the group's page. */
	public void setPage(MyPage page) {
		super.setPage(page);
		for (MyObject object:objects) object.setPage(page);
	}

	/**
	 * Removes an object
	 * @param object
	 */
	public void remove(MyObject object) {
		objects.remove(object);
		super.setIsEditingAllowedInFillinModus(EditingAllowedInFillinModus.notKnown);
		setMetrics();
	}


	/**
	 * Adds the handles for manipulation of the object to handleList
	 */
	public void getHandles(ArrayList<HandleController> handleList, PageViewport pageViewPort) {
		if (objects.size()>0){
		// A single child shows its own handles. Several children get full stretch handles only
		// when their angles agree, otherwise just diagonal ones with the flag set.
		if (objects.size()==1) objects.get(0).getHandles(handleList, pageViewPort);
		else {
			if (allAnglesEqual) {
				getDiagonalStretchingHandles(handleList, pageViewPort, false);
				getHorVertStretchingHandles(handleList, pageViewPort);
			} else getDiagonalStretchingHandles(handleList, pageViewPort, true);
			getRotateHandle(handleList, pageViewPort);
		}
		}
	}


	public ArrayList<MyObject> getObjects() {
		return objects;
	}

	public int size() {
		return objects.size();
	}

	public MyObject get(int i) {
		return objects.get(i);
	}


	public void stretch(PointDouble center, double factor) {
		super.stretch(center, factor);
		for (MyObject object:objects) object.stretch(center, factor);
		setMetrics();
	}
	
	public void stretch(PointDouble center, double factorHor, double factorVert) {
		
		// A copy of the centre is passed on, so the caller's point object is never handed to the
		// children.
		center=center.getCopy();
		super.stretch(center,factorHor, factorVert);
		for (MyObject object:objects) {
			// Lines also receive the group's angle.
			if (object instanceof MyLine) ((MyLine)object).stretch(center, factorHor, factorVert, angle);
			else object.stretch(center, factorHor, factorVert);
		}
		setMetrics();
	}
	
	/**
	 * Only the children are rotated; the group's angle then follows from them through setMetrics.
	 */
	public void rotate(PointDouble center, double angle) {
		for (MyObject object:objects) object.rotate(center, angle);
		setMetrics();
	}
	
	/**
	 * The reference angle is that of the first child that is not a line, or of the first child if
	 * all are lines. Lines never break equality, and the tolerance is 1e-6. In an empty group the
	 * flag is true and the angle is unchanged.
	 */
	public void determineEqualAttributes() {
		allAnglesEqual=true;
		if (objects.size()>0) {
			double firstAngle=objects.get(0).getAngle();
			for (MyObject object:objects) if (!(object instanceof MyLine)) { firstAngle=object.getAngle(); break; }
			for (MyObject object:objects) 
				if ((Math.abs(object.getAngle()-firstAngle)>0.000001) && !(object instanceof MyLine) ) {
					allAnglesEqual=false;
					break;
				}
		if (allAnglesEqual) angle=firstAngle;
		else angle=0;
		}
	}

	@Override
	public void setFilling(MyFilling filling) {
		// Each fillable child gets its own copy of the filling; the group's own filling is not
		// changed.
		for (MyObject object:objects)
			if (object instanceof MyFillableObject)
				((MyFillableObject)object).setFilling(filling.getCopy());
	}

	@Override
	public void setFillingAlpha(int alphaValue) {
			for (MyObject object:objects)
				if (object instanceof MyFillableObject)
					((MyFillableObject)object).setFillingAlpha(alphaValue);
	}

	
	public void setLineAlpha(int alpha) {
		for (MyObject object:objects)
			if (object instanceof MyObject) 
					object.getLineStyle().setAlpha(alpha);
	}

	
	public void render(GraphicContext gc, boolean isPreview) {
		for (MyObject object:objects) {
			// Children are drawn in list order, so later ones appear over earlier ones.
			object.render(gc, isPreview);
		}
	}
	
	
	/**
	 *  Saving and loading data from xml
	 */
	


	public static String getXMLName() {
		return "group";
	}

	public void deSerialize(Element element) {
		super.deSerialize(element);

		// Every child element that ObjectFactory turns into an object is appended, and null
		// results are skipped. Appending directly bypasses add, so the metrics are computed once
		// at the end.
		List<Element> elements=XMLReader.elements(element);
		for (Element childElement:elements) {

			MyObject object=ObjectFactory.deSerialize(childElement, page);
			if (object!=null)
				objects.add(object);
		}
		setMetrics();
	}

	public Element serialize(Element parentElement) {
		Element element=XMLWriter.addElement(getXMLName(), parentElement);
		super.serialize(element);
		// The group element holds the filling, the base data, then one element per child.
		for (MyObject object:objects) object.serialize(element);
		return element;
	}


	// Handling gefüllter Bilder
 
	public EditingAllowedInFillinModus getIsEditingAllowedInFillinModus() {
		// notKnown means the cache is stale, so it is rebuilt from the children before being
		// returned.
		if (super.getIsEditingAllowedInFillinModus()==EditingAllowedInFillinModus.notKnown)
			checkIsEditingAllowed();
		return super.getIsEditingAllowedInFillinModus();
	}
	public void setIsEditingAllowedInFillinModus(EditingAllowedInFillinModus isEditingAllowedInFillinModus) {
		// The value is pushed to every child and then stored for the group.
		for (MyObject object:objects) object.setIsEditingAllowedInFillinModus(isEditingAllowedInFillinModus);
		super.setIsEditingAllowedInFillinModus(isEditingAllowedInFillinModus);
	}
	public void checkIsEditingAllowed() {
		EditingAllowedInFillinModus allowed;
		if (objects.size()>0) {
			// The result is the first child's value when all children agree. Any mismatch gives
			// indefinite, and so does a group with no children.
			allowed = objects.get(0).getIsEditingAllowedInFillinModus();
			if (allowed != EditingAllowedInFillinModus.indefinite) {  // Abbrechen, falls unbestimmt
				for (MyObject object : objects)
					if (allowed != object.getIsEditingAllowedInFillinModus()) {
						allowed = EditingAllowedInFillinModus.indefinite;
						break;
					}
			}
		} else allowed=EditingAllowedInFillinModus.indefinite;
		super.setIsEditingAllowedInFillinModus(allowed);
	}


	@Override
	public Eventtype[] getPossibleEvents() {
		return null;
	}


}
