/*
 * Builds a handle from a fixed SVG path and two gradients like the other PathHandle subclasses,
 * but overrides the hit test with a distance check around the mid point.
 */
package gui.handles;

import java.awt.Color;

public class CircleArrowHandle extends PathHandle {
	    
 /**
  * Erzeugt einen Handle in der Ã¼blichen Art der restlichen Handles
 */
 public CircleArrowHandle() {
	    setSVGPath("M 13.90254,-13.716807 " + 
	               "L 10.220775,-7.6403494 " + 
	               "C 5.5647254,-11.997687 -1.7549373,-11.907719 -6.297662,-7.3649902 "  + 
	               "C -10.935009,-2.727639 -10.931913,4.8007423 -6.2945678,9.4380863 "  + 
	               "C -2.0716625,13.660994 4.5430911,14.039029 9.1935931,10.57046 " +
	               "L 4.6207768,4.3331231 " +
	               "C 2.9688121,5.6108546 0.60955009,5.51349 -0.88021169,4.0237313 " +
	               "C -2.4996034,2.4043423 -2.4795435,-0.24919755 -0.83070954,-1.8980315 " + 
	               "C 0.73620349,-3.4649447 3.2116752,-3.560414 4.8435398,-2.1764846 " + 
	               "L 0.057244857,1.2113571 " +
	               "L 16.287951,3.804062 " +
	               "L 13.90254,-13.716807 "+
	               "z");
	    // Both gradients run diagonally from (-10,-10) to (10,10) relative to the mid point and
	    // turn with the handle in translateRotate.
	    setColors(new Color( 80,200, 20), 
	    		  new Color(140,255, 50), -10f, -10f,
	    		  new Color(255,100, 50), 
	    		  new Color(255,200,150), 10f, 10f,
	    		  Color.black,2,2);
 }

 /**
  * boundingBox, midX and midY are set by translateRotate, which must run first. A point hits only
  * if it lies in the box and strictly within 16 pixels of the mid point: offset (10,10) gives
  * about 14.1 and hits, while (12,12) gives about 17.0 and misses.
  */
 public boolean contains(int x, int y) {
	     boolean contained = boundingBox.contains(x,y);
	     
	     if (contained) {
	   	    float difx = x - this.midX;
		    float dify = y - this.midY;
		    contained = Math.sqrt(difx*difx + dify*dify) < 16;
	     }
	     
	     return contained;
	 }
}
