package document.text;

import document.Serializable;
import document.text.chunks.Chunk;
import document.text.chunks.LineBreak;
import document.text.chunks.TextChunk;
import document.text.chunks.WhiteSpace;
import document.text.menutext.TextMenu;
import document.text.textstylechanger.TextStyleChanger;

import init.Settings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.w3c.dom.Element;

import util.clipboard.ClipboardHelper;
import util.fontmanager.FontManager;
import util.xml.XMLReader;
import util.xml.XMLWriter;

/**
 * Attributed text is text consisting of different chunks, every chunk can have
 * different attributes (such as color or font)
 * 
 */
public class AttributedText implements Serializable {
	private long timeStamp = 0;						//Every time attributed text is changed if gets a time stamp to make sure pictures are 
													//recalculated when needed. When this variable has the same value as 
													//the value of a picture, the picture needs no recalculation, otherwise it does.

	public ArrayList<Chunk> chunks = new ArrayList<>();
	/**
	 * Used only while serializing. The bottom entry is the root element and the others are the
	 * style tags open above it.
	 */
	private Stack<Element> textStyles = new Stack<>();

	/**
	 * Static, so it is shared by all attributed texts; null until something is copied.
	 */
	private static ArrayList<Chunk> clipBoard = null;



	/**
	 * Constructor. The attributed text always starts with a line break.
	 */
	public AttributedText() {
		// Every text starts with this line break, so the chunk list is never empty and a line
		// break follows every insertion point.
		LineBreak lineBreak = new LineBreak(this);
		String fontName = FontManager.getInstance().getFirstFont();
		if (fontName==null) fontName = "Arial";
		lineBreak.setTextStyle(TextStyleFactory.getInstance().getTextStyle(fontName, 12, Color.black, false, false, false));
		chunks.add(lineBreak);
	}


	/**
	 * @return the name of the node for this object
	 */
	public static String getXMLName() {
		return "attributedText";
	}

	/**
	 * @param chunk
	 *            a chunk in the attributed text
	 * @return the next chunk of the chunk, or null if there is no next chunk
	 */
	public Chunk getNextChunk(Chunk chunk) {
		// The chunk must be in this list. indexOf compares with equals.
		int index = chunks.indexOf(chunk);
		if (index < chunks.size() - 1) {
			return chunks.get(index + 1);
		} else {
			return null;
		}
	}

	/**
	 * @param chunk
	 *            a chunk in the attributed text
	 * @return the preceding chunk of the chunk, or null if there is no preceding
	 *         chunk
	 */
	public Chunk getPreviousChunk(Chunk chunk) {
		int index = chunks.indexOf(chunk);
		if (index > 0) {
			return chunks.get(index - 1);
		} else {
			return null;
		}
	}

	/**
	 * Returns the textstyle of this chunkposition. This text style is the text
	 * style that a char in front of this chunk (previous position in the chunk,
	 * or the last position in the previous chunk) would have.
	 * 
	 * @param chunkPosition
	 *            the ChunkPosition to query
	 * @return the text style of the previous position
	 */
	public TextStyle getTextStyle(ChunkPosition chunkPosition) {
		// The style is that of the character before the position. At the start of a line, and for
		// the first chunk, the chunk's own style is used instead of the previous line break's.
		Chunk chunk = chunkPosition.getChunk();
		Chunk previousChunk = chunk.getPreviousChunk();
		if (chunk.isLineBreak()) {
			if (previousChunk != null) {
				return previousChunk.getTextStyle();
			} else {
				return chunk.getTextStyle();
			}
		} else {
			if (chunkPosition.getPosition() <= 0) {
				if (previousChunk == null || previousChunk.isLineBreak()) {
					return chunk.getTextStyle();
				} else {
					return previousChunk.getTextStyle();
				}
			} else {
				return chunk.getTextStyle();
			}
		}
	}

	/**
	 * Returns the textstyle of an int value index in the attributed text
	 * 
	 * @param position
	 *            the index in the attributed text
	 * @return the text style at that position
	 */
	public TextStyle getTextStyle(int position) {
		return getTextStyle(intToChunkPosition(position));
	}

	/**
	 * Inserts a text at a given chunk position. The text is subdivided in
	 * different chunks: sequences of spaces become white space chunks, line
	 * breaks become line break chunks and all other character sequences become
	 * text chunks. The chunk at the chunk position is split into a left and a
	 * right chunk and the new chunks are inserted between them.
	 * 
	 * @param s
	 *            the String to insert
	 * @param cp
	 *            the ChunkPosition to insert in
	 * @param textStyle
	 *            the textStyle of the inserted text
	 * @param textMenu
	 *            the text menu of the inserted text chunks (may be null)
	 * @param mergeChunks
	 *            If true, merges optional chunks to save memory
	 * @return the ChunkPosition with the new location
	 */
	public ChunkPosition insertAt(String s, ChunkPosition cp, TextStyle textStyle, TextMenu textMenu, boolean mergeChunks) {
		if (textStyle == null) {
			textStyle = cp.getChunk().getTextStyle();
		}
		Chunk rightChunk;
		Chunk leftChunk;
		Chunk newChunk;
		// Looked up before the split, starting at the insertion chunk itself. Every '\n' becomes a
		// copy of the line break that ends this paragraph. The lookup returns null when no line
		// break follows, so inserting a '\n' then needs one after cp.
		LineBreak lineBreak = getNextLineBreak(cp.getChunk());
		//splits the chunk at the chunk position in two chunks (leftchunk = what is before the position; rightchunk is what is behind the position)
		if (cp.getPosition() == 0) {
			rightChunk = cp.getChunk();
			leftChunk = rightChunk.getPreviousChunk();
		} else {
			leftChunk = cp.getChunk();
			leftChunk.split(cp.getPosition());
			rightChunk = leftChunk.getNextChunk();
		}
		//Inserts the new chunks at the right position
		int index;  //index to insert at (position of rightchunk)
		if (leftChunk == null) {
			index = 0;
		} else {
			index = leftChunk.getIndex() + 1;
		}
		if (rightChunk != null) {
			// A fresh stamp on the chunk after the insertion makes its picture recalculate.
			rightChunk.setTimeStamp(getTimeStamp());
		}
		int posRight = 0;   //index to split at each white text sequence (scan from begin to end of the text)
		newChunk = null;
		// Example: "ab  c\n" gives text "ab", white space of 2, text "c" and one line break. Every
		// '\n' is its own chunk; tabs and other characters stay inside text chunks.
		while (posRight < s.length()) {    //as long as we did not reach the end of the text...
			char c = s.charAt(posRight);
			int pos = posRight;
			String part = "";
			switch (c) {                //...we run forward to the end of the white space- or the nonwhite space-sequence...
				case '\n':
					posRight++;
					break;
				case ' ':
					while (posRight < s.length() && s.charAt(posRight) == ' ') {
						posRight++;
					}
					break;
				default:
					while (posRight < s.length() && s.charAt(posRight) != ' ' && s.charAt(posRight) != '\n') {
						posRight++;
					}
					break;
			}
			part = s.substring(pos, posRight);  //...and then take away the next white/nonwhite sequence from the text.
			// part is never empty: each branch above advances posRight by at least one character.
			c = part.charAt(0);
			switch (c) {       //depending on what kind of sequence it is, create a whitespace- or a textchunk
				case '\n':
					newChunk = lineBreak.getCopy();
					break;
				case ' ':
					newChunk = new WhiteSpace(part.length(), this);
					break;
				default:
					newChunk = new TextChunk(part, this);
					((TextChunk) newChunk).setTextMenu(textMenu);
					break;
			}
			newChunk.setTextStyle(textStyle);
			chunks.add(index, newChunk);
			index++;
		}
		ChunkPosition cpRight;              //Calculates the rightmost chunkposition to return (=position after the text)
		if (newChunk != null) {
			cpRight = new ChunkPosition(newChunk, newChunk.getLength());
		} else {
			// With an empty string nothing is inserted and cp is returned, although a split at a
			// nonzero offset has already happened.
			cpRight = cp;
		}
		// Merging at both seams rejoins neighbours that can be joined. Menu text is inserted with
		// mergeChunks false, so its chunks stay separate from the text around them.
		int end = chunkPositionToint(cpRight);  // the merge may remove the chunk of cpRight
		if (leftChunk != null && mergeChunks) {            //merges all chunks that can be
			leftChunk.merge(chunks);
		}
		if (rightChunk != null && mergeChunks) {
			rightChunk.getPreviousChunk().merge(chunks);
		}
		return intToChunkPosition(end);
	}

