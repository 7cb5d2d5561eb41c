package document.text;

import document.text.chunks.Chunk;
import document.text.chunks.TextChunk;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import util.logging.Log;
import util.math.MyMath;
import util.math.PointFloat;

//============================================================================================================================================
/**
 * A single line in a text or section of a text.<br>
 * Each line is defined by a start and an end chunk position in the attributed text. This means for the
 * attributed text we have to start laying out the line at the position startChunkPosition, and continue
 * laying out the next line at the end chunk position.<br><br>
 * 
 * During layouting, the startChunkPosition remains fixed, the endChunkPosition is updated.<br><br>
 * 
 * The chunks of the attributed text are shared by all lines. For each chunk of this line we save an x,y position.
 * Leading, ascent, descent are determined using the data from the chunks.<br><br>
 * 
 * @see Chunk
 * @see AttributedTextLayouter
 * @see ChunkPosition
 */
public class Line {
	private long timeStamp = -1;			// the timestamp of the region to which this line belongs to
	private long sumOfTimeStamps = 0;		// sum of all chunk timestamps belonging to this line
											// the sum of the chunk timestamps is used to check if the line was modified
	private ChunkPosition startChunkPosition;	// the position where this line starts, may be in the middle of a text chunk
	private int startChunkIndex;			// the index of the first chunk of this line in the chunk list
	private ChunkPosition endChunkPosition;	// the position where this line ends, may be in the middle of a text chunk
	/**
	 * Count of chunk slots in this line, including a skipped leading white space and a chunk that
	 * is only partly used. x and y are sized to it.
	 */
	private int    numberOfChunks = 0;
	/**
	 * Slot i belongs to chunk startChunkIndex+i in the chunk list.
	 */
	private float[] x;						// x position for each chunk, relative to x position of line
	private float[] y;						// y position for each chunk
	private AttributedTextLayouter attributedTextLayouter;		// needed to get the chunks vector
	private HorizontalAlignment alignment = HorizontalAlignment.left;
	private float descent;
	private float ascent;
	private float leading;
	private float baseline;
	private int numberOfWhiteSpaces = 0;
	/**
	 * Set by layout. It is -1 when the paragraph is not justified or the line has no white space.
	 */
	private float justifiedWhiteSpaceWidth;
	
