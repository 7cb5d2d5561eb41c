package document.text;

import document.text.chunks.Chunk;
import document.text.chunks.LineBreak;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;

import util.math.PointFloat;

/**
 * The AttributedTextLayouter lays out an AttributedText into lines. It stores the lines
 * and their formatting, reformats them if the text changed, and provides the layout
 * for rendering into a TextFieldView.
 */
public class AttributedTextLayouter {

    /** The formatted lines as result of the layouted text. */
    private ArrayList<Line> lines = new ArrayList<Line>();

    /** Mapping from start chunk position of line to line. Will be filled with the
     * old formatted lines of the text before reformatting. */
    private HashMap<ChunkPosition, Line> oldLines = new HashMap<ChunkPosition, Line>();

    /** Mapping from start chunk position of line to line. Will be filled with
     * the new formatted lines. Is switched with oldLines before reformatting. */
     private HashMap<ChunkPosition, Line> newLines = new HashMap<ChunkPosition, Line>();

    /** This chunk stamp which indicates the last change of the underlying attributedText  */
    long currentChunkTimeStamp = -1;

    private AttributedText attributedText;
    
    private float width = 5;
    
    private float height = 5;

    public void setWidthHeight(float width, float height) {
        // Reformats only when either size changes by more than 0.00001, so tiny float differences
        // don't force a full relayout.
        if ((Math.abs(this.width - width) > 0.00001) || (Math.abs(this.height - height) > 0.00001)) {
            this.width = width;
            this.height = height;
            forceReformatWholeLayout();
        }
    }


	public AttributedTextLayouter(AttributedText attributedText) {
		super();
		this.attributedText = attributedText;
	}

    /**
	 * @return the chunks
	 */
	public ArrayList<Chunk> getChunks() {
		return attributedText.chunks;
	}

    /**
     * This forces a complete reformatting of all lines.
     */
    public void forceReformatWholeLayout() {
        // With the stamp at -1, every chunk counts as newer, so no old line is reused.
        currentChunkTimeStamp = -1;
        reformatWholeLayout();
    }