	/**
	 * Inserts an arraylist of chunks into the attributed text
	 *
	 * @param chunkList  an arraylist of chunks to be inserted
	 * @param cp  the position where to insert the arraylist
	 * @return    the position after the insert
	 */
	public ChunkPosition insertAt(ArrayList<Chunk> chunkList, ChunkPosition cp) {
		Chunk rightChunk;
		Chunk leftChunk;
		//splits the chunk at the chunk position in two chunks (leftchunk = what is before the position; rightchunk is what is behind the position)
		if (cp.getPosition() == 0) {
			rightChunk = cp.getChunk();
			leftChunk = rightChunk.getPreviousChunk();
		} else {
			leftChunk = cp.getChunk();
			leftChunk.split(cp.getPosition());
			rightChunk = leftChunk.getNextChunk();
		}
		//Inserts the new chunks at the right position
		int index;  //index to insert at (position of rightchunk)
		if (leftChunk == null) {
			index = 0;
		} else {
			index = leftChunk.getIndex() + 1;
		}
		if (rightChunk != null) {
			rightChunk.setTimeStamp(getTimeStamp());
		}
		Chunk copy = null;
		for (Chunk chunk : chunkList) {
			// Each chunk is copied and moved to this text, so the caller's list can be inserted
			// more than once, as with the clipboard.
			copy = chunk.getCopy();
			copy.setAttributedText(this);
			chunks.add(index, copy);
			// The text's stamp is raised to the highest stamp among the copies, so later
			// getTimeStamp values stay above every inserted chunk's stamp.
			if (copy.getTimeStamp() > timeStamp) {
				timeStamp = copy.getTimeStamp();
			}
			index++;
		}
		Chunk lastInsertedChunk = copy;
		ChunkPosition cpRight;              //Calculates the rightmost chunkposition to return (=position after the text)
		if (lastInsertedChunk != null) {
			cpRight = new ChunkPosition(lastInsertedChunk, lastInsertedChunk.getLength());
		} else {
			cpRight = cp;
		}
		int end = chunkPositionToint(cpRight);  // the merge may remove the chunk of cpRight
		if (leftChunk != null) {            //merges all chunks that can be
			leftChunk.merge(chunks);
		}
		if (rightChunk != null && rightChunk.getPreviousChunk() != null) {
			rightChunk.getPreviousChunk().merge(chunks);
		}
		return intToChunkPosition(end);
	}

	/**
	 * Returns the next lineBreak starting at a given chunk.
	 * 
	 * @param chunk
	 *            the chunk to start to search
	 * @return the next line break, or null if the chunk is not part of the text
	 *         or no line break follows
	 */
	public LineBreak getNextLineBreak(Chunk chunk) {
		// The search includes the starting chunk itself.
		int index = chunks.indexOf(chunk);
		if (index != -1) {
			return getNextLineBreak(index);
		} else {
			return null;
		}
	}


	/**
	 * Returns the next lineBreak starting at a given chunk index.
	 * 
	 * @param index
	 *            the index of the chunk to start search
	 * @return the next line break, or null if no line break follows
	 */
	public LineBreak getNextLineBreak(int index) {
		LineBreak nextLineBreak = null;
		for (int i = index; i < chunks.size(); i++) {
			if (chunks.get(i).isLineBreak()) {
				nextLineBreak = (LineBreak) chunks.get(i);
				break;
			}
		}
		return nextLineBreak;
	}

	/**
	 * Returns a copy of the AttributedText. The textstyles are not copied, they are
	 * created and reused where possible
	 *
	 * @return - a copy of the attributed text
	 */
	public AttributedText getCopy() {
		AttributedText at = new AttributedText();
		// The new text holds only its initial line break. Inserting at its offset 0 places the
		// copied chunks in front of it, and the next line removes that extra trailing line break
		// so the copy ends like the source.
		at.insertAt(chunks, new ChunkPosition(at.chunks.get(0), 0));
		at.chunks.remove(at.chunks.size() - 1);
		return at;
	}

	/**
	 * @param position
	 *            an int value to represent a chunkposition
	 * @return the chunkposition at the given int position
	 */
	public ChunkPosition intToChunkPosition(int position) {
		ChunkPosition cpFound = null;
		int pos = 0;
		int firstPositionInChunk, lastPositionInChunk, chunkIndex = 0;
		Chunk chunk = chunks.get(0);
		// Example: chunk lengths 3, 1, 4 make position 4 the start of the third chunk, at offset
		// 0. Position 8, the end, lies in no chunk. The chunk list must not be empty.
		while ((cpFound == null) && (chunk != null) && (chunkIndex < chunks.size())) {
			chunk = chunks.get(chunkIndex);
			firstPositionInChunk = pos;
			lastPositionInChunk = pos + chunk.getLength();
			if ((firstPositionInChunk <= position) && position < lastPositionInChunk) {
				cpFound = new ChunkPosition(chunk, position - firstPositionInChunk);
			} else {
				pos = lastPositionInChunk;
				chunkIndex++;
			}
		}
		// A negative position or one at or past the end falls back to offset 0 of the first chunk.
		if (cpFound == null) {  // get first position if no valid position could be found
			cpFound = new ChunkPosition(chunks.get(0), 0);
		}
		return cpFound;
	}

	/**
	 * @param cp
	 *            a chunkposition to be converted to an int value
	 * @return the int value of the chunkposition
	 */
	public int chunkPositionToint(ChunkPosition cp) {
		int pos = 0;
		// Relies on each chunk's getIndex matching its place in chunks.
		int chunkIndex = cp.getChunk().getIndex();
		for (int i = 0; i < chunkIndex; i++) {
			pos += chunks.get(i).getLength();
		}
		pos += cp.getPosition();
		return pos;
	}



