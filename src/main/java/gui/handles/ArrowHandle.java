/*
 * Defines a handle from a fixed SVG path whose coordinates lie around the origin, so that
 * PathHandle.translateRotate places the origin on the handle's mid point.
 */
package gui.handles;

import java.awt.Color;

public class ArrowHandle extends PathHandle {
	   
		   /**
		    * Erzeugt einen Handle in der Ã¼blichen Art der restlichen Handles
		   */
		   public ArrowHandle() {
			    setSVGPath("M 1.0952284,2.9184452 " +
		                   "L -10.585377,4.3000225 " +
		                   "C -10.585377,2.1648584 -10.585377,-4.2406346 -10.585377,-4.2406346 " +
		                   "L 1.0952284,-2.4822635 " +
		                   "L -0.41194646,-8.636561 " +
		                   "L 11.143061,0.15528849 " +
		                   "L 0.21604283,8.06796 " +
		                   "L 1.0952284,2.9184452 " +
		                   "z");
			    
			    // Both gradients run from 10 pixels left of the mid point to 10 pixels right of
			    // it, rotated with the handle; the stroke is 2 pixels whether selected or not.
			    setColors(new Color( 100,100,255), 
			    		  new Color( 150,200,255), -10f, 0f,
			    		  new Color(255,100,150), 
			    		  new Color(255,200,150), 10f, 0f,
			    		  Color.black,2,2);
		   }
}
