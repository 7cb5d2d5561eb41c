package document.text.chunks;

import document.text.AttributedText;
import document.text.ChunkPosition;
import document.text.DeviceIndependentFontMetrics;
import document.text.HorizontalAlignment;
import document.text.Line;

import java.awt.font.TextLayout;
import java.util.ArrayList;

import org.w3c.dom.Element;

import util.logging.Log;
import util.math.PointFloat;
import util.xml.XMLWriter;

/**
 * A linebreak of a text. A linebreak contains line formatting information like alignment.
 */
public class LineBreak extends Chunk 
{
	/**
	 * The sum of timestamps of the parent text, -1 if not set.
	 */
	private long timeStampSum;
	
	/**
	 * The line's alignment is stored on its line break.
	 */
	private HorizontalAlignment alignment;
	public HorizontalAlignment getAlignment() {
		return alignment;
	}
	public void setAlignment(HorizontalAlignment alignment) {
		this.alignment = alignment;
		setDirty();
	}
	
	
	
	public LineBreak(AttributedText attributedText)
	{
		super(attributedText);
		// -1 means no timestamp sum has been set yet.
		timeStampSum = -1;
		// New line breaks start justified.
		alignment = HorizontalAlignment.justified;
		type = ChunkType.linebreak;
	}
	
	/**
	 * Calculates the ascent, descent, leading and advance of the linebreak. 
	 * Implements abstract method of superclass.
	 */
	public void calculateMetrics()
	{
		// Measured on a sample with a tall letter and a descender, so an empty line still gets a
		// full line height. Values are scaled to cm.
		TextLayout tl = textStyle.getTextLayout("Mg");
		ascent = tl.getAscent() * DeviceIndependentFontMetrics.getCmFactor();
		descent = tl.getDescent()* DeviceIndependentFontMetrics.getCmFactor();
		leading = tl.getLeading()* DeviceIndependentFontMetrics.getCmFactor();
		advance = tl.getAdvance()* DeviceIndependentFontMetrics.getCmFactor();
	}

	/**
	 * A line break always occupies exactly one position, position 0.
	 */
	public int getLength() 
	{
		return 1;
	}

	/**
	 * A single position cannot be split; the chunk is only marked dirty.
	 */
	@Override
	public void split(int position) 
	{
		setDirty();
	}

	/**
	 * Only marks the chunk dirty.
	 */
	@Override
	public void merge(ArrayList<Chunk> chunks) 
	{
		setDirty();
	}

	@Override
	public Chunk getCopyOfPart(int fromPosition, int toPosition) 
	{
		return this.getCopy();
	}

	@Override
	public Chunk getCopy() 
	{
		// The copy gets a new chunk number and the parent's current timestamp. setAlignment also
		// marks it dirty.
		LineBreak clb = new LineBreak(attributedText);
		clb.setTextStyle(textStyle);
		clb.calculateMetrics();
		clb.setAlignment(alignment);
		return clb;
	}

	/**
	 * Any hit on a line break maps to its only position, 0.
	 */
	@Override
	public ChunkPosition getHitPosition(float x, float y, Line line, float alignmentShift, float chunkBaseline, int previousLength) 
	{
		return new ChunkPosition(this, 0);
	}

	@Override
	public PointFloat getPosition(float xp, float yp, int position, Line line) 
	{
		if (position != 0)
		{
			Log.log(4, "LineBreak.getPosition: position should be 0.");
		}
		return new PointFloat(xp, yp);
	}
	/**
	 * Gets null or a copy, if toPosition is > 0 (end exclusive).
	 */
	@Override
	public Chunk getSubChunkLeft(int toPosition)
	{
		// Marks this chunk dirty even when null is returned.
		setDirty();
		// The break sits at position 0, so any exclusive end above 0 includes it.
		if (toPosition > 0)
		{
			return getCopy();
		}
		else
		{
			return null;
		}		
	}
	
	/**
	 * Gets null or a copy, if fromPosition <= 0 and toPosition >=1.
	 */
	@Override
	public Chunk getSubChunkMid(int fromPosition, int toPosition)
	{
		setDirty();
		// Included only when the range covers position 0.
		if (fromPosition <= 0 && toPosition >= 1)
		{
			return getCopy();
		}
		else
		{
			return null;
		}
	}
	/**
	 * Gets null or a copy, if fromPosition <= 0.
	 */
	@Override
	public Chunk getSubChunkRight(int fromPosition)
	{
		setDirty();
		if (fromPosition <= 0)
		{
			return getCopy();
		}
		else
		{
			return null;
		}		
	}
	
	/**
	 * Gets the index of the chunk followed by " LB: " and the default string representation.
	 */
	@Override
	public String toString()
	{
		String s = "";
		s += getIndex();
		s += " LB: ";
		s += super.toString();
		return s;
	}
	
	public String getAlignmentAsString()
	{
		String s = "";
		// Yields an empty string for an alignment not listed here.
		switch (alignment)
		{
			case left:
				s = "left";
				break;
			case right:
				s = "right";
				break;
			case center:
				s = "center";
				break;
			case justified:
				s = "justified";
				break;
		}
		return s;
	}
	public void setAlignmentFromString(String s)
	{
		// Matching is exact and case-sensitive; any other string leaves the alignment unchanged.
		if (s.compareTo("left") == 0)
		{
			setAlignment(HorizontalAlignment.left);
		}
		else if (s.compareTo("right") == 0)
		{
			setAlignment(HorizontalAlignment.right);
		}
		else if (s.compareTo("center") == 0)
		{
			setAlignment(HorizontalAlignment.center);
		}
		else if (s.compareTo("justified") == 0)
		{
			setAlignment(HorizontalAlignment.justified);
		}
	}
	
	@Override
	public void deSerialize(Element element)
	{
	}
	
	@Override
	public Element serialize(Element parentElement)
	{
		// Written as a "br" element whose alignment attribute uses the strings recognised by
		// setAlignmentFromString.
		Element linechunk = XMLWriter.addElement("br", parentElement);
		XMLWriter.addAttribute(linechunk, "alignment", getAlignmentAsString());
		return linechunk;
	}
	@Override
	public String getAsString() 
	{
		return "\n";
	}
	public long getTimeStampSum() {
		return timeStampSum;
	}
	public void setTimeStampSum(long timeStampSum) {
		this.timeStampSum = timeStampSum;
	}
}