	/**
	 * Subtext is deleted (only for delete=true) and a copied arraylist of chunks is returned
	 *
	 * @param from   begin of the text to be deleted
	 * @param to     end of the text to be deleted
	 * @param delete flag, true: delete the subtext, else: only return the subtext
	 * @return       arrayList with the copies of the deleted subtext
	 */
	public ArrayList<Chunk> deleteCopySubtext(ChunkPosition from, ChunkPosition to, boolean delete) {
		// from must not lie after to; the two are never swapped here.
		ArrayList<Chunk> ct = new ArrayList<Chunk>();

		// If only one chunk contains the text to be deleted.
		if (from.getChunk() == to.getChunk()) {
			if (from.getPosition() != to.getPosition()) {
				// The copy is taken first, so it keeps the menu for undo.
				Chunk chunk = from.getChunk().getSubChunkMid(from.getPosition(),	to.getPosition());
				// When deleting inside one text chunk, its whole menu is dropped from all chunks,
				// even if only part of the chunk is removed.
				if (from.getChunk().isTextChunk() && delete) {
					deleteTextMenu(((TextChunk)from.getChunk()).getTextMenu());
				}
				if (chunk != null) {
					ct.add(chunk);
				}
				if (delete) {
					Chunk leftChunk = from.getChunk().getSubChunkLeft(from.getPosition());
					Chunk rightChunk = from.getChunk().getSubChunkRight(to.getPosition());
					int index = from.getChunk().getIndex();
					// The chunk is replaced by its remaining left and right parts. Adding right
					// first and then left at the same index keeps them in order.
					chunks.remove(index);
					if (rightChunk != null) {
						chunks.add(index, rightChunk);
					}
					if (leftChunk != null) {
						chunks.add(index, leftChunk);
					}
					//Test if chunks must be merged
					if ((leftChunk != null) || (rightChunk != null)) {
						chunks.get(index).merge(chunks);
					}
				}
			}
		} else {
			// Extract the chunk at the beginning.
			Chunk chunk = from.getChunk().getSubChunkRight(from.getPosition());
			if (chunk != null) {
				ct.add(chunk);
			}
			// Extract the chunks between the beginning and the end.
			int startIndex = from.getChunk().getIndex();
			int endIndex = to.getChunk().getIndex();
			if (delete) {
				for (int i = startIndex + 1; i < endIndex; i++) {
					// Removing at startIndex+1 each time works because the list shifts left after
					// every removal. When deleting, the chunks themselves move into the result;
					// when copying, copies are taken.
					ct.add(chunks.get(startIndex + 1));
					chunks.remove(startIndex + 1);
				}
				// Their menus are dropped from the text once they are out of it, so they keep them.
				for (Chunk c : ct) {
					if (c.isTextChunk()) {
						deleteTextMenu(((TextChunk)c).getTextMenu());
					}
				}
			} else {
				for (int i = startIndex + 1; i < endIndex; i++) {
					ct.add(chunks.get(i).getCopy());
				}
			}
			// Extract the chunk at the end.
			chunk = to.getChunk().getSubChunkLeft(to.getPosition());
			if (chunk != null) {
				if (delete && chunk.isTextChunk()) {
					deleteTextMenu(((TextChunk)chunk).getTextMenu());
				}
				ct.add(chunk);
			}
			// Replace the chunk at the beginning by its remaining part.
			if (delete) {
				int index = from.getChunk().getIndex();
				chunk = from.getChunk().getSubChunkLeft(from.getPosition());
				if (chunk != null) {
					chunks.set(index, chunk);
				} else {
					chunks.remove(index);
				}
				// Replace the chunk at the end by its remaining part.
				index = to.getChunk().getIndex();
				// The index is read again here because removing the start chunk above may have
				// shifted the end chunk.
				chunk = to.getChunk().getSubChunkRight(to.getPosition());
				if (chunk != null) {
					chunks.set(index, chunk);
				} else {
					chunks.remove(index);
				}
				// Test if chunks must be merged
				if ((index - 1 >= 0) && (index - 1 < chunks.size())) {
					// Merges across the deletion seam when a chunk lies before it.
					chunks.get(index - 1).merge(chunks);
				}
			}
		}
		return ct;
	}

	/**
	 * Changes the textstyle of a subtext
	 *
	 * @param ifrom int value of the begin of the text to be changed
	 * @param ito   int value of the end of the text to be changed
	 * @param textStyleChanger   Class to change the textstyle of a chunk
	 * @return an arraylist of the chunks that have been changed
	 */
	public ArrayList<Chunk> changeTextStyle(int ifrom, int ito, TextStyleChanger textStyleChanger) {
		ArrayList<Chunk> cl = new ArrayList<Chunk>();
		if (ifrom > ito) {			//if ifrom is after ito in the attributed text, swaps it
			int temp = ifrom;
			ifrom = ito;
			ito = temp;
		}
		ChunkPosition from = intToChunkPosition(ifrom);
		ChunkPosition to = intToChunkPosition(ito);
		ChunkPosition cp = to.getCopy();			//handles the special case that the segment to be transformed ends				
		cp.normalizeStringEndTo0();					//at the last chunk of the text: its textstyle is changed as well
		// Only a copy is normalized, so the to position used below keeps its chunk and offset.
		// When the range reaches the last chunk, usually the closing line break, that chunk is
		// restyled too.
		if (cp.getChunk() == chunks.get(chunks.size()-1)) {
			cp.getChunk().setTextStyle(textStyleChanger.changeTextStyle(cp.getChunk().getTextStyle(),TextStyleFactory.getInstance()));
		}
		
		//calculates the chunks that should be merged around the selection
		int firstIndexToMerge = from.getChunk().getIndex()-1;   
		// The merge window is taken from indices before the splits below, from one chunk before
		// from to two after to, capped at size-2.
		if (firstIndexToMerge < 0) {
			firstIndexToMerge = 0;
		}
		int lastIndexToMerge = to.getChunk().getIndex()+2;
		if (lastIndexToMerge > chunks.size() - 2) {
			lastIndexToMerge = chunks.size() - 2;
		}

		if (from.getChunk() != to.getChunk()) {
			// Extract the chunk at the beginning
			Chunk rightChunk = from.getChunk().getSubChunkRight(from.getPosition());
			if (rightChunk != null) {        //inserts a copy of the unchanged chunk in the arraylist (for undo existing change)
				cl.add(rightChunk.getCopy());
				rightChunk.setTextStyle(textStyleChanger.changeTextStyle(rightChunk.getTextStyle(),TextStyleFactory.getInstance()));
			}

			// Extract the full chunks between from and to 
			int startIndex = from.getChunk().getIndex();
			int endIndex = to.getChunk().getIndex();
			// cl gets copies taken before restyling, in text order, so undoFormatChange can
			// reinsert the old styles.
			for (int i = startIndex + 1; i < endIndex; i++) {
				Chunk ch = chunks.get(i);
				cl.add(ch.getCopy());
				ch.setTextStyle(textStyleChanger.changeTextStyle(ch.getTextStyle(),TextStyleFactory.getInstance()));  //Changes the textstyle at this chunk
			}

			// Extract the "to" chunk
			Chunk leftChunk = to.getChunk().getSubChunkLeft(to.getPosition()); //the part of the chunk in front of the "to" position
			if (leftChunk != null) {
				cl.add(leftChunk.getCopy());
				leftChunk.setTextStyle(textStyleChanger.changeTextStyle(leftChunk.getTextStyle(),TextStyleFactory.getInstance()));
			}

			// Merge the chunk at the beginning
			int index = from.getChunk().getIndex();    //Extracts the chunk previous the "from" position
			Chunk chunk = from.getChunk().getSubChunkLeft(from.getPosition());
			// Adding right first and then left at the same index leaves left before right.
			chunks.remove(index);
			if (rightChunk != null) {
				chunks.add(index, rightChunk);
			}
			if (chunk != null) {
				chunks.add(index, chunk);
			}

			// Merge the chunk at the end
			index = to.getChunk().getIndex();    //extract the chunk after the "to" position
			chunk = to.getChunk().getSubChunkRight(to.getPosition());
			chunks.remove(index);
			if (chunk != null) {
				chunks.add(index, chunk);
			}
			if (leftChunk != null) {
				chunks.add(index, leftChunk);
			}
		} else if (from.getPosition() != to.getPosition()) {  //if the chunk has the same from- and to position, there is no change
			Chunk chunk = from.getChunk().getSubChunkMid(from.getPosition(), to.getPosition()); 
			//if changing textstyle and chunk exists, inserts changed textstyle chunk in the chunk-array
			if (chunk != null) {
				cl.add(chunk.getCopy());
				chunk.setTextStyle(textStyleChanger.changeTextStyle(chunk.getTextStyle(),TextStyleFactory.getInstance()));
				Chunk leftChunk = from.getChunk().getSubChunkLeft(from.getPosition());
				Chunk rightChunk = from.getChunk().getSubChunkRight(to.getPosition());
				int index = from.getChunk().getIndex();
				// Adding right, then mid, then left at one index yields left, mid, right.
				chunks.remove(index);
				if (rightChunk != null) {
					chunks.add(index, rightChunk);
				}
				if (chunk != null) {
					chunks.add(index, chunk);
				}
				if (leftChunk != null) {
					chunks.add(index, leftChunk);
				}
			}
		}
		
		//Merges chunks if textstyle changed around the selection
		for (int i = firstIndexToMerge; i <= lastIndexToMerge; i++) {
			if ((i >= 0) && (i < chunks.size())) {
				chunks.get(i).merge(chunks);
			}
		}
		
		return cl;
	}