    /**
     * This functions reformats the dirty parts of a layout. Dirty means, that chunks have
     * higher counter as the global chunk counter. The algorithm does not split lines into
     * the line parts and do the reformatting on them separately. It just decides, if a complete
     * line has to be reformatted, or no.
     */
    public void reformatDirtyLines() {

        // no new time stamps? Then we are done.
        if (currentChunkTimeStamp >= attributedText.peekTimeStamp()) {
            return;
        }

        long newTimeStamp = -1;

        // clear old lines, but reuse some of them, if possible.
        ArrayList<Chunk> chunks = getChunks();

        // Swap the maps so the previous pass's lines become the lookup source for reuse; the other
        // map collects this pass.
        HashMap<ChunkPosition, Line> swap = oldLines;
        oldLines = newLines;
        newLines = swap;
        newLines.clear();
        lines.clear();
        
        // -1 means no paragraph is open; the next chunk starts one.
        int startIndexOfParagraph = -1;
        float topOfLine = 0;
        // A paragraph is laid out only when its closing LineBreak is reached; that LineBreak
        // supplies the alignment.
        for (int i = 0; i < chunks.size(); i++) {
            if (startIndexOfParagraph == -1) {
                startIndexOfParagraph = i;
            }
            Chunk chunk = chunks.get(i);
            // Tracks the highest chunk stamp seen; it becomes currentChunkTimeStamp after the
            // pass.
            if (chunk.getTimeStamp() > newTimeStamp) {
                newTimeStamp = chunk.getTimeStamp();
            }
            if (chunk.isLineBreak()) {
                LineBreak lineBreak = (LineBreak)chunk;
                ChunkPosition paragraphStart = new ChunkPosition(chunks.get(startIndexOfParagraph), 0);

                ChunkPosition cp = paragraphStart;
                int cpChunkIndex = startIndexOfParagraph;
                // paragraph in hand. Now let's format and search for old lines

                do {
                    // can the old line be reused?
                    Line line;
                    // The key matches by chunk identity and position, so a line is found only if
                    // it starts at the same chunk and offset.
                    Line oldLine = oldLines.get(cp);
                    layoutLine : {
                        // Reformat when there is no old line here, when the paragraph's LineBreak
                        // changed (its alignment may differ), or when the line's chunks no longer
                        // match.
                        if ((oldLine == null) || (lineBreak.getTimeStamp() > currentChunkTimeStamp)
                                || isLineDirty(oldLine, cpChunkIndex)) {

                            // No? Then let's really reformat it.
                            line = new Line(this);
                            newLines.put(cp, line);
                            line.setStartChunkIndex(cpChunkIndex);
                            // layout returns where the next line starts; the identity check tells
                            // layout whether this is the paragraph's first line.
                            cp = line.layout(cp, cp == paragraphStart, topOfLine, lineBreak.getAlignment());
                            // Normalize so the next line's key uses the same representation it was
                            // stored under; a LineBreak position is left as is.
                            if (!cp.getChunk().isLineBreak()) {
                                cp.normalizeStringEndTo0();
                            }
                            // A stamp above the current one makes render repaint this line.
                            line.setTimeStamp(currentChunkTimeStamp + 1);
                            line.calculateSumOfTimeStamps();
                            break layoutLine;
                        }

                        // reuse old line layouting, shifted to the new top if needed.
                        line = oldLine;
                        // Lines above may have changed height; a reused line is moved to the new
                        // top and restamped so it is repainted.
                        if (Math.abs(topOfLine - line.getTop()) > 1.0e-6) {
                            line.doYShifting(topOfLine - line.getTop());
                            line.setTimeStamp(currentChunkTimeStamp + 1);
                        }

                        newLines.put(cp, line);
                        // Copy so that normalizing does not change the end position stored in the
                        // line.
                        cp = line.getEndChunkPosition().getCopy();
                        if (!cp.getChunk().isLineBreak()) {
                            cp.normalizeStringEndTo0();
                        }
                        // Chunk indices shift when chunks before this line are inserted or
                        // removed, so the start index is refreshed.
                        line.setStartChunkIndex(cpChunkIndex);
                    }
                    lines.add(line);
                    // Next line top, e.g. ascent 0.3 + descent 0.1 + leading 0.05 puts it 0.45
                    // lower.
                    topOfLine += line.getAscent() + line.getDescent() + line.getLeading();

                    ChunkPosition endChunkPosition = line.getEndChunkPosition();
                    // A line that ends inside a chunk shares that chunk with the next line, so it
                    // is not skipped; e.g. 3 chunks, last split, advances the index by 2.
                    if (endChunkPosition.getPosition() == endChunkPosition.getChunk().getLength()) {
                        // full chunk included
                        cpChunkIndex += line.getNumberOfChunks();
                    } else {
                        // last chunk in line splits with half of the line
                        cpChunkIndex += line.getNumberOfChunks() - 1;
                    }

                } while ((cp != null) && (!cp.getChunk().isLineBreak()));

                // we have consumed all chars since paragraph. Initialize for next iteration.
                startIndexOfParagraph = -1;
            }
        }
        // Only chunks up to this stamp are now reflected in the lines.
        currentChunkTimeStamp = newTimeStamp;
    }


    /**
     * @param line the line to check
     * @param startIndexInChunksList The chunklist index of the first chunks of line.
     * @return true, if a line contains at least one chunk, which has a counter
     * larger than chunkCounter or the chunks at the given index do not match the line anymore.
     */
    private boolean isLineDirty(Line line, int startIndexInChunksList) {
        ArrayList<Chunk> chunks = getChunks();
        // The sum catches chunks replaced at the same indices by chunks with older stamps.
        int sumOfTimeStamps = 0;
        for (int i = startIndexInChunksList; i < startIndexInChunksList + line.getNumberOfChunks(); i++) {
            // The line reaches past the current chunk list.
            if (i >= chunks.size()) {
                return true; // chunk not found
            }
            Chunk chunk = chunks.get(i);
            if (chunk.getTimeStamp() > currentChunkTimeStamp) {
                return true; // an updated chunk
            }
            sumOfTimeStamps += chunk.getTimeStamp();
        }
        if (sumOfTimeStamps == line.getSumOfTimeStamps()) {
            return false; // the line is unchanged
        }
        return true; // a chunk of the line has changed
    }


    /**
     * Reformats the layout by reformatting the dirty lines.
     */
    public void reformatWholeLayout() {
        reformatDirtyLines();
    }


