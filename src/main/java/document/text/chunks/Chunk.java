package document.text.chunks;

import document.Serializable;
import document.text.AttributedText;
import document.text.ChunkPosition;
import document.text.Line;
import document.text.TextStyle;
import document.text.TextStyleFactory;

import java.awt.Color;
import java.util.ArrayList;

import util.math.PointFloat;

/**
 * Abstract base class of all chunk elements (text chunk, whitespace or line break)
 */
public abstract class Chunk implements Serializable
{
	/**The chunks number, a unique chunk ID, which is created during instantiation*/
	private int chunkNumber;
	
	/**The type of the chunk: text, whitespace or linebreak*/
	public enum ChunkType
	{
		text,
		whitespace,
		linebreak;
	}
	/**The number of the next chunk to be instantiated*/
	private static int nextChunkNumber = 0;
	/**the chunks timestamp: the timestamp of the attributed text that created it.*/
	private long timeStamp;
	
	/**The resulting style for the chunk.*/
	protected TextStyle textStyle;
	/**The type of the chunk: text, whitespace or linebreak*/
	protected ChunkType type;
	/**The actual width in cm's*/
	protected float width;
	/**The actual ascent in cm's*/
	protected float ascent;
	/**The actual descent in cm's*/
	protected float descent;
	/**The leading in cm's*/
	protected float leading;
	/**The actual advance in cm's*/
	protected float advance;
	
	/**The parent attributed text.*/
	protected AttributedText attributedText;
	
	/**
	 * Constructor. Uses the default TextStyle.
	 * @param attributedText Backreference to parent attributed text.
	 */
	public Chunk(AttributedText attributedText)
	{
		this.attributedText = attributedText;
		// The default style comes from the factory, so all default chunks share one instance.
		// Metrics stay zero until a subclass calls calculateMetrics().
		textStyle = TextStyleFactory.getInstance().getTextStyle("Arial", 12, Color.black, false, false, false);		
		// attributedText must be non-null here; the chunk starts with the parent's current
		// timestamp.
		timeStamp = attributedText.getTimeStamp();
		// Every constructed chunk, including copies, takes the next number.
		chunkNumber = nextChunkNumber;
		nextChunkNumber++;
	}
	
	/**
	 * Constructor.
	 * @param attributedText Backreference to parent attributed text.
	 * @param ts The text style of the chunk.
	 */
	public Chunk(AttributedText attributedText, TextStyle ts)
	{
		this.attributedText = attributedText;
		textStyle = ts;
		timeStamp = attributedText.getTimeStamp();
		chunkNumber = nextChunkNumber;
		nextChunkNumber++;
	}
	
	/**
	 * Gets the TextStyle.
	 * @return
	 */
	public TextStyle getTextStyle()
	{
		return textStyle;
	}
	/**
	 * Assigns the given style as is, without going through the factory, then recomputes metrics.
	 */
	public void setTextStyle(TextStyle textStyle)
	{
		this.textStyle = textStyle;
		calculateMetrics();
	}
	
	/**
	 * Checks if the chunk is a text chunk.
	 * @return true if yes
	 */
	public boolean isTextChunk()
	{
		// Decided by the runtime class, not by the type field.
		if (this instanceof TextChunk)
		{
			return true;
		}
		else return false;
	}
	
	/**
	 * Checks if the chunk is simple whitespace
	 * @return true if yes
	 */
	public boolean isWhiteSpace()
	{
		if (this instanceof WhiteSpace)
		{
			return true;
		}
		else return false;
	}
	
	/**
	 * Checks if the chunk is a line break.
	 * @return true if yes
	 */
	public boolean isLineBreak()
	{
		if (this instanceof LineBreak)
		{
			return true;
		}
		else return false;
	}
	
	/**
	 * Gets the current width in cm.
	 * @return
	 */
	public float getWidth()
	{
		return width;
	}
	
	/**
	 * Gets the current ascent in cm.
	 * @return
	 */
	public float getAscent()
	{
		return ascent;
	}
	
	/**
	 * Gets the current descent in cm.
	 * @return
	 */
	public float getDescent()
	{
		return descent;
	}
	
	/**
	 * Gets the current advance in cm.
	 * @return
	 */
	public float getAdvance()
	{
		return advance;
	}
	
	/**
	 * Calculates the metrics of the chunk. Should be called every time the style has changed.
	 */
	public abstract void calculateMetrics();
	
	/**
	 * Neighbours are resolved through the parent text, so a chunk outside any text cannot
	 * navigate.
	 */
	public Chunk getNextChunk()
	{
		return attributedText.getNextChunk(this);
	}
	public Chunk getPreviousChunk()
	{
		return attributedText.getPreviousChunk(this);
	}

	public abstract int getLength();
	
	public float getLeading()
	{
		return leading;
	}
	
	/**
	 * Sets the fontname.
	 * @param fontName
	 */
	public void setFontName(String fontName)
	{
		// The style is swapped for a factory instance rather than changed in place, so other
		// chunks sharing the old style keep it.
		textStyle = TextStyleFactory.getInstance().getTextStyle(fontName, 
				textStyle.getSize(), 
				textStyle.getFontColor(), 
				textStyle.isUnderlined(), 
				textStyle.isBold(), 
				textStyle.isItalic());
		calculateMetrics();
	}
	
	/**
	 * Sets the fonts size.
	 * @param fontSize
	 */
	public void setFontSize(int fontSize)
	{
		textStyle = TextStyleFactory.getInstance().getTextStyle(textStyle.getFontName(),
				fontSize, 
				textStyle.getFontColor(), 
				textStyle.isUnderlined(), 
				textStyle.isBold(), 
				textStyle.isItalic());
		calculateMetrics();
	}
	