	/**
	 * Undo the text style in a subtext of the attributed text
	 *
	 * @param newChunks the old arraylist of chunks to be reinserted
	 * @param ifrom     int value of the begin of the text to be restored
	 * @param ito       int value of the end of the text to be restored
	 */
	public void undoFormatChange(ArrayList<Chunk> newChunks, int ifrom, int ito) {
		ChunkPosition from = intToChunkPosition(ifrom);
		ChunkPosition to = intToChunkPosition(ito);

		// Converted to an int before deleting, because deletion replaces the chunk objects that
		// from refers to. ifrom must not be after ito; unlike changeTextStyle, they are not
		// swapped here.
		int insertPosition = chunkPositionToint(from);
		deleteCopySubtext(from, to, true);
		insertAt(newChunks, intToChunkPosition(insertPosition));
	}


	/**
	 * Copies a subtext of a given textchunk, given by a textposition from, and a textposition to
	 *
	 * @param from ChunkPosition of the begin of the text to be copied
	 * @param to   ChunkPosition of the end of the text to be copied
	 * @return the arraylist of chunks that are copied
	 */
	public ArrayList<Chunk> copySubText(ChunkPosition from, ChunkPosition to) {
		return deleteCopySubtext(from, to, false);
	}

	/**
	 * Deletes a subtext of a given textchunk, given by a textposition from, and a textposition to
	 *
	 * @param from ChunkPosition of the begin of the text to be deleted
	 * @param to   ChunkPosition of the end of the text to be deleted
	 * @return the arraylist of chunks that are deleted
	 */
	public ArrayList<Chunk> deleteSubText(ChunkPosition from, ChunkPosition to) {
		return deleteCopySubtext(from, to, true);
	}

	/**
	 * @return the length of the whole text in characters
	 */
	public int getTextLength() {
		// Offset 0 of the last chunk, so the last chunk, normally the closing line break, is not
		// counted.
		Chunk c = chunks.get(chunks.size() - 1);
		ChunkPosition cp = new ChunkPosition(c, 0);
		return chunkPositionToint(cp);
	}

	/**
	 * Returns a string representation of the Attributed Text.
	 * 
	 * @return the whole text
	 */
	public String toString() {
		String s = "";

		for(Chunk chunk : chunks) {
			s = s + chunk.toString() + '\n';
		}

		return s;
	}


	/**
	 * Sets the alignment for a subtext of the attributed text
	 *
	 * @param alignment  the new alignment
	 * @param from       a valid int value of the attributed text
	 * @param to         a valid int value for the to position of the attributed text (-1 to change only the paragraph at from)
	 * @return the undo information of the changed line breaks
	 */
	public ArrayList<AlignmentUndoInformation> setAlignment(HorizontalAlignment alignment, int from, int to) {
		ArrayList<AlignmentUndoInformation> undoInfo = new ArrayList<AlignmentUndoInformation>();
		int indexEnd;
		if (to != -1 && from > to) {									//if from is after to, swaps from and to
			int temp = from; from = to; to = temp;
		}
		if (to != -1) {
			indexEnd = intToChunkPosition(to).getChunk().getIndex();		 //calculates the index of the end
		} else {
			indexEnd = chunks.size() - 1;
		}
		int indexBegin = intToChunkPosition(from).getChunk().getIndex();     //Calculates the index of the begin of the selection
		// Runs to the end of the list, not to indexEnd. It stops at the first line break at or
		// after indexEnd, so the paragraph containing to is changed as well.
		for(int i = indexBegin;i<=chunks.size()-1;i++) {					 //sets linebreak if they lie inside the selection
			Chunk chunk = chunks.get(i);
			if (chunk instanceof LineBreak) {
				AlignmentUndoInformation undo = new AlignmentUndoInformation(((LineBreak)chunk).getAlignment(), chunkPositionToint(new ChunkPosition(chunk, 0)));
				undoInfo.add(undo);
				((LineBreak) chunk).setAlignment(alignment);
				
				//stop after the first line break when 'to' is not set, otherwise at the end of the selection
				if (to == -1 || i >= indexEnd) {
					return undoInfo;
				}
			}
		}
		return undoInfo;
	}

	/**
	 * Undo a alignment command with the help of an undoInfo array
	 * @param undoInfo the undo information of the alignment command
	 */
	public void undoSetAlignment(ArrayList<AlignmentUndoInformation> undoInfo) {
		for (AlignmentUndoInformation aui : undoInfo) {
			// Positions are those recorded by setAlignment, so the text must be unchanged in
			// length and chunks since then for this cast to find line breaks.
			LineBreak lb = (LineBreak)(intToChunkPosition(aui.getPosition()).getChunk());
			lb.setAlignment(aui.getAlignment());
		}
	}