    /**
     * Calculate yOffset of the text to make it aligned in Y-Axis.
     * @param vAlign alignment for y axis
     * @param borderTop
     * @param borderBottom
     * @return y offset of the complete text for the rendering to make some alignment.
     */
    public float calculateYOffset(VerticalAlignment vAlign, float borderTop, float borderBottom) {
        // Text height runs from the first line's top to the last line's bottom; with no lines it
        // is 0.
        float textHeight;
        if (lines.size() > 0) {
            textHeight = lines.get(lines.size() - 1).getBottom() - lines.get(0).getTop();
        } else {
            textHeight = 0;
        }
        switch (vAlign) {
            case top:
                return 0;
            case center:
                // Text taller than the box stays top-aligned, so its start stays visible.
                if (textHeight > height) {
                    return 0;
                }
                // E.g. height 10, borders 1 and 1, text 4: (10 + 1 + 1 - 4) / 2 - 1 = 3.
                return (height + borderTop + borderBottom - textHeight) / 2 - borderTop;
            case bottom:
                if (textHeight > height) {
                    return 0;
                }
                // E.g. height 10, text 4: offset 6; the borders are not used here.
                return height - textHeight;
            default:
                return 0;
        }
    }


    /**
     * Retrieves the attributed text of this layouter.
     * @return The attributed text of this layouter.
     */
    public AttributedText getAttributedText() {
        return attributedText;
    }


    /**
     * Retrieve a ChunkPosition at a specific point on screen. This point is defined as
     * the point of a character, by which a primary caret should be placed.
     * @param x x-coordinate of the screen.
     * @param y y-coordinate of the screen.
     * @return The ChunkPosition, nearest to the given point.
     */
    public ChunkPosition getHitPosition(float x, float y) {

        // The first line whose bottom is at or below y wins, so a y above the first line also hits
        // the first line. At least one line must exist, or get(-1) throws.
        for (Line line : lines) {
            if (y <= line.getBottom()) {
                // hit inside or nearest above this line.
                return line.getHitPosition(x, y);
            }
        }
        // hit below the last line. Let the last line resolve the hit.
        Line lastLine = lines.get(lines.size() - 1);
        return lastLine.getHitPosition(x, y);
    }


    public PointFloat getPosition(ChunkPosition chunkPosition) {
        // first find line, in which chunkPosition is contained.
        int chunkIndex = chunkPosition.getChunk().getIndex();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // A line covers chunk indices start to start + count - 1; the first line whose last
            // index reaches the chunk is used.
            if (line.getStartChunkIndex() + line.getNumberOfChunks() - 1 >= chunkIndex) {
                // found the line, in which chunkPosition is contained
                return line.getPosition(chunkPosition);
            }
        }

