/*
 * Records whether snapping changed the x coordinate, the y coordinate, or both.
 */
package gui.components.pageviewport.autoarrange;

public class SnapInfo{
    public boolean xCoordinateGotSnapped = false;
    public boolean yCoordinateGotSnapped = false;
}
