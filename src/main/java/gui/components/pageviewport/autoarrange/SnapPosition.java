/*
 * A snap point with its kind and source object; the constructor casts the object argument, so it
 * must be null or a MyObject.
 */
package gui.components.pageviewport.autoarrange;

import document.MyObject;

import util.math.PointDouble;

public class SnapPosition extends PointDouble{
private static final long serialVersionUID = 1L;
public SnapPositions.Type type;
public MyObject object;

	public SnapPosition(double x,double y,SnapPositions.Type type, Object object){
		
		this.x=x;
		this.y=y;
		this.type=type;
		this.object=(MyObject)object;
	}

}