	private void  deSerializeMenus(Element element) {
		ArrayList<TextMenu> menus = new ArrayList<>();
		List<Element> elements = XMLReader.elements(element, TextMenu.getXMLName());
		for(Element childElement : elements) {
			TextMenu tm = new TextMenu();
			tm.deSerialize(childElement);
			menus.add(tm);
		}
		for(TextMenu textMenu:menus) {
			// Menus store chunk indices, not character positions, so they only land correctly if
			// the chunks rebuilt from the text elements split at the same places as the chunks
			// that were serialized. Both indices must refer to text chunks or the cast fails.
			TextChunk tcfrom = (TextChunk)chunks.get(textMenu.getFromChunk());
			TextChunk tcto = (TextChunk)chunks.get(textMenu.getToChunk());
			tcfrom.setTextMenu(textMenu);
			tcfrom.setTextMenuFrom(textMenu.getFromChar());
			if (tcfrom != tcto) {
				tcto.setTextMenu(textMenu);
			}
			tcto.setTextMenuTo(textMenu.getToChar());
			if (textMenu.getToChunk() > textMenu.getFromChunk() + 1) {
				// Chunks strictly between the first and last get the menu too; non-text chunks in
				// between, such as white space, are skipped.
				for (int i = textMenu.getFromChunk() + 1; i < textMenu.getToChunk(); i++) {
					Chunk c = chunks.get(i);
					if (c.isTextChunk()) {
						((TextChunk)c).setTextMenu(textMenu);
					}	
				}	
			}
		}

	}

	 /**
	  * Deserializes an attributed text from an XML-Structure
	  * 
	  * @param element    The object of the UI designed as an XML-Structure
	  */
	@Override
	public void deSerialize(Element element) {
		// Placeholder style; every attribute it holds is replaced by the enclosing font, size and
		// color tags before any text is built.
		TextStyle ts = new TextStyle("none",111,new Color(65793),false,false,false);  //Default textstyle
		// This also drops the line break added by the constructor; the text's own serialized line
		// breaks take its place.
		chunks.clear();


		deSerializeChildren(element, ts, null);
		// Menus must be read after the chunks exist, because they are attached by chunk index.
		deSerializeMenus(element);
	}



	/**
	 * ts is one mutable style shared by the whole recursion. Each tag sets one attribute, reads
	 * its children, then restores the old value, so sibling elements after the tag see the outer
	 * style again.
	 */
	private TextStyle deSerializeTag(Element element, TextStyle ts, TextStyle currentStyle) {

		if (element.getNodeName().compareTo("i")==0) {  //italic?
			ts.setItalic(true);
			deSerializeChildren(element, ts, null);
			ts.setItalic(false);
		}
		if (element.getNodeName().compareTo("b")==0) { //bold?
			ts.setBold(true);
			deSerializeChildren(element, ts, null);
			ts.setBold(false);
		}
		if (element.getNodeName().compareTo("u")==0) { //underlined?
			ts.setUnderlined(true);
			deSerializeChildren(element, ts, null);
			ts.setUnderlined(false);
		}
		if (element.getNodeName().compareTo("font")==0) { //new font?
			String name = XMLReader.attribute(element, "name");
			String oldName = ts.getFontName();
			if (name != null) ts.setFontName(name);
			deSerializeChildren(element, ts, null);
			ts.setFontName(oldName);
		}
		if (element.getNodeName().compareTo("size")==0) {  //new fontsize?
			Integer size = XMLReader.elementIntegerAttribute(element, "size");
			int oldSize = ts.getSize();
			if (size != null) ts.setSize(size);
			deSerializeChildren(element, ts, null);
			ts.setSize(oldSize);
		}

		if (element.getNodeName().compareTo("color")==0) {  //new color?
			Color color = XMLReader.elementColorAttribute(element, "color");
			Color oldColor = ts.getFontColor();
			if (color != null) ts.setFontColor(color);
			deSerializeChildren(element, ts, null);
			ts.setFontColor(oldColor);
		}

		if (element.getNodeName().compareTo("text")==0) {  //new text?
			String text = XMLReader.attribute(element, "t");
			//if no textstyle foundet yet, create one out of the actual ts defined in the text (font, underline etc...)
			if (currentStyle==null) currentStyle = TextStyleFactory.getInstance().getTextStyle(ts.getFontName(), ts.getSize(), ts.getFontColor(), ts.isUnderlined(), ts.isBold(), ts.isItalic());

			if (text != null) {
				String s = "";
				ArrayList<Integer> hyphens = new ArrayList<Integer>();   // soft hyphens: manual hyphenation points of s
				int whiteSpaceCount = 0;
				// Runs of spaces become one WhiteSpace chunk and other runs become text chunks,
				// matching the splitting in insertAt. Line breaks are not in the t attribute; they
				// come as separate br elements.
				for(int i = 0;i<text.length();i++) {   // (like in insertAt)goes through all characters to get out of white/unwhitecharacter sequences
					char ch = text.charAt(i);
					if (ch==' ') {
						whiteSpaceCount++;    //counts the white characters
						if (s.compareTo("")!=0) {
							TextChunk chunk = new TextChunk(s, this);
							chunk.setTextStyle(currentStyle);
							for (int p : hyphens) chunk.addManualHyphenationPosition(p);
							hyphens.clear();
							chunks.add(chunk);     //adds the new chunk
							s = "";
						}
					} else if (ch=='\u00AD') {
						hyphens.add(s.length());
					} else {
						s = s + ch;       //adds the unwhite characters to the string
						if (whiteSpaceCount!=0) {
							WhiteSpace chunk = new WhiteSpace(whiteSpaceCount, this); 
							chunk.setTextStyle(currentStyle);
							chunks.add(chunk);        //adds the new white chunk
							whiteSpaceCount = 0;
						}
					}
				}
				if (s.compareTo("")!=0) {       //if there is a chunk left to be defined, define it 
					TextChunk chunk = new TextChunk(s, this); 
					chunk.setTextStyle(currentStyle);
					for (int p : hyphens) chunk.addManualHyphenationPosition(p);
					chunks.add(chunk);     //adds the new chunk
					s = "";
				}
				if (whiteSpaceCount!=0) {      //if there is a white chunk left to be defined, define it 
					WhiteSpace chunk = new WhiteSpace(whiteSpaceCount, this); 
					chunk.setTextStyle(currentStyle);
					chunks.add(chunk);
					whiteSpaceCount = 0;
				}
			}
		}

		if (element.getNodeName().compareTo("br")==0) {  //Line break?
			//if no textstyle found yet, create one out of the actual ts defined in the text (font, underline etc...)
			if (currentStyle==null) currentStyle = TextStyleFactory.getInstance().getTextStyle(ts.getFontName(), ts.getSize(), ts.getFontColor(), ts.isUnderlined(), ts.isBold(), ts.isItalic());
			LineBreak chunk = new LineBreak(this); 
			chunk.setTextStyle(currentStyle);
			String s = XMLReader.attribute(element, "alignment");
			if (s!=null) chunk.setAlignmentFromString(s);
			chunks.add(chunk);
		}


		return currentStyle;
	}

