package document;

import util.math.PointDouble;
import util.math.RectangleDouble;

// =========================================================================
// === define the interface === 
/** <p>Diese Interface setzt den Klassen, die das Renderable verwenden, die
 *  Fuehigkeit zu Rendern auf.</p>
 *    
 */
public interface Renderable {

	/**
	 * Values returned by getType. Containers such as document, page and group sit alongside
	 * drawable objects.
	 */
	enum ObjectType{document,page,group,markedObjects,rectangle,ellipse,
		textfield,line,image,markfield,view,checkbox};

	/** liefert den Typ des Renderable-Elementes
	 * @return
	 */
	public ObjectType getType();

	/** liefert true, wenn der uebergebene Punkt in der durch das Objekt eingenommenen Flaeche liegt
	 * @param p
	 * @return
	 */
	public boolean isInside(PointDouble p); 


	/** liefert das umschliessende Rechteck des Objektes
	 * @return
	 */
	public RectangleDouble getBoundingBox(); 



}