	/**
	 * Sets the fonts color
	 * @param color
	 */
	public void setFontColor(Color color)
	{
		// Unlike the font name, size, bold and italic setters, this does not recompute metrics.
		textStyle = TextStyleFactory.getInstance().getTextStyle(textStyle.getFontName(),
				textStyle.getSize(), 
				color, 
				textStyle.isUnderlined(), 
				textStyle.isBold(), 
				textStyle.isItalic());
	}
	
	/**
	 * Sets the underline flag.
	 * @param isUnderlined
	 */
	public void setUnderlined(boolean isUnderlined)
	{
		// Does not recompute metrics either.
		textStyle = TextStyleFactory.getInstance().getTextStyle(textStyle.getFontName(),
				textStyle.getSize(), 
				textStyle.getFontColor(), 
				isUnderlined, 
				textStyle.isBold(), 
				textStyle.isItalic());
	}
	
	/**
	 * Sets the font style to bold.
	 * @param isBold
	 */
	public void setBold(boolean isBold)
	{
		textStyle = TextStyleFactory.getInstance().getTextStyle(textStyle.getFontName(),
				textStyle.getSize(), 
				textStyle.getFontColor(), 
				textStyle.isUnderlined(), 
				isBold, 
				textStyle.isItalic());
		calculateMetrics();
	}
	
	/**
	 * Sets the font style to italic.
	 * @param isItalic
	 */
	public void setItalic(boolean isItalic)
	{
		textStyle = TextStyleFactory.getInstance().getTextStyle(textStyle.getFontName(),
				textStyle.getSize(), 
				textStyle.getFontColor(), 
				textStyle.isUnderlined(), 
				textStyle.isBold(), 
				isItalic);
		calculateMetrics();
	}
	
	/**
	 * Splits a chunk at the given position. The class extending the Chunk class has to override this method.
	 * @param position Split position
	 */
	public abstract void split(int position);
	
	/**
	 * Merges a list of chunks into this chunk. The class extending the Chunk class has to override this method.
	 * @param chunks Chunks to merge
	 */
	public abstract void merge(ArrayList<Chunk> chunks);
	
	/**
	 * Gets a copy of a part a chunk as a chunk. The class extending the chunk class has to override this method in order to instantiate the same class as the original class.
	 * If for example the chunk is a instance of whitespace, a new instance of whitespace should be instantiated and returned.
	 * @param fromPosition Starting position.
	 * @param toPosition End position (exclusive).
	 * @return Copy of the chunkpart.
	 */
	public abstract Chunk getCopyOfPart(int fromPosition, int toPosition);
	
	/**
	 * Gets a copy of the chunk.
	 * @return Copy
	 */
	public abstract Chunk getCopy();
	
	/**
	 * Gets the position of a hit point within the chunk.
	 * @param x x position of the hit point
	 * @param y y position of the hit point
	 * @param line The line containing the chunk
	 * @param chunkX x position of the chunk
	 * @param chunkBaseline baseline of the chunk
	 * @param previousLength If chunk preceded by other chunks (default is 0)
	 * @return
	 */
	public abstract ChunkPosition getHitPosition(float x, float y, Line line, float chunkX, float chunkBaseline, int previousLength);
	
	/**
	 * Gets the next line break.
	 * @return
	 */
	public LineBreak getNextLineBreak()
	{
		return attributedText.getNextLineBreak(this);
	}
	
	/**
	 * Linear search in the parent's list; gives -1 when the chunk is not in it.
	 */
	public int getIndex()
	{
		return attributedText.chunks.indexOf(this);
	}
	
	/**
	 * Gets the position of a point in the chunk. 
	 * @param xp x postition of the chunk being evaluated in the chunk environment (a text field or tablecell)
	 * @param yp y postition of the chunk being evaluated in the chunk environment (a text field or tablecell)
	 * @param position Position in the chunk to evaluate
	 * @param line The line containing the chunk
	 * @return The point.
	 */
	public abstract PointFloat getPosition(float xp, float yp, int position, Line line);
	
	/**
	 * Gets the type of the chunk.
	 * @return
	 */
	public ChunkType getType()
	{
		return type;
	}
	
	/**
	 * Gets the chunk starting at position 0 until toPosition (exclusive).
	 * @param toPosition end (exclusive)
	 * @return
	 */
	public abstract Chunk getSubChunkLeft(int toPosition);
	
	/**
	 * Gets the chunk starting at fromPosition until the end.
	 * @param fromPosition
	 * @return
	 */
	public abstract Chunk getSubChunkRight(int fromPosition);
	
	/**
	 * Gets the chunk starting at fromPosition until toPosition (exclusive).
	 * @param fromPosition
	 * @param toPosition
	 * @return
	 */
	public abstract Chunk getSubChunkMid(int fromPosition, int toPosition);	
	
	/**
	 * Gets the content of the chunk as a string.
	 * @return
	 */
	public abstract String getAsString();
	
	/**
	 * Does not refresh the timestamp; call setDirty() afterwards to take the new parent's
	 * timestamp.
	 */
	public void setAttributedText(AttributedText attributedText)
	{
		this.attributedText = attributedText;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	/**
	 * Marks the chunk changed by adopting the parent's current timestamp.
	 */
	public void setDirty()
	{
		timeStamp = attributedText.getTimeStamp();
	}
	public int getChunkNumber()
	{
		return chunkNumber;
	}

	
}