	private void deSerializeChildren(Element element, TextStyle ts, TextStyle currentStyle) {
		List<Element> elements = XMLReader.elements(element);
		for(Element child : elements) {
			// The style returned by one child is passed to the next sibling. Nested tags start
			// again from null, because they recurse with null.
			currentStyle = deSerializeTag(child, ts, currentStyle);
		}	
	}

	
	private void serializeMenus(Element element) {
		ArrayList<TextMenu> menus = new ArrayList<>();
		for(Chunk chunk:chunks) {
			if (chunk.isTextChunk()) {
				TextChunk tc = (TextChunk)chunk;
				// Menus are collected once each (by contains), and their old indices are reset
				// before the pass below refills them.
				if ((tc.getTextMenu()!=null) && (!menus.contains(tc.getTextMenu()))) {
					TextMenu tm = tc.getTextMenu();
					menus.add(tm);
					tm.resetChunkIndices();
				}	
			}
		}
		TextMenu lastMenu = null;
		// The first chunk carrying a menu sets its start and every later chunk carrying it moves
		// its end. lastMenu is only updated on chunks that have a menu, so white space without a
		// menu inside a menu's range does not restart it.
		for(int i = 0; i<chunks.size();i++) {
			Chunk chunk = chunks.get(i);
			if (chunk.isTextChunk()) {
				TextChunk tc = (TextChunk) chunk;
				TextMenu tm = tc.getTextMenu();
				if (tm!=null) {
					tm.setToChunk(i);
					tm.setToChar(tc.getTextMenuTo());
					if (lastMenu != tm) {
						tm.setFromChunk(i);
						tm.setFromChar(tc.getTextMenuFrom()); 
						lastMenu = tm;
					}
				}
			}
		}
		for(TextMenu textMenu:menus) {
			textMenu.serialize(element);
		}
	}
	
	/**
	 * Serialize the object to an XML-Structure.
	 * 
	 * @param parentElement The element the AttributedText is added to in the XML-Structure
	 * @return The element that contains this AttributedText in the XML-Structure
	 */
	@Override
	public Element serialize(Element parentElement) {
		Element element = XMLWriter.addElement("attributedtext",parentElement);

		serializeMenus(element);

		String text = "";                        //accumulates text between two text style changes
		TextStyle oldStyle = null;               //variable that stores old (for comparison) text style
		Chunk lastChunk = null;
		textStyles.clear();                      //clear text style stack
		textStyles.add(element);

		for(Chunk chunk:chunks) {                //runs thru the singly chunks to determine where text styles change
			TextStyle newStyle = chunk.getTextStyle();
			// Accumulated text is flushed before tags are closed or opened, so it ends up inside
			// the tags of the style it was written in. Styles are compared by reference, so equal
			// styles from separate objects still reach the tag logic, which then closes and opens
			// nothing. Two text chunks in a row (a menu glued to its neighbour) go into two text
			// elements, so that reading rebuilds the same chunks for the menus' chunk indices.
			if ((newStyle!=oldStyle) || chunk.isLineBreak()
					|| (chunk.isTextChunk() && lastChunk != null && lastChunk.isTextChunk())) {     //if textStyle changed or the chunk contains a line break
				//accumulated text (if not empty) is rendered into an XML node and added to the <attributedText> section
				if (text.length()>0) {
					Element element1 = XMLWriter.addElement("text", textStyles.peek());
					XMLWriter.addAttribute(element1, "t", text);
					text="";
				}
			}
			if (newStyle!=oldStyle) {            //if textstyle has changed the old text styles are closed and new ones opened
				closeTextStyleTags(oldStyle,newStyle);     //close open font tags that are no longer a valid textstyle
				openTextStyleTags(oldStyle,newStyle);      //open new font tags that are changed

			}
			if (chunk.isLineBreak()) {
				// The line break is written inside the currently open tags, so on reading it gets
				// its style from those tags.
				chunk.serialize(textStyles.peek());   //serialize linebreak
			} else {
				String s = chunk.getAsString();
				if (chunk.isTextChunk()) {    // manual hyphenation points are written as soft hyphens
					ArrayList<Integer> hp = ((TextChunk) chunk).getManualHyphenationPositions();
					for (int k = hp.size() - 1; k >= 0; k--) {
						s = s.substring(0, hp.get(k)) + '\u00AD' + s.substring(hp.get(k));
					}
				}
				text = text + s;    //...or add text to text accumulator
			}
			oldStyle = newStyle;
			lastChunk = chunk;
		}
		closeTextStyleTags(null,null);   //At the end, all text style tags are closed by calling closeTextStyleTags(null,null)
		textStyles.clear();

		return parentElement;
	}

	/**
	 * Must run after closeTextStyleTags: font, size and color are opened only when missing, so a
	 * changed value is written only if its old tag was closed first.
	 */
	private void openTextStyleTags(TextStyle oldStyle, TextStyle newStyle) {
		Element fElement;
		if (!tagIsOpen("font")) {                                                 //If font tag isn't open, open it...
			fElement = XMLWriter.addElement("font", textStyles.peek());
			XMLWriter.addAttribute(fElement, "name", newStyle.getFontName());     //...and insert new textstyle into this tag
			textStyles.push(fElement);
		}
		if (!tagIsOpen("size")) {                                                 //accordingly like above code section
			fElement = XMLWriter.addElement("size", textStyles.peek());
			XMLWriter.addAttributeInt(fElement, "size", newStyle.getSize());
			textStyles.push(fElement);
		}
		if (!tagIsOpen("color")) {                                                //accordingly like above code section
			fElement = XMLWriter.addElement("color", textStyles.peek());
			XMLWriter.addAttributeColor(fElement, "color", newStyle.getFontColor());
			textStyles.push(fElement);
		}
		if (newStyle.isBold() && !tagIsOpen("b") && newStyle.isBold()) {           //if new style is bold...
			fElement = XMLWriter.addElement("b", textStyles.peek());               //...add a bold tag...
			textStyles.push(fElement);                                             //...to the stack...
		}
		if (newStyle.isItalic() && !tagIsOpen("i") && newStyle.isItalic()) {       //...and so on for italic...
			fElement = XMLWriter.addElement("i", textStyles.peek());
			textStyles.push(fElement);
		}
		if (newStyle.isUnderlined() && !tagIsOpen("u") && newStyle.isUnderlined()) {    //...and underlined
			fElement = XMLWriter.addElement("u", textStyles.peek());
			textStyles.push(fElement);
		}
	}

	private boolean tagIsOpen(String tagName) {
		boolean isSet = false;
		// Index 0 holds the root element, which is not a style tag, so the search starts at 1.
		for(int i = 1;i<textStyles.size();i++) {                 //check if there is one element with the given nodeName()
			if (textStyles.get(i).getNodeName().compareTo(tagName)==0) {
				isSet = true;
				break;
			}
		}
		return isSet;
	}