        // after the last line. Let the last line resolve the position.
        Line lastLine = lines.get(lines.size() - 1);
        return lastLine.getPosition(chunkPosition);
    }


    /**
     * retrieve reference to the line, in which the given ChunkPosition is contained.
     * @param chunkPosition
     * @return the line of chunk
     */
    public Line getLine(ChunkPosition chunkPosition) {
        // first find line, in which chunkPosition is contained.
        int chunkIndex = chunkPosition.getChunk().getIndex();
        // Falls back to the last line when no line covers the chunk; needs at least one line.
        int lineIndex = lines.size() - 1;
        Line line = lines.get(lineIndex);
        for (int i = 0; i < lines.size(); i++) {
            line = lines.get(i);
            if (line.getStartChunkIndex() + line.getNumberOfChunks() - 1 >= chunkIndex) {
                // found the line, in which chunkPosition is contained
                lineIndex = i;
                break;
            }
        }
        // position lies behind the end of the line inside the same chunk? Then it is in a following line.
        while (chunkPosition.getChunk() == line.getEndChunkPosition().getChunk()
                && chunkPosition.getPosition() > line.getEndChunkPosition().getPosition()
                && lineIndex < lines.size() - 1) {
            // One chunk can span several lines; step on while the position lies beyond this line's
            // end in the same chunk.
            lineIndex++;
            line = lines.get(lineIndex);
        }
        return line;
    }


    /**
     * Move a ChunkPosition one line up.
     * @param chunkPosition
     * @return The ChunkPosition one line up.
     */
    public ChunkPosition oneLineUp(ChunkPosition chunkPosition) {
        Line oldLine = getLine(chunkPosition);
        Line newLine = oldLine.getPreviousLine();
        if (newLine == null) {
            // at first line.
            return chunkPosition.getCopy();
        }

        PointFloat p = oldLine.getPosition(chunkPosition);
        // Lifting y by the current line's ascent lands inside the previous line at the same x.
        ChunkPosition pos = newLine.getHitPosition(p.x, p.y - oldLine.getAscent());
        return pos;
    }


    /**
     * Move a ChunkPosition one line down.
     * @param chunkPosition
     * @return The ChunkPosition one line down.
     */
    public ChunkPosition oneLineDown(ChunkPosition chunkPosition) {
        Line oldLine = getLine(chunkPosition);
        Line newLine = oldLine.getNextLine();
        if (newLine == null) {
            // at last line.
            return chunkPosition.getCopy();
        }

        PointFloat p = oldLine.getPosition(chunkPosition);
        // Lowering y by the next line's ascent lands inside that line at the same x.
        ChunkPosition pos = newLine.getHitPosition(p.x, p.y + newLine.getAscent());
        return pos;
    }


    /**
     * Move a ChunkPosition one character right.
     * @param chunkPosition
     * @return The ChunkPosition one character right or stay last position.
     */
    public ChunkPosition oneCharacterRight(ChunkPosition chunkPosition) {
        return chunkPosition.getNextPositionOrSame();
    }


    /**
     * Move a ChunkPosition one character left.
     * @param chunkPosition
     * @return The ChunkPosition one character left or stay first position.
     */
    public ChunkPosition oneCharacterLeft(ChunkPosition chunkPosition) {
        return chunkPosition.getPreviousPosition();
    }


    /**
     *
     * @param cp the position to look at
     * @return the cursor shape at the given TextPosition.
     */
    public CursorShape getCursorShape(ChunkPosition cp) {
        TextStyle ts = attributedText.getTextStyle(cp);
        return ts.getCursorShape(getPosition(cp));
    }



    /**
     * Renders the containing textChunks.
     * @param tv The textviewSettings to render into and to ask for correct modus and rendering measures.
     * @param boundsRect An estimated bounds rectangle. Rest of line is just painted right to the last rectangle.
     * @param lastRenderedTimeStamp The upper value of timestamp, which we already did render.
     * @param hasFocus If this frame has the focus of the used DocumentModel
     * @param printing If we should render for printing.
     * @return the current TimeStamp of the rendered chunks.
     */
    public long render(TextFieldView tv, Rectangle2D boundsRect, long lastRenderedTimeStamp,
                       boolean hasFocus, boolean printing) {
        for (Line line : lines) {
            if (line.getTimeStamp() > lastRenderedTimeStamp) {
                // Without focus, lines whose bottom runs past the box height are not drawn.
                if (hasFocus || (!(line.getBottom() > height))) { // not over and active
                    // When printing, the background is not erased before drawing.
                    if (!printing) { // avoid background overpainting.
                        tv.eraseBackground(line.getTop(), line.getBottom());
                    }
                    line.renderLine(tv, boundsRect);
                }
            }
        }
        // Callers pass this back as lastRenderedTimeStamp, so only lines stamped later are
        // repainted.
        return currentChunkTimeStamp;
    }


    
    /**
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(float width) {
		// Unlike setWidthHeight, this reformats even when the width is unchanged.
		this.width = width;
		forceReformatWholeLayout();
	}

	/**
	 * @return the height
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(float height) {
		this.height = height;
		// Reformats only dirty lines, so a height change alone with no chunk changes keeps the
		// current lines.
		reformatWholeLayout();
	}
	
    /**
     * Sets the attributed text for the layout and forces a full reformat.
     * @param attributedText The new attributed text object for the layout.
     */
    public void setAttributedText(AttributedText attributedText) {
        this.attributedText = attributedText;
        forceReformatWholeLayout();
    }

	public float getRealUsedTextHeight() {
		// Needs at least one line; an empty list makes get(-1) throw.
		Line lastLine = lines.get(lines.size() - 1);
		return lastLine.getBottom();
	}

    /**
     * @return the lines
     */
    public ArrayList<Line> getLines() {
        // The list is cleared and refilled on every reformat.
        return lines;
    }

	// resets the time stamp, so that all lines are reformatted on the next reformat
	public void resetTimeStamp() {
		// Unlike forceReformatWholeLayout, this does not reformat now.
		currentChunkTimeStamp = -1;
	}
}
