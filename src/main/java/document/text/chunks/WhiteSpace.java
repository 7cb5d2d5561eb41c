/*
 * Represents a run of one or more spaces in a single text style; its length is the space count.
 * calculateMetrics sets the width to the style's whitespace width times the count, but takes
 * ascent, descent, leading and advance from a layout of "M" rather than of spaces. Splitting,
 * merging, copying and the sub-chunk methods all work by changing the count. Hit testing and caret
 * placement use the line's justified space width on justified lines, and the style's plain width
 * otherwise.
 */
package document.text.chunks;

import document.text.AttributedText;
import document.text.ChunkPosition;
import document.text.DeviceIndependentFontMetrics;
import document.text.HorizontalAlignment;
import document.text.Line;

import java.awt.font.TextLayout;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.math.PointFloat;

public class WhiteSpace extends Chunk {

	private int numberOfWhiteSpaces; // can be a single whitespace character, or
										// multiple ones

	public WhiteSpace(int numberOfWhiteSpaces, AttributedText attributedText) {
		super(attributedText);
		type = ChunkType.whitespace; 
		this.numberOfWhiteSpaces = 1;
		this.numberOfWhiteSpaces = numberOfWhiteSpaces;
		calculateMetrics();
	}

	@Override
	public void calculateMetrics() {
		// Example: 3 spaces with a style whitespace width of 0.2 give a width of 0.6.
		width = textStyle.getWhiteSpaceWidth() * numberOfWhiteSpaces;
		TextLayout	tl = textStyle.getTextLayout("M");
		ascent = tl.getAscent()*DeviceIndependentFontMetrics.getCmFactor();
		descent = tl.getDescent()*DeviceIndependentFontMetrics.getCmFactor();
		leading = tl.getLeading()*DeviceIndependentFontMetrics.getCmFactor();
		advance = tl.getAdvance()*DeviceIndependentFontMetrics.getCmFactor();

		setDirty();
	}

	public int getNumberOfWhiteSpaces() {
		return numberOfWhiteSpaces;
	}

	public void setNumberOfWhiteSpaces(int numberOfWhiteSpaces) {
		this.numberOfWhiteSpaces = numberOfWhiteSpaces;
		calculateMetrics();
	}

	@Override
	public int getLength() {
		return numberOfWhiteSpaces;
	}

	@Override
	public void split(int position) {
		// Example: with 5 spaces and position 2, this chunk keeps 2 and a new 3-space chunk goes
		// right after it in attributedText.chunks; position 0 or the full length changes nothing.
		if (position != 0 && position != getLength()) { // only if a split makes
														// sense
			WhiteSpace rightChunk = new WhiteSpace(
					getLength() - position, attributedText); 
			rightChunk.setTextStyle(textStyle);
			// The count is assigned directly, so width stays stale until calculateMetrics runs at
			// the end of this block.
			numberOfWhiteSpaces = position;
			int index = attributedText.chunks.indexOf(this); // where am i in
																// the list?
			attributedText.chunks.add(index + 1, rightChunk); // add the second
																// part
			calculateMetrics();
		}
	}

	@Override
	public void merge(ArrayList<Chunk> chunks) {
		Chunk nextChunk = null;
		int index = chunks.indexOf(this); // where am i in the list?
		if (index >= 0 && index < chunks.size() - 1) {
			nextChunk = chunks.get(index + 1); // the next one
		}
		// The style is compared by identity, so only a following whitespace chunk sharing the same
		// style object is absorbed; for example, 2 + 3 gives 5 and the neighbour is dropped from
		// the list.
		if (nextChunk != null && nextChunk.isWhiteSpace()
				&& nextChunk.textStyle == textStyle) {
			numberOfWhiteSpaces += ((WhiteSpace) nextChunk)
					.getNumberOfWhiteSpaces();
			calculateMetrics();
			chunks.remove(nextChunk);
		}
	}

	@Override
	public Chunk getCopyOfPart(int fromPosition, int toPosition) {
		WhiteSpace copy = new WhiteSpace(toPosition - fromPosition,
				attributedText);
		copy.setTextStyle(textStyle);
		copy.calculateMetrics();
		return copy;
	}

	@Override
	public Chunk getCopy() {
		WhiteSpace copy = new WhiteSpace(numberOfWhiteSpaces,
				attributedText);
		copy.setTextStyle(textStyle);
		copy.calculateMetrics();
		return copy;
	}

	@Override
	public ChunkPosition getHitPosition(float x, float y, Line line,
			float chunkX, float chunkBaseline, int startPos) {
		float whiteSpaceWidth;
		if (line.getAlignment() == HorizontalAlignment.justified) {
			whiteSpaceWidth = line.getJustifiedWhiteSpaceWidth();
		} else {
			whiteSpaceWidth = textStyle.getWhiteSpaceWidth();
		}
		// Rounds to the nearest space boundary, then clamps to 0..count; for example, a click 0.5
		// right of chunkX with width 0.2 gives round(2.5) = 3.
		int charIndex = Math.round((x - chunkX) / whiteSpaceWidth);
		if (charIndex < 0) {
			charIndex = 0;
		}
		if (charIndex > numberOfWhiteSpaces) {
			charIndex = numberOfWhiteSpaces;
		}
		return new ChunkPosition(this, charIndex);
	}

	@Override
	public PointFloat getPosition(float xp, float yp, int position,
			Line line) {
		float whiteSpaceWidth;
		if (line.getAlignment() == HorizontalAlignment.justified) {
			whiteSpaceWidth = line.getJustifiedWhiteSpaceWidth();
		} else {
			whiteSpaceWidth = textStyle.getWhiteSpaceWidth();
		}
		// Example: position 2 on a justified line with space width 0.3 lands at xp + 0.6.
		PointFloat pos = new PointFloat(xp + position
				* whiteSpaceWidth, yp);
		return pos;
	}

	@Override
	public Chunk getSubChunkLeft(int toPosition) {
		// The copy keeps this style and only its count is replaced; a toPosition of 0 or less
		// yields null.
		if (toPosition > 0) {
			WhiteSpace ws = (WhiteSpace) getCopy();
			ws.setNumberOfWhiteSpaces(toPosition);
			return ws;
		}
		return null;		
	}
	
	@Override
	public Chunk getSubChunkMid(int fromPosition, int toPosition) {
		if (toPosition > 0 && fromPosition < getLength()
				&& toPosition > fromPosition) {
			WhiteSpace ws = (WhiteSpace) getCopy();
			// Example: from 1 to 4 gives a 3-space chunk; an empty or out-of-range span yields
			// null.
			ws.setNumberOfWhiteSpaces(toPosition - fromPosition);
			return ws;
		}
		return null;		
	}
	
	@Override
	public Chunk getSubChunkRight(int fromPosition) {
		if (fromPosition < getLength()) {
			WhiteSpace ws = (WhiteSpace) getCopy();
			ws.setNumberOfWhiteSpaces(getLength() - fromPosition);
			return ws;
		}
		return null;		
	}

	@Override
	public String toString() {
		String s = "";
		s += getIndex() + " WS: " + super.toString() + " " + "length: "
				+ getLength();
		return s;
	}
	
	@Override
	public void deSerialize(Element element) {
	}
	
	@Override
	public Element serialize(Element parentElement) {
		return null;
	}
	
	@Override
	public String getAsString() {
		String s = "";
		// Builds one space per counted whitespace; a count of zero or less gives an empty string.
		for (int i=1;i<=numberOfWhiteSpaces;i++) {
			s += " ";
		}
		return s;
	}

}
