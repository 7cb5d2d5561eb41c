/*
 * Builds a small handle from a fixed SVG path, painted with a gradient that goes from fully
 * transparent to opaque along the x axis.
 */
package gui.handles;

import java.awt.Color;

public class LineHandle extends PathHandle {
	   
		   /**
		    * Erzeugt einen Handle in der Ã¼blichen Art der restlichen Handles
		   */
		   public LineHandle() {
			    setSVGPath("M -5.1172683,0.20312591 " + 
			               "L 0.30498646,-5.2191288 " +
			               "L 5.7272413,0.20312599 " +
			               "L 0.30498654,5.6253807 " +
			               "L -5.1172683,0.20312591 " +
			               "z ");
			    
			    // Alpha rises from 0 to 255 between x offsets -8 and 8, green normally and red
			    // when selected; the stroke is 3 pixels.
			    setColors(new Color(  0, 255, 0,  0), 
			    		  new Color(  0, 255, 0,255), -8f, 0f,
			    		  new Color(255,   0, 0,  0), 
			    		  new Color(255,   0, 0,255), 8f, 0f,
			    		  Color.black,3,3);
		   }
}
