/*
 * Defines a handle whose shape is a fixed SVG path in coordinates around the origin; PathHandle
 * parses it, moves it to the mid point and rotates it.
 */
package gui.handles;

import java.awt.Color;

public class MoveHandle extends PathHandle {
	   
		   /**
		    * Erzeugt einen Handle in der Ã¼blichen Art der restlichen Handles
		   */
		   public MoveHandle() {
			    setSVGPath("M 0.085685987,-13.664404 " + 
			               "L -5.041882,-8.1759528 " + 
			               "L -2.7803453,-8.1308418 " + 
			               "L -2.9120651,-2.3915796 " + 
			               "L -8.635689,-2.4270708 " +
			               "L -8.575542,-5.1836188 " +
			               "L -14.184287,-0.041014838 " +
			               "L -8.695836,5.1015882 " +
			               "L -8.5749396,2.7185548 " +
			               "L -3.0335639,2.713739 " +
			               "L -2.7803453,8.6352492 " +
			               "L -5.041882,8.6953962 " +
			               "L 0.085685987,14.183847 " +
			               "L 5.228289,8.5751022 " +
			               "L 2.2437806,8.6352492 " +
			               "L 2.4362508,2.8352377 " +
			               "L 8.130403,2.8400535 " +
			               "L 8.175513,5.1015882 " +
			               "L 13.663965,-0.041014838 " +
			               "L 8.070255,-5.1836188 " +
			               "L 8.130403,-2.3663215 " +
			               "L 2.4362508,-2.5587907 " +
			               "L 2.30453,-8.1308418 " +
			               "L 5.228289,-8.0706938 " +
			               "L 0.085685987,-13.664404 "+
			               "z");
			    
			    // The normal fill runs between two violet tones and the selected fill from pink to
			    // orange, both from 10 pixels left of the mid point to 10 pixels right after
			    // rotation; the outline stays 1 pixel wide in both states.
			    setColors(new Color(213,155,220), 
			    		  new Color(182, 94,188), -10f, 0f,
			    		  new Color(255,100,150), 
			    		  new Color(255,200,150), 10f, 0f,
			    		  Color.black,1,1);
		   }
}
