/*
 * A group that differs from MyGroup only by reporting the markedObjects type.
 */
package document;

public class MarkedObjects extends MyGroup {

	public MarkedObjects() {
	}

	@Override
	public Renderable.ObjectType getType() {
		return Renderable.ObjectType.markedObjects;
	}

}