	/**
	 * Constructor
	 */
	//============================================================================================================================================
	public Line(AttributedTextLayouter attributedTextLayouter) {
		this.attributedTextLayouter = attributedTextLayouter;
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	private void testAscentDescentLeading(ChunkPosition cp) {
		// Ascent and descent are zeroed at the start of layout, so afterwards they hold the maxima
		// over the chunks visited. Leading is not zeroed there.
		if (cp.getChunk().getAscent() > ascent) ascent=cp.getChunk().getAscent();
		if (cp.getChunk().getDescent() > descent) descent=cp.getChunk().getDescent();
		if (cp.getChunk().getLeading() > leading) leading=cp.getChunk().getLeading();
	} // testAscentDescentLeading
	
	//============================================================================================================================================
	public HorizontalAlignment getAlignment() {
		return alignment;
	}
	
	/*
	 * Set the x/y positions of the chunks.
	 * Because the line might be aligned, we have to vary the starting position of the line and we have to take into
	 * account that the end chunk position may be inside a text chunk.
	 */
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setChunkPositions(float nettoLineWidth,boolean isFirstLineInParagraph,float topOfLine) {
		// Requires a prior layout, which sets numberOfChunks and both chunk positions.
		// startChunkIndex must match the index of startChunkPosition's chunk in the chunk list,
		// because cpIndex walks the list from there.
		x = new float[numberOfChunks];		// allocate space for the x and y positions of the chunks in this line
		y = new float[numberOfChunks];
		
		float startX = 0;
		float whiteSpaceWidth = 0;		// the width of a single white space used for justified lines
		ChunkPosition cp = startChunkPosition.getCopy();			
		int cpIndex = startChunkIndex;								// the index of cp in the chunk array
		int chunkNumber=0;											

		// set the starting position (startX) of the line according to the alignment
		switch (alignment) {
			case left:
				startX = 0;
				break;
			case right:
				// Example: width 200 and netto width 150 give startX 50. Centered, the same line
				// starts at 25.
				startX = attributedTextLayouter.getWidth() - nettoLineWidth;
				break;
			case justified:
				whiteSpaceWidth = justifiedWhiteSpaceWidth;
				startX = 0;
				break;
			case center:
				startX = attributedTextLayouter.getWidth() / 2 - nettoLineWidth / 2;
				break;
		} // switch

		boolean done=false;
		float x1=startX;											// the current x position for a chunk
		// Example: topOfLine 20 and ascent 12 put the baseline at 32.
		baseline = topOfLine + ascent;								// calculate the baseline from the top of the line and the ascent
		
		// if this is not the first line in the paragraph and it starts with a white space,
		// that white space gets the x position -1000 and is skipped
		if (!isFirstLineInParagraph) {
			// This test must match the one in layout, which counts the skipped white space in
			// numberOfChunks. Keeping its slot keeps slot i aligned with chunk startChunkIndex+i.
			if (cp.getChunk().isWhiteSpace()) {
				cpIndex++;
				if (cpIndex<attributedTextLayouter.getChunks().size()) {
					cp.setChunk(attributedTextLayouter.getChunks().get(cpIndex));
					cp.setPosition(0);
				}
				else {
					cp = null;
				}
				
				x[chunkNumber] = -1000;
				y[chunkNumber] = baseline;
				chunkNumber++;
			}
		}
		
		// for each chunk, enter the x/y positions in the arrays x and y
		while (cp!=null && !done && chunkNumber<numberOfChunks) {
			x[chunkNumber] = x1;
			y[chunkNumber] = baseline;
			
			// if cp is past the endChunkPosition, then we are done
			if (cp.getChunk()==endChunkPosition.getChunk() && cp.getPosition() >= endChunkPosition.getPosition()) {
				// The end chunk still gets its slot, but its width is not added.
				done = true;
			}
			else {
				// for justified lines, a white space chunk gets the justified white space width per character
				if (cp.getChunk().isWhiteSpace()) {
					if (alignment==HorizontalAlignment.justified) {
						// Example: three spaces at a justified width of 5.5 advance x1 by 16.5.
						x1 += whiteSpaceWidth*cp.getChunk().getLength();
					}
					else {
						x1 += cp.getChunk().getWidth();
					}
				}
				else {
					if (cp.getChunk().isTextChunk()) {
						((TextChunk)cp.getChunk()).setWhiteSpaceWidth(justifiedWhiteSpaceWidth);
					}

					// if we are in the first or last chunk, take the width only between the start and end positions
					if ((cp.getChunk()==startChunkPosition.getChunk() || cp.getChunk()==endChunkPosition.getChunk()) && !cp.getChunk().isLineBreak()) {
						// A start or end chunk that reaches this branch and is not a line break is
						// cast to TextChunk.
						TextChunk tc = (TextChunk)cp.getChunk();
						int startPos = 0;
						int endPos = tc.getText().length();
						if (tc==startChunkPosition.getChunk()) startPos = startChunkPosition.getPosition();
						if (tc==endChunkPosition.getChunk()) endPos = endChunkPosition.getPosition();

						// Example: for a chunk "Hello" with the line starting at 2, only the
						// advance of "llo" is added.
						x1 += ((TextChunk)cp.getChunk()).getAdvance(startPos,endPos);
					}
					else {
						x1 += cp.getChunk().getAdvance();
					}
				}
				
				cpIndex++;
				if (cpIndex<attributedTextLayouter.getChunks().size()) {
					cp.setChunk(attributedTextLayouter.getChunks().get(cpIndex));
					cp.setPosition(0);
				}
				else {
					cp = null;				// no more chunks left
				}
			}
			chunkNumber++;
		} // while
	} // setChunkPositions
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public Line getPreviousLine() {
		// indexOf uses equals, which Line does not override, so this scans for this very object.
		// Returns null for the first line.
		int index = attributedTextLayouter.getLines().indexOf(this);
		if (index > 0) {
			return attributedTextLayouter.getLines().get(index-1);
		}
		else {
			return null;			// if there is no previous line, then return null
		}
	} // getPreviousLine

	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public Line getNextLine() {
		int index = attributedTextLayouter.getLines().indexOf(this);
		if (index < attributedTextLayouter.getLines().size()-1) {
			return attributedTextLayouter.getLines().get(index+1);
		}
		else {
			return null;
		}
	} // getNextLine
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getJustifiedWhiteSpaceWidth() {
		return justifiedWhiteSpaceWidth;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getBaseline() {
		return baseline;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setBaseline(float baseline) {
		this.baseline = baseline;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getDescent() {
		return descent;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Lays out this line with the given paragraph alignment.
	 * The first chunk of the line may be in the middle of a larger text chunk, so the layout starts at startChunkPosition
	 * and the returned position is where the next line has to start.
	 * - For textAlignment = justified: if the line does not end with a line break, then 
	 * the white spaces are lengthened so that the text of this line fills the complete line.
	 * @param startChunkPosition The starting position of the line
	 * @param isFirstLineInParagraph Flag that indicates if this line is the first line of the paragraph
	 * @param topOfLine The top position of the line
	 * @param paragraphAlignment The current textAlignment from the paragraph style
	 * @return The end position of the line
	 */
    public ChunkPosition layout(ChunkPosition startChunkPosition,boolean isFirstLineInParagraph,float topOfLine,HorizontalAlignment paragraphAlignment) {
		float nettoLineWidth = 0;					// the line width without the trailing white spaces
		float whiteSpaceWidth = 0;
		ascent = 0;			    	// the ascent/ descent has not yet been set
		descent = 0;
		
		boolean done=false;
		this.startChunkPosition = startChunkPosition;
		// Until the end is known, endChunkPosition is the same object as startChunkPosition. It is
		// replaced by a copy below.
		this.endChunkPosition = startChunkPosition;
        ChunkPosition cp = startChunkPosition.getCopy();
        numberOfWhiteSpaces = 0;
        numberOfChunks=0;

        if (!isFirstLineInParagraph) {
            if (cp.getChunk().isWhiteSpace()) {		// skip the white space that caused the line break of the last line
                cp = cp.getNextChunkStart();           
                // The skipped white space adds no width but takes a chunk slot. setChunkPositions
                // skips it with the same test.
                numberOfChunks++;
            }
        }

		boolean lastChunkIsWhiteSpace = false;
        float lastWhiteSpaceWidth = 0;
        int lastWhiteSpaceLength = 0;

		// The loop also ends when the chunk list runs out, which shows as a position without a
		// chunk.
		while (!done && cp.getChunk()!=null) {
			// if we encountered a white space Chunk, take it and continue to get the next Chunk
			if (cp.getChunk().isWhiteSpace()) {
                float chunkWidth = cp.getChunk().getWidth();
                if (nettoLineWidth+chunkWidth >attributedTextLayouter.getWidth()) {  // line is full
                    // do not include trailing white spaces in line width
                }
                else {
                    numberOfWhiteSpaces += cp.getChunk().getLength();
                    nettoLineWidth += chunkWidth;
                    whiteSpaceWidth += chunkWidth;
                    lastChunkIsWhiteSpace = true;
                    lastWhiteSpaceWidth = chunkWidth;
                    lastWhiteSpaceLength = cp.getChunk().getLength();
                }
				// An overflowing white space is still counted as a chunk of this line and adds its
				// metrics, but no width.
				testAscentDescentLeading(cp);
                cp = cp.getNextChunkStart();
				numberOfChunks++;
			} // isWhiteSpace()
			// if we found a TextChunk, test if we can use some part of it, else the line ends here
			else if (cp.getChunk().isTextChunk()){
				TextChunk chunk = (TextChunk)cp.getChunk();
                // setChunkPositions leaves the justified width in text chunks, so it is reset
                // before measuring how much of this chunk fits.
                chunk.setWhiteSpaceWidthToMinimum();
				int endPosition = chunk.getMaximumEndPosition(cp.getPosition(),attributedTextLayouter.getWidth()-nettoLineWidth);
				if (cp.getPosition()==endPosition || endPosition==0) {			// not even one letter fits into the line
					// A word wider than the whole line is placed whole and may overflow, so layout
					// always advances.
					if (Math.abs(nettoLineWidth)<0.000001f) {                   // line is empty, so the word is put into it anyway
                        nettoLineWidth += chunk.getAdvance();
                        testAscentDescentLeading(cp);
                        cp = cp.getNextChunkStart();
                        numberOfChunks++;
                        lastChunkIsWhiteSpace = false;
					}
					done=true;
				}
				else if (endPosition==chunk.getLength()) {								// all the text of the chunk fits, go to next Chunk
					nettoLineWidth += chunk.getAdvance(cp.getPosition(),endPosition);
					testAscentDescentLeading(cp);
					cp = cp.getNextChunkStart();
					numberOfChunks++;
                    lastChunkIsWhiteSpace = false;
				}
				else {											// stopped in the middle of a chunk, a new line is started here
					nettoLineWidth += chunk.getTextWidthWithHyphen(cp.getPosition(),endPosition);	// includes the width of a hyphen at the end of the line if needed
					// cp stays on this chunk, so the next line starts inside it. The partly used
					// chunk still counts as one slot.
					cp.setPosition(endPosition);
					done=true;
					numberOfChunks++;
					testAscentDescentLeading(cp);
                    lastChunkIsWhiteSpace = false;
				}
			} // isTextChunk()
			// for each non-white space and non-text chunk, we stop here
			else {
				// Any other chunk, such as a line break, closes the line after being counted.
				testAscentDescentLeading(cp);
				numberOfChunks++;
				done=true;
				cp.setPosition(1);				// the position behind the chunk
			}
		} // while

        if (lastChunkIsWhiteSpace) {
            // Only the last white space chunk is removed. Example: a netto width of 120 ending in
            // a space of width 5 becomes 115.
            nettoLineWidth -= lastWhiteSpaceWidth;
            whiteSpaceWidth -= lastWhiteSpaceWidth;
            numberOfWhiteSpaces -= lastWhiteSpaceLength;
        }
        
		// if the line ends with a line break chunk, a justified line is left adjusted
        if (cp.getChunk()!= null && cp.getChunk().isLineBreak() && paragraphAlignment == HorizontalAlignment.justified) {
			alignment = HorizontalAlignment.left;
        }
		else {
			alignment = paragraphAlignment;
		}
		
		// recalculate the white space width because of the justification
		if (paragraphAlignment == HorizontalAlignment.justified && numberOfWhiteSpaces > 0) {
			justifiedWhiteSpaceWidth = (attributedTextLayouter.getWidth() - (nettoLineWidth - whiteSpaceWidth)) / (numberOfWhiteSpaces);
		}
		else {
			justifiedWhiteSpaceWidth = -1;
		}
		
		// A copy is taken, so callers moving the returned cp do not move this line's end.
		this.endChunkPosition = cp.getCopy();
		if (endChunkPosition.getPosition()==0) {
			endChunkPosition.normalize0ToStringEnd();
		}

        // This must come after numberOfChunks, alignment, justifiedWhiteSpaceWidth and
        // endChunkPosition are final.
        setChunkPositions(nettoLineWidth,isFirstLineInParagraph,topOfLine);		// set the x,y positions relative to the startX of the line and taking the alignment into account

		return cp;
    } // layout
    
    //----------------------------------------------------------------------------------------------------------------------------------------------
    public ChunkPosition getHitPosition(float xp,float yp) {
    	Chunk chunk=endChunkPosition.getChunk();
    	ArrayList<Chunk> chunks = attributedTextLayouter.getChunks();
    	int i = 0;
    	// Picks the first slot whose right neighbour starts beyond xp. When none does, i ends at
    	// the last slot and the end chunk is used.
    	for (i=0;i<x.length-1;i++) {
    		if (xp<x[i+1]) {
    			chunk = chunks.get(startChunkIndex+i);
    			break;
    		}
    	} // for
    	
    	// the first chunk of the line may start in the middle, so its start position is used
    	if (chunk == startChunkPosition.getChunk()) { 
    		return chunk.getHitPosition(xp,yp,this,x[i],baseline,startChunkPosition.getPosition());
    	}
    	else {	
    		ChunkPosition cp = chunk.getHitPosition(xp,yp,this,x[i],baseline,0);
    		// A hit past the line's end inside its end chunk is clamped to the end position.
    		if (cp.getChunk()==endChunkPosition.getChunk() && cp.getPosition()>endChunkPosition.getPosition()) {
    			cp.setPosition(endChunkPosition.getPosition());
    		}
    		return cp;
    	}
    }

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getAscent() {
		return ascent;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public ChunkPosition getStartChunkPosition() {
		return startChunkPosition;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public ChunkPosition getEndChunkPosition() {
		return endChunkPosition;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public PointFloat getPosition(ChunkPosition chunkPosition) {
		// if the position lies behind the end of this line, it belongs to the next line
		if (chunkPosition.getChunk()==endChunkPosition.getChunk() && chunkPosition.getPosition()>endChunkPosition.getPosition()) {
			// Recurses forward until a line holds the position. On the last line it logs and
			// returns null.
			Line line = getNextLine();
			if (line!=null) {
				return line.getPosition(chunkPosition);
			}
			else {
				Log.log(3, "Line.getPosition: no next Line!");
				return null;
			}
		}
		
		// This relies on chunk indices being consecutive in the chunk list, so the difference is
		// the slot number.
		int index = chunkPosition.getChunk().getIndex()-startChunkPosition.getChunk().getIndex();
		
		// the chunk lies before this line, so we call getPosition on the previous line
		if (index < 0) {
			return getPreviousLine().getPosition(chunkPosition);
		}
		else
		if (index > x.length-1) {
			// the chunk lies behind this line, so we call getPosition on the next line if there is one
			if (getNextLine()!= null) { 
				return getNextLine().getPosition(chunkPosition);
			}
			else {
				// Past the last line, the position is clamped to the last slot.
				return new PointFloat(x[x.length-1],y[x.length-1]);
			}
		}
		
		float xp = x[index];
		float yp = y[index];
		
		int positionInChunk = chunkPosition.getPosition();
			
	
		// a white space chunk at the end of the line is located at its start
		if (index == x.length-1 && chunkPosition.getChunk().isWhiteSpace() && chunkPosition.getChunk()!=startChunkPosition.getChunk()) {
			positionInChunk = 0;
		}

		PointFloat pos = chunkPosition.getChunk().getPosition(xp, yp, positionInChunk,this);
		
		// if the startChunk is a text chunk, then the position calculated above is relative to the chunk start,
		// so we have to take the position of startChunkPosition into account
		if (chunkPosition.getChunk()==startChunkPosition.getChunk() && chunkPosition.getChunk().isTextChunk()) {
			// Example: with the line starting at 3 in this chunk, the advance of its first three
			// characters is subtracted.
			pos.x -= ((TextChunk)chunkPosition.getChunk()).getAdvance(0,startChunkPosition.getPosition());
		}
		
		return pos;
	} // getPosition

	
	
	/**
	 * Render a line.
	 * startChunkPosition and endChunkPosition may be in the middle of a TextChunk, so we have to consider that.
	 * Only text chunks are rendered; underlines are drawn across consecutive underlined chunks.
	 * @param tv: TextFieldView instance, used to render text
	 * @param boundsRect: rectangle, outside which nothing is drawn, or null
	 */
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void renderLine(TextFieldView tv,Rectangle2D boundsRect) {
		ArrayList<Chunk> chunks = attributedTextLayouter.getChunks();

		boolean underlinePending=false;			// there is an underline waiting for rendering, it will be rendered as soon as a non-underlined chunk is encountered
		float underlineXfrom = 0;
		float underlineXto = 0;
		float underlineThickness = 0;
		float underlineOffset = 0;
		
		// use the ascent/descent/leading to determine if we have to draw text at all
		float ymin = baseline-ascent-leading;
		float ymax = baseline+descent+leading;

		// if the line lies outside the bounds rectangle then we do not render it at all
		if (boundsRect==null || !(ymax<=boundsRect.getY() || ymin>=boundsRect.getY()+boundsRect.getHeight())) {
			Chunk chunk = startChunkPosition.getChunk();
			
			//----------------------------------
			// first we render the first chunk. If it is a text chunk, then it has to be cut according to the startChunkPosition
			if (chunk.isTextChunk() && chunk != endChunkPosition.getChunk() ) {		// if startChunk and endChunk are the same, this is handled below
				TextChunk tc = (TextChunk)chunk;
				tv.setTextStyle(chunk.getTextStyle());

				int start = startChunkPosition.getPosition();
				int end = tc.getLength();

				tv.renderText(x[0],y[0],tc,start,end);
				//=== underlining begin ===
				if (tc.getTextStyle().isUnderlined()) {
					underlineThickness = tc.getTextStyle().getUnderlineThickness();
					underlineOffset = tc.getTextStyle().getUnderlineOffset();
					underlineXfrom = x[0];
					underlineXto = x[0]+tc.getAdvance(start,end);
					underlinePending = true;
				}
				// underlining end
				tc.hasManualHyphenationPositions();
			} // if isTextChunk
			
			//----------------------------------
			// Render the chunks in the middle, these are completely to be rendered.
			// They are at indices 1,2,3...numberOfChunks-2 in the lines.
			// An underline is drawn as soon as a not underlined chunk follows underlined ones.
			for (int i=1;i<numberOfChunks-1;i++) {
				// With one or two chunks this loop does nothing. The last slot is drawn from
				// endChunkPosition below.
				chunk = chunks.get(startChunkIndex+i);
			
				if (chunk.isTextChunk()) {
					tv.setTextStyle(chunk.getTextStyle());
					tv.renderText(x[i],y[i],(TextChunk)chunk,0,chunk.getLength());
				}
				
				// do the underlining if necessary
				//=== underlining begin ===
				if (chunk.getTextStyle().isUnderlined()) {
					if (underlinePending) {
						underlineThickness = MyMath.max(underlineThickness,chunk.getTextStyle().getUnderlineThickness());
						underlineOffset = MyMath.max(underlineOffset,chunk.getTextStyle().getUnderlineOffset());
					}
					else {
						underlineThickness = chunk.getTextStyle().getUnderlineThickness();
						underlineOffset = chunk.getTextStyle().getUnderlineOffset();
						underlineXfrom = x[i];
						underlinePending=true;
					}
					underlineXto = x[i]+chunk.getAdvance();
				}
				else {
					if (underlinePending) {
						// All slots share the baseline, so y[0] serves for the whole underline.
						doUnderline(tv,underlineXfrom,underlineXto,y[0]+underlineOffset,underlineThickness);
						underlinePending=false;
					}
				}
				// underlining end
			}
			
			//----------------------------------
			// rendering the last chunk. it may be cut at the end position and, if it is also the first chunk, at the start position
			chunk = endChunkPosition.getChunk();
			if (chunk.isTextChunk() ) {
				tv.setTextStyle(chunk.getTextStyle());

				TextChunk tc = (TextChunk)chunk;
				int start=0;
				int end=tc.getLength();
				if (chunk == startChunkPosition.getChunk()) start = startChunkPosition.getPosition();
				// end is clamped to the chunk length. start is cut only when start and end chunk
				// coincide.
				if (endChunkPosition.getPosition()<end) end = endChunkPosition.getPosition();
				
				tv.renderText(x[x.length-1],y[x.length-1],tc,start,end);
				
				//=== underlining begin ===
				if (chunk.isTextChunk()) {
					tc = (TextChunk)chunk;
					if (tc.getTextStyle().isUnderlined()) {
			            if (underlinePending) {
			            	underlineThickness = MyMath.max(underlineThickness,tc.getTextStyle().getUnderlineThickness());
			            	underlineOffset = MyMath.max(underlineOffset,tc.getTextStyle().getUnderlineOffset());
			            }
			            else {
							underlineThickness = tc.getTextStyle().getUnderlineThickness();
							underlineOffset = tc.getTextStyle().getUnderlineOffset();
							underlineXfrom = x[x.length-1];
							underlinePending = true;
			            }
						underlineXto = x[x.length-1]+tc.getAdvance(start,end);
					}
				}
				// underlining end
			} // isTextChunk
			
			if (underlinePending) {		// this will happen if the line ends with an underline
				doUnderline(tv,underlineXfrom,underlineXto,y[0]+underlineOffset,underlineThickness);
				underlinePending=false;
			}
		} // if line is within bounds rectangle		
	} // renderLine
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void doUnderline(TextFieldView tv,float underlineXfrom,float underlineXto,float underlineY,float width) {
		tv.underline(underlineXfrom,underlineXto, underlineY,width);
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void doYShifting(float dy) {
		// Requires a prior layout, since y is allocated there. x positions are unchanged.
		baseline += dy;
		for (int i=0;i<y.length;i++) {
			y[i] += dy;
		}
	} // doYShifting
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public int getNumberOfChunks() {
		return numberOfChunks;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public long getSumOfTimeStamps() {
		return sumOfTimeStamps;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setSumOfTimeStamps(long sumOfTimeStamps) {
		this.sumOfTimeStamps = sumOfTimeStamps;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getTop() {
		// Leading is added below the line only, while renderLine's visibility test adds it on both
		// sides.
		return baseline-ascent;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getBottom() {
		return baseline+descent+leading;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public float getLeading() {
		return leading;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public long getTimeStamp() {
		return timeStamp;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public int getStartChunkIndex() {
		return startChunkIndex;
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void setStartChunkIndex(int startChunkIndex) {
		this.startChunkIndex = startChunkIndex;
	}
	
	/**
	 * Calculate the line sum of time stamps from the chunk timestamps
	 *
	 */
	public void calculateSumOfTimeStamps() {
		ArrayList<Chunk> chunks = attributedTextLayouter.getChunks();
		
		sumOfTimeStamps = 0;
		// Trims numberOfChunks when the chunk list has become shorter. x and y keep their old
		// length.
		if (startChunkIndex + numberOfChunks > chunks.size()) {
			numberOfChunks = chunks.size() - startChunkIndex;
		}
		
		for (int i=0;i<numberOfChunks;i++) {
			sumOfTimeStamps += chunks.get(startChunkIndex+i).getTimeStamp();
		}
	} // calculateSumOfTimeStamps


} // Line
