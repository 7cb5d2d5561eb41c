package gui.components.pageviewport.ruler;

import java.awt.Graphics2D;

/**
 * Ruler passes the direction perpendicular to its own and positions in cm from a page's start. The
 * index from getRulerMarkIndex is reused for every move until release, so a move should keep the
 * mark at that index. On a vertical ruler drawRulerMark gets a negated x on rotated graphics.
 */
public interface RulerMarkSource {
	
	/**
	 * Returns number of marks along given direction.
	 * @param direction marks direction
	 * @return number of marks of direction
	 */
	public int getRulerMarkCount(RulerInfo.Direction direction);
	/**
	 * Returns the position according to the given direction.
	 * @param direction direction
	 * @param i index marks
	 * @return position of mark in cm
	 */
	public double getRulerMarkPosition(RulerInfo.Direction direction, int i);
	/**
	 * Returns the mark with the given arguments if found.
	 * @param index (here index should be the direction of the ruler)
	 * @param position should be given according to the direction of the ruler
	 * @param delta tolerance for searching
	 * @return index of mark, -1 if mark is not available
	 */
	public int getRulerMarkIndex(RulerInfo.Direction index, double position, double delta);
	/**
	 * Moves the mark with the given index to a new position.
	 * @param index (here index should be the direction of the ruler)
	 * @param i index of the mark
	 * @param position new position of the mark
	 */
	public void moveRulerMark(RulerInfo.Direction index, int i, double position);
	/**
	 * Deletes the selected mark.
	 * @param index direction of the mark
	 * @param i index of the mark
	 */
	public void deleteRulerMark(RulerInfo.Direction index, int i);
	/**
	 * Draws the given mark.
	 * @param x coordinate
	 * @param y coordinate
	 * @param g2d Graphics2D
	 */
	public void drawRulerMark(int x, int y, Graphics2D g2d);
	
}