	private void closeTextStyleTags(TextStyle oldStyle, TextStyle newStyle) {
		// Tags are nested font, size, color, b, i, u. Closing one pops every tag opened above it,
		// so a font change also closes size, color and the style tags, and openTextStyleTags
		// reopens whichever are still needed. With oldStyle null, everything is closed; newStyle
		// is then never read, which is why the call with (null, null) is valid.
		if ((oldStyle == null) || (oldStyle.getFontName().compareTo(newStyle.getFontName())!=0)) {          //if old textstyle is null this ends ALL tags
			popUntilElementName("font");
		}
		if ((oldStyle == null) || (oldStyle.getSize() != newStyle.getSize())) {
			popUntilElementName("size");
		}
		if ((oldStyle == null) || (oldStyle.getFontColor().getRGB() != newStyle.getFontColor().getRGB())) {
			popUntilElementName("color");
		}
		if ((oldStyle == null) || (oldStyle.isBold() && !newStyle.isBold())) {
			popUntilElementName("b");
		}
		if ((oldStyle == null) || (oldStyle.isItalic() && !newStyle.isItalic())) {
			popUntilElementName("i");
		}
		if ((oldStyle == null) || (oldStyle.isUnderlined() && !newStyle.isUnderlined())) {
			popUntilElementName("u");
		}
	}

	/**
	 * If no tag with this name is open, this pops everything down to the root element. The root at
	 * the bottom of the stack is never popped.
	 */
	private void popUntilElementName(String name) {          //pops elements until the element with the matching name has been popped
		while ((textStyles.size()>1) && textStyles.peek().getNodeName().compareTo(name)!=0) {
			textStyles.pop();
		}
		if ((textStyles.size()>1) && textStyles.peek().getNodeName().compareTo(name)==0) { 
			textStyles.pop();
		} 
	}

	/**
	 * inserts a manual hyphenation position at the given char position.
	 * If the chunkposition has a position of 0, adds the manual hyphen position at the
	 * end of the previous chunk (logic to have a manual hyphen at the end of a chunk 
	 * and for the starting point of the first chunk)
	 * 
	 * @param position the char position to set the manual hyphenation at
	 */
	public void insertManualHyphenation(int position) {
		ChunkPosition cp = intToChunkPosition(position);
		// At offset 0 of a non-text chunk, the hyphenation point is placed at the end of the
		// preceding text chunk. Removal has no such fallback.
		if (cp.getChunk().isTextChunk()) {
			((TextChunk)cp.getChunk()).addManualHyphenationPosition(cp.getPosition());
		} else if ((cp.getPosition() == 0) && 
				   (cp.getChunk().getPreviousChunk() != null) &&
				   (cp.getChunk().getPreviousChunk().isTextChunk())) {
			((TextChunk)cp.getChunk().getPreviousChunk()).addManualHyphenationPosition(cp.getChunk().getPreviousChunk().getLength());
		}
	}


	/**
	 * Removes a manual hyphenation posiion at the given char position
	 * 
	 * @param position the char position to remove the manual hyphenation at
	 */
	public void removeManualHyphenation(int position) {
		ChunkPosition cp = intToChunkPosition(position);
		if (cp.getChunk().isTextChunk()) {
			((TextChunk)cp.getChunk()).removeManualHyphenationPosition(cp.getPosition());
		}
	}


	/**
	 * @return the next unused time stamp (= increment of time stamp)
	 */
	public long getTimeStamp() {
		// Each call uses up a stamp; use peekTimeStamp to read without changing it.
		timeStamp += 1;
		return timeStamp;
	}

	/**
	 * @return the current used time stamp 
	 */
	public long peekTimeStamp() {
		return timeStamp;
	}

	/**
	 * Gets the complete text (without style) as a string.
	 *
	 * @return the whole text as a string
	 */
	public String getText() {
		return toText(chunks);
	}


	/**
	 * Copies the text or the formated text between from and to to the clipboard. The text is copied
	 * to the java clipboard with all formating information inside (stored in clipBoard) and without
	 * formating information (stored in the system clipboard).
	 *
	 * @param fromPosition    position to copy from
	 * @param toPosition      position to copy to
	 * @param delete  true: deletes the selection after copying, false: only copy the selection
	 */
	public void copyToClipBoard(int fromPosition, int toPosition, boolean delete) {
		ChunkPosition from = intToChunkPosition(fromPosition);
		ChunkPosition to = intToChunkPosition(toPosition);
		// from is not swapped when after to. When delete is true, the chunks are removed from this
		// text as they are stored.
		clipBoard = deleteCopySubtext(from, to, delete);
		ClipboardHelper.getInstance().setClipboardContents(toText(clipBoard));
	}




	/**
	 * @return   the internal text formating clipboard
	 */
	public static ArrayList<Chunk> getClipBoard() {
		return clipBoard;
	}

	/**
	 * Sets the global clipboard for the screen (for system wide clipboard, see setClipboardContents)
	 *
	 * @param clipBoard  the clipboard to set
	 */
	public static void setClipBoard(ArrayList<Chunk> clipBoard) {
		AttributedText.clipBoard = clipBoard;
	}

