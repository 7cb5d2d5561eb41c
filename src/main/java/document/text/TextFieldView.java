/*
 * Defines the drawing target that Line.renderLine uses. For each text chunk, Line calls
 * setTextStyle and then renderText. After a run of underlined chunks ends, it calls underline once
 * for the whole run.
 */
package document.text;

import document.text.chunks.TextChunk;

import java.awt.geom.Rectangle2D;

import util.math.PointFloat;

//============================================================================================================================================
/**
 * The interface used by the lines of a text for rendering.
 */
public interface TextFieldView {
	public void setTextStyle(TextStyle textStyle);
	/**
	 * Line passes the chunk's x position and baseline y, and the character offsets to draw, which
	 * may cut the chunk at the line start or end.
	 */
	public void renderText(float x,float y,TextChunk textChunk,int startPosition,int endPosition);
	public void invertRectangle(Rectangle2D.Float rect);
	public PointFloat mouseCoordinatesToObjectCoordinates(PointFloat mousePosition);
	public void eraseBackground(float x,float y);
	public void restoreBackground(float x,float y);
	/**
	 * Line passes y as the baseline plus the largest underline offset in the run, and thickness as
	 * the run's largest thickness.
	 */
	public void underline(float xFrom,float xTo,float y,float thickness);
	
} // TextFieldView