	/**
	 * Gets a copy of the arraylist chunks
	 *
	 * @param chunks  arraylist of chunks to be copied
	 * @return        arraylist of copies of the chunks
	 */
	public static ArrayList<Chunk> getCopy(ArrayList<Chunk> chunks) {
		// A null list gives null, not an empty list.
		if (chunks != null) {
			ArrayList<Chunk> ret = new ArrayList<Chunk>();
			// Each copy gets menus of its own, so a pasted menu is not the one it was copied from.
			HashMap<TextMenu, TextMenu> menus = new HashMap<TextMenu, TextMenu>();
			for (Chunk chunk : chunks) {
				Chunk copy = chunk.getCopy();
				if (copy.isTextChunk() && ((TextChunk) copy).getTextMenu() != null) {
					TextChunk tc = (TextChunk) copy;
					int from = tc.getTextMenuFrom(), to = tc.getTextMenuTo();
					tc.setTextMenu(menus.computeIfAbsent(tc.getTextMenu(), m -> {
						TextMenu tm = new TextMenu();
						tm.setName(m.getName());
						tm.setMenuitems(m.getMenuitems());
						return tm;
					}));
					tc.setTextMenuFrom(from);
					tc.setTextMenuTo(to);
				}
				ret.add(copy);
			}
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * Converts an arraylist of chunks to a string
	 *
	 * @param chunks the arraylist of chunks to be converted to a string
	 * @return       the created string
	 */
	public static String toText(ArrayList<Chunk> chunks) {
		StringBuffer buffer = new StringBuffer(1000); //default size 1000 characters
		for (Chunk c : chunks) {
			buffer.append(c.getAsString());
		}
		return buffer.toString();
	}


	/**
	 * Switches the edit mode of all textchunks and changes the time stamp of the
	 * attributed text, so all pictures are recalculated.
	 * 
	 * @param editmode the new edit mode
	 */
	public void switchEditMode(Settings.ToggleEditModus editmode) {
		for(Chunk chunk : chunks) {
			if (chunk.isTextChunk()) {
				((TextChunk)chunk).switchEditMode(editmode);
			}
		}
		// Called only to advance the stamp so every picture is recalculated.
		getTimeStamp();
	}


	/**
	 * Replaces the first text chunk equal to oldText with newText (which may
	 * contain text menus). Keeps the textstyle of the old text.
	 * 
	 * @param oldText   the old text
	 * @param newText   the text to replace the old text with
	 */
	public void replaceText(String oldText, String newText) {
		TextChunk oldChunk = null;
		for (Chunk chunk : chunks) {
			// Matches the text of a whole chunk, so oldText cannot span spaces or several chunks.
			if (chunk.isTextChunk() && ((TextChunk)chunk).getText().compareTo(oldText)==0) {
				oldChunk = (TextChunk)chunk;
				break;
			}
		}
		if (oldChunk!=null) {                                              //if a chunk found, replace it
			// The insertion point is taken from the following chunk before removal, so the new
			// text lands where the old chunk was.
			ChunkPosition cp = new ChunkPosition(oldChunk.getNextChunk(), 0);  //get ChunkPosition of next chunk
			chunks.remove(oldChunk);                                           //remove the old chunk from the attributedtext
			insertTextWithMenus(newText, cp, oldChunk.getTextStyle());         //insert the new textmenu and insert it at the given position
			getTimeStamp();                                                    //time stamp increment (because of changes in attributed text)
		}
	}



	/**
	 * This method is called when a text menu is deleted.
	 * All references to the menu inside the text are nulled.
	 * @param textMenu the text menu which will be deleted
	 */
	public void deleteTextMenu(TextMenu textMenu) {
		for(Chunk chunk : chunks) {
			if (chunk.isTextChunk()) {
				TextChunk tc = (TextChunk)chunk;
				if (tc.getTextMenu() == textMenu) {
					tc.setTextMenu(null);
				}
			}
		}
	}


	/**
	 * Return the starting position of a textmenu as int
	 * @param textMenu the text menu to start searching
	 * @return return the position as int, -1 if not found
	 */
	public int getStartOfTextMenu(TextMenu textMenu) {
		int startIndex = -1;
		for(int i = 0; i<chunks.size();i++) {
			Chunk chunk = chunks.get(i);
			// Start is the first chunk carrying the menu plus its menu start offset;
			// getEndOfTextMenu uses the last chunk and its end offset. Menus are compared by
			// reference.
			if (chunk.isTextChunk() && ((TextChunk)chunk).getTextMenu() == textMenu) {
				startIndex = i;
				break;
			}
		}
		if (startIndex != -1) {
			return chunkPositionToint(new ChunkPosition(chunks.get(startIndex), ((TextChunk)chunks.get(startIndex)).getTextMenuFrom()));
		} else {
			return -1;
		}
	}



	/**
	 * If a textmenu is present in that text, returns the int position of the
	 * end of that text menu
	 * @param textMenu the text menu to search for
	 * @return the int position of the ending of that text, -1 if not found
	 */
	public int getEndOfTextMenu(TextMenu textMenu) {
		int endIndex = -1;
		for(int i = chunks.size()-1; i>=0; i--) {
			Chunk chunk = chunks.get(i);
			if (chunk.isTextChunk() && ((TextChunk)chunk).getTextMenu() == textMenu) {
				endIndex = i;
				break;
			}
		}
		if (endIndex != -1) {
			return chunkPositionToint(new ChunkPosition(chunks.get(endIndex), ((TextChunk)chunks.get(endIndex)).getTextMenuTo()));
		} else {
			return -1;
		}
	}

	/**
	 * Inserts a simple text with text menus in it to the attributed text (Does
	 * even work with a String with linebreaks in it).
	 * @param text the text to be inserted
	 * @param position the position to insert in int
	 * @param textStyle an optional textstyle
	 * @return the position after the insert (useful when using stringprocessing and text menus to
	 * go to the last insert
	 */
	public int insertTextWithMenus(String text, int position, TextStyle textStyle) {
		return chunkPositionToint(insertTextWithMenus(text, intToChunkPosition(position), textStyle));
	}



	private enum ScanMode {
		SCANTEXT,
		SCANNAMEORMENUITEM
	}


	/**
	 * Inserts a simple text with text menus in it to the attributed text (Does
	 * even work with a String with linebreaks in it).
	 * @param text the text to be inserted
	 * @param cp the ChunkPosition to insert at
	 * @param textStyle an optional textstyle
	 * @return the ChunkPosition after the insert (useful when using stringprocessing and text menus to
	 * go to the last insert
	 */
	public ChunkPosition insertTextWithMenus(String text, ChunkPosition cp, TextStyle textStyle) {
		if (textStyle == null) {
			textStyle = getTextStyle(cp);
		}
		int p1 = 0;
		int p2 = 0;
		ScanMode scanMode = ScanMode.SCANTEXT;
		TextMenu textMenu = null;
		// Syntax: "[[name||item1|item2]]". Only the first item is inserted, carrying the menu.
		// Example: "a [[C||red|blue]] b" inserts "a ", then "red" with a menu named C holding red
		// and blue, then " b".
		while (p2 < text.length()) {
			char c2 = text.charAt(p2);
			// A space stands in for the character after the end, so the last character never forms
			// a pair.
			char c2next = ' ';
			if (p2+1 < text.length()) {
				c2next = text.charAt(p2+1);
			}
			boolean isBeginMenu = (c2 == '[') && (c2next == '[');
			boolean isEndMenu = (c2 == ']') && (c2next == ']');
			// A pipe followed by another pipe ends the name, so "|||" reads as "||" and then "|".
			// A lone '[' or ']' is plain text.
			boolean isPipe = (c2 == '|') && (c2next != '|');
			boolean isDoublePipe = (c2 == '|') && (c2next == '|');
			switch (scanMode) {
			case SCANTEXT:
				if (isBeginMenu) {
					if (p2 > p1) {    // if there is text not in a menu, insert it
						cp = insertAt(text.substring(p1, p2), cp, textStyle, null, true);
					}
					p1 = p2 + 2;
					p2 = p2 + 2;
					scanMode = ScanMode.SCANNAMEORMENUITEM;
					textMenu = new TextMenu();
				} else {
					p2++;
				}
				break;
			case SCANNAMEORMENUITEM:
				if (isPipe) {
					if (p2 > p1) {               //if there is text in the optional menu item, insert this text
						textMenu.addItem(text.substring(p1, p2));
					}
					p1 = p2 + 1;
					p2++;
				} else if (isDoublePipe) {
					if (p2 > p1) {               //if there is text in the optional menu name, insert this text
						textMenu.setName(text.substring(p1, p2));
					}
					p1 = p2 + 2;
					p2 = p2 + 2;
				} else if (isEndMenu) {
					if (p2 > p1) {               //if there is text in the optional menu item, insert this text
						textMenu.addItem(text.substring(p1, p2));
					}
					// A menu with no items inserts nothing.
					if (textMenu.getMenuitems().size() > 0) {
						cp = insertAt(textMenu.getItem(0), cp, textStyle, textMenu, false);
					}
					p1 = p2 + 2;                 //Ending the text menu
					p2 = p2 + 2;
					scanMode = ScanMode.SCANTEXT;
				} else {
					p2++;
				}
				break;
			}
		}
		// A menu left unclosed at the end of the text inserts nothing from its opening "[["
		// onward.
		if ((scanMode == ScanMode.SCANTEXT) && (p2>p1)) {
			cp = insertAt(text.substring(p1, p2), cp, textStyle, null, true);
		}
		return cp;
	}


}
