package document.text.chunks;

import document.text.AttributedText;
import document.text.ChunkPosition;
import document.text.DeviceIndependentFontMetrics;
import document.text.Line;
import document.text.hyphenation.Hyphenation;
import document.text.menutext.TextMenu;
import document.text.spellcheck.SpellTask;
import document.text.spellcheck.SpellTasks;
import document.text.spellcheck.Spellchecker;

import init.Settings;

import java.awt.font.TextLayout;
import java.util.ArrayList;
import java.util.Collections;

import org.w3c.dom.Element;

import util.math.MyMath;
import util.math.PointFloat;

/**
 * A run of text in one style inside attributedText.chunks. Manual hyphenation positions are kept
 * sorted ascending, and automatic ones are computed lazily from the text.
 */
public class TextChunk extends Chunk {

	private String text; // text string

	// spell checking
	private SpellingState spellingState;

	// text edit
	private String textInEditMode; // text for edit mode, including terms

	// term
	private float whiteSpaceWidth; // this whitespace can differ from
									// textStyle.getWhitespaceWidth(), it is
									// stretched for justifying lines
	
	private String term = ""; // original term

	private TextMenu textMenu; // reference to the text menu containing info
								// what to display for this term
	private int textMenuFrom; // position of the term that refers to this menu
								// in this chunk's text: from (inclusive)
	private int textMenuTo; // position of the term that refers to this menu in
							// this chunk's text: to (exclusive)

	private float currentWidth; // just the width of the current string, without
								// hyphen if end

	private ArrayList<Integer> manualHyphenationPositions; 

	private byte[] automaticHyphenationPositions; // hyphenation is accessed
													// lazyly

	public TextChunk(String text, AttributedText attributedText) {
		super(attributedText);
		spellingState = SpellingState.notChecked;
		currentWidth = 0;
		textMenu = null; // the additional string info
		textInEditMode = "";
		term = "";
		manualHyphenationPositions = new ArrayList<Integer>();
		automaticHyphenationPositions = null;
		type = ChunkType.text;
		// Called last so every other field is set before the metrics are computed and a spell task
		// is queued for this chunk.
		setText(text);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		calculateMetrics();
		addSpellTask();
		// Automatic positions depend on the text, so they are cleared here and
		// getMaximumEndPosition recomputes them for the new string.
		this.automaticHyphenationPositions = null; // update this
	}

	@Override
	public void calculateMetrics() {
		width = (float)textStyle.getStringBounds(text).getWidth();
		
		TextLayout tl = textStyle.getTextLayout(text);
		ascent = tl.getAscent()*DeviceIndependentFontMetrics.getCmFactor();
		descent = tl.getDescent()*DeviceIndependentFontMetrics.getCmFactor();
		leading = tl.getLeading()*DeviceIndependentFontMetrics.getCmFactor();
		advance = tl.getAdvance()*DeviceIndependentFontMetrics.getCmFactor();
				    
		// Cached so that getTextWidth can skip measuring when asked for the full range.
		currentWidth = (float) textStyle.getStringBounds(text, 0, text.length()).getWidth();

		setDirty();
	}

	/**
	 * Toggles a position: adding one that is already present removes it instead. For example,
	 * [2,5] plus 5 gives [2], and [2] plus 3 gives [2,3]. The list stays ascending, which
	 * isManualHyphenationPosition and getMaximumEndPosition rely on.
	 */
	public void addManualHyphenationPosition(int position) {
		boolean isInList = false;
		// is this a known hyphenation position?
		for (int i = 0; i < manualHyphenationPositions.size(); i++) {
			if (manualHyphenationPositions.get(i) == position) {
				isInList = true;
				manualHyphenationPositions.remove(i); // toggle mode: remove if
														// in list
				break;
			}
		}
		if (!isInList) {
			manualHyphenationPositions.add(position);
			Collections.sort(manualHyphenationPositions);
		}
		setDirty();
	}

	/**
	 * Unlike the toggle above, this removes every match and marks the chunk dirty only when
	 * something was removed.
	 */
	public void removeManualHyphenationPosition(int position) {
		// remove every occurrence of this hyphenation position
		for (int i = 0; i < manualHyphenationPositions.size();) {
			if (manualHyphenationPositions.get(i) == position) {
				manualHyphenationPositions.remove(i);
				setDirty();
			} else {
				i++;
			}
		}
	}

	public float getTextWidth(int startPosition, int endPosition) {
		if ((startPosition == 0) && (endPosition == text.length())) {
			return currentWidth;
		} else {
			return textStyle.getStringWidth(text, startPosition, endPosition);
		}
	}

	/**
	 * Returns the end of the longest piece from startPosition that fits maximumWidth. If the whole
	 * rest fits, that is text.length(). Otherwise it is the largest hyphenation position whose
	 * piece plus a hyphen fits. If none beyond startPosition fits, it returns startPosition
	 * itself, meaning nothing fits.
	 */
	public int getMaximumEndPosition(int startPosition, float maximumWidth) {
		int endPosition = text.length();
		if (getTextWidth(startPosition, text.length()) > maximumWidth) {
			// get a position for hyphenation
			// possibilities: there can be manual and automatic hyphenation
			// positions; automatic ones are only used if there are no manual ones
			if (automaticHyphenationPositions == null) {
				// Computed only when a break is needed, and reset by setText.
				automaticHyphenationPositions = Hyphenation.getInstance()
						.getHyphenationArray(text);
			}
			int manualHyphenPos;
			int automaticHyphenPos;
			// Both candidate lists are walked from their last entry downwards, trying the largest
			// positions first.
			int manualHyphenPosIndex = manualHyphenationPositions.size() - 1;
			int automaticHyphenPosIndex = automaticHyphenationPositions.length - 1;
			boolean done = false;
			do {
				if (manualHyphenPosIndex >= 0) {
					manualHyphenPos = manualHyphenationPositions
							.get(manualHyphenPosIndex);
				} else {
					// -1 means "no candidate", so the max below picks the other list. When both
					// are -1, the loop ends with endPosition == startPosition.
					manualHyphenPos = -1;
				}
				// Automatic positions count only while there are no manual ones.
				if ((automaticHyphenPosIndex >= 0)
						&& (manualHyphenationPositions.size() <= 0)) {
					automaticHyphenPos = automaticHyphenationPositions[automaticHyphenPosIndex];
				} else {
					automaticHyphenPos = -1;
				}
				// For example, with manual [3,7] and start 0, the loop tries 7, then 3, then
				// returns 0 if neither fits.
				endPosition = MyMath.max(manualHyphenPos, automaticHyphenPos); // find
																				// the
																				// bigger
																				// one
				if (endPosition <= startPosition) {
					endPosition = startPosition;
					done = true;
				} else if (getTextWidth(startPosition, endPosition)
						+ textStyle.getHyphenWidth()<=maximumWidth) {
					// The hyphen width is added because a break at this position draws a hyphen.
					done = true;
				} else {
					// modify the counter of the hyphenation position array that
					// is right now processed
					if (manualHyphenPos==automaticHyphenPos) {
						manualHyphenPosIndex--;
						automaticHyphenPosIndex--;
					} else if (manualHyphenPos>automaticHyphenPos) {
						manualHyphenPosIndex--;
					} else {
						automaticHyphenPosIndex--;
					}
				}
			} while (!done);
		}
		return endPosition;
	}

	@Override
	public int getLength() {
		return text.length();
	}

	@Override
	public void split(int position) {
		// A split at either end would leave an empty chunk, so nothing happens.
		if (position != 0 && position != getLength()) { // only if a split makes
														// sense
			String right = text.substring(position);
			// This object keeps the left part. setText re-measures it and queues a new spell task.
			setText(text.substring(0, position));
			TextChunk rightChunk = new TextChunk(right, attributedText);
			rightChunk.setTextStyle(textStyle);

			// Positions strictly beyond the split move to the right part, rebased to it; a
			// position equal to the split stays as the left end. For example, a split at 4 with
			// [2,4,6] gives left [2,4] and right [2]. The i-- keeps the loop from skipping the
			// next entry after a removal.
			for (int i = 0; i < manualHyphenationPositions.size(); i++) {
				if (manualHyphenationPositions.get(i) > position) {
					rightChunk.addManualHyphenationPosition(manualHyphenationPositions
							.get(i) - position);
					manualHyphenationPositions.remove(i);
					i--;
				}
			}
			// This chunk must be in attributedText.chunks, since the right part is inserted
			// directly after it.
			int index = attributedText.chunks.indexOf(this); // where am i in
																// the list?
			attributedText.chunks.add(index + 1, rightChunk); // add the second
																// part
			attributedText.deleteTextMenu(textMenu); 
			calculateMetrics();
		}
	}

	/**
	 * Absorbs the following chunk only if it is a text chunk with the very same textStyle
	 * instance, and then removes that chunk from the given list.
	 */
	@Override
	public void merge(ArrayList<Chunk> chunks) {
		Chunk nextChunk = null;
		int index = chunks.indexOf(this); // where am i in the list?
		if (index >= 0 && index < chunks.size() - 1) {
			nextChunk = chunks.get(index + 1); // the next one
		}
		if (nextChunk != null && nextChunk.isTextChunk()
				&& nextChunk.textStyle == textStyle) { // something to be merged
														// with this?
			TextChunk tc = (TextChunk) nextChunk;
			// Kept to rebase the other chunk's positions. For example, "ab"+"cd" with [1] gives
			// [3].
			int oldTextLength = text.length();
			setText(text + tc.getText());
			
			// add the manual hyphenation positions of the other text chunk,
			// adjusted for the previous text length of this one
			for (Integer pos : tc.manualHyphenationPositions) {
				addManualHyphenationPosition(pos + oldTextLength);
			}
			
			// deal with the phrase/term specific information
			if (textMenu!=null) { // do we have an attached text menu?
				// An existing menu keeps its old range, so the appended text stays outside it.
				// Otherwise the next chunk's menu is adopted, running from oldTextLength to the
				// new end. setTextMenu reads the new length only because setText ran first.
				textMenuTo = oldTextLength;
			} else {
				if (tc.getTextMenu() != null) {
					setTextMenu(tc.getTextMenu());
					textMenuFrom = oldTextLength;
				}
			}

			calculateMetrics();
			chunks.remove(nextChunk);
		}
	}

	/**
	 * Only the text and style are copied: no hyphenation positions, menu or term.
	 */
	@Override
	public Chunk getCopyOfPart(int fromPosition, int toPosition) {
		TextChunk copy = new TextChunk(text.substring(fromPosition, toPosition),
				attributedText);
		copy.setTextStyle(textStyle);
		copy.calculateMetrics();
		return copy;
	}
	
	@Override
	public Chunk getCopy() {
		TextChunk copy = new TextChunk(text,attributedText);
		copy.setTextStyle(textStyle);
		copy.calculateMetrics();
		copyTextMenuPart(copy, 0, text.length());
		return copy;
	}

	/**
	 * Gives part, the piece from..to of this chunk's text, this chunk's menu (rebased) if the piece
	 * holds all of the menu's text in this chunk, otherwise none.
	 */
	private void copyTextMenuPart(TextChunk part, int from, int to) {
		part.textMenu = (textMenuFrom >= from && textMenuTo <= to) ? textMenu : null;
		part.textMenuFrom = textMenuFrom - from;
		part.textMenuTo = textMenuTo - from;
	}

	@Override
	public ChunkPosition getHitPosition(float x, float y, Line line,
			float chunkX, float chunkBaseline, int startPos) {
		// Converts to coordinates relative to this chunk's start and baseline.
		x = x - chunkX;
		y = y - chunkBaseline;
		// get the string
		// find out the closest character position
		int charIndex = textStyle.getCursorPos(text.substring(startPos)
				+ "x", x, y);
		// Back to an index into the full text.
		charIndex += startPos;
		if (charIndex < 0) {
			charIndex = 0;
		}
		if (charIndex > text.length()) {
			charIndex = text.length(); // behind the last character
		}
		
		if (Settings.getInstance().getToggleEditModus() == Settings.ToggleEditModus.fillIn) {
			if (!term.isEmpty()) {
				// if this is a term or phrase, then a mouse click can only hit
				// the beginning or the end. compare distances to chunk start to
				// the chunk end and go for the one that is closest
				if (charIndex < (text.length () / 2)) {
					charIndex = 0;
				} else {
					charIndex = text.length (); // behind the last character
				}
			}
		}

		ChunkPosition cp = new ChunkPosition(this, charIndex);
		cp.normalizeStringEndTo0 ();
		return cp;
	}

	@Override
	public PointFloat getPosition(float xp, float yp,
			int position, Line line) {
		// The x of a position is the advance of the text before it.
		PointFloat pos = new PointFloat(textStyle.getStringAdvance(text, 0, position)+xp,yp);
		return pos;
	}
	
	/**
	 * Returns null for 0. Only positions strictly before toPosition are kept.
	 */
	@Override
	public Chunk getSubChunkLeft(int toPosition) {
		if (toPosition > 0) {
			// getCopy carries no hyphenation positions, so they are re-added after the text is
			// cut.
			TextChunk tc = (TextChunk) getCopy();
			tc.setText(text.substring(0, toPosition));
			copyTextMenuPart(tc, 0, toPosition);
			for (Integer pos : manualHyphenationPositions) {
				if (pos < toPosition) {
					tc.addManualHyphenationPosition(pos);
				}
			}
			return tc;
		}
		return null;				
	}
	
	@Override
	public Chunk getSubChunkMid(int fromPosition, int toPosition) {
		// Returns null for an empty or out-of-range span. Only positions strictly inside it are
		// kept, rebased: from 2 to 6 with [2,4,6] gives [2].
		if (toPosition > 0 && fromPosition < text.length()
				&& toPosition > fromPosition) {
			TextChunk tc = (TextChunk) getCopy();
			tc.setText(text.substring(fromPosition, toPosition));
			copyTextMenuPart(tc, fromPosition, toPosition);
			for (Integer pos : manualHyphenationPositions) {
				if (pos > fromPosition && pos < toPosition) {
					tc.addManualHyphenationPosition(pos - fromPosition);
				}
			}
			return tc;
		}
		return null;				
	}
	
	@Override
	public Chunk getSubChunkRight(int fromPosition) {
		// Returns null when fromPosition is at or past the end.
		if (fromPosition < text.length()) {
			TextChunk tc = (TextChunk) getCopy();
			tc.setText(text.substring(fromPosition, text.length()));
			copyTextMenuPart(tc, fromPosition, text.length());
			for (Integer pos : manualHyphenationPositions) {
				if (pos > fromPosition) {
					tc.addManualHyphenationPosition(pos - fromPosition);
				}
			}
			return tc;
		}
		return null;				
	}

	@Override
	public String toString() {
		String s = "";
		s += getIndex() + " TC: " + super.toString() + " Text: " + text;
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
		return text;
	}
	
	// spelling
	public SpellingState getSpellingState() {
		return spellingState;
	}

	public void setSpellingState(SpellingState spellingState) {
		this.spellingState = spellingState;
	}

	/**
	 * Texts shorter than two characters are marked correct without being queued. Longer ones stay
	 * getsChecked until the checker sets a state.
	 */
	public void addSpellTask() {
		// create a task for the spell checker system
		if (text.length() > 1) { // only spell a word consisting of at least 2
									// chars
			spellingState = SpellingState.getsChecked;
			SpellTask spellTask = new SpellTask(this, text);
			SpellTasks spellTasks = Spellchecker.getInstance()
					.getSpellTasks();
			spellTasks.add(spellTask);
		} else {
			spellingState = SpellingState.correct;
		}
	}
	
	/**
	 * Only incorrect counts as wrong; notChecked and getsChecked pass.
	 */
	public boolean isSpellingCorrect() {
		if (spellingState != SpellingState.incorrect) {
			return true;
		} else
			return false;
	}
	
	// line justify
	public float getAdvance(int startPos, int endPos) { // the real width of a
														// string, considering
														// if whitespace is
														// expanded
		String s = text.substring(startPos, endPos);
		// For terms, every space strictly inside the substring (not its first or last character)
		// is widened by whiteSpaceWidth minus the style minimum. For example, "a b c" with a
		// minimum of 0.2 and a stretched width of 0.3 gains 0.2.
		if (term.isEmpty()) { // no change in whitespace width: standard
								// implementation
			return textStyle
					.getStringAdvance(s, 0, s.length());
		} else { // need to sum up advance and check for white space
			float adv = textStyle.getStringAdvance(s, 0, s.length());
			float minimumWhitespacewidth = textStyle.getWhiteSpaceWidth();
			for (int i = 1; i < s.length() - 1; i++) {
				if (s.charAt(i) == ' ') {
					adv += whiteSpaceWidth - minimumWhitespacewidth;
				}
			}
			return adv;
		}
	}

	/**
	 * Only terms get a justified advance; other chunks keep the one from calculateMetrics.
	 */
	public void storeJustifiedAdvance() {
		if (!term.isEmpty()) {
			this.advance = getAdvance(0, text.length());
		}
	}
	
	/**
	 * endPosition must be below text.length(), because the character there is read. No hyphen is
	 * added when the break falls on a space.
	 */
	public float getTextWidthWithHyphen(int startPosition, int endPosition) {
		String hyphen;
		if (text.charAt(endPosition) == ' ') {
			hyphen = "";
		} else {
			hyphen = "-";
		}
		String s = text.substring(startPosition, endPosition) + hyphen;
		return (float)textStyle.getStringBounds(s).getWidth(); 
	}
		
	// hyphenation
	public ArrayList<Integer> getManualHyphenationPositions() {
		// This is the live list; anything added to it must keep the ascending order.
		return manualHyphenationPositions;
	}

	public boolean hasManualHyphenationPositions() {
		if (manualHyphenationPositions.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isManualHyphenationPosition(int pos) {
		for (Integer i : manualHyphenationPositions) {
			if (i == pos) {
				return true;
			} else if (i > pos) {
				// The early exit depends on the ascending order.
				return false; // list is sorted, we won't find it any more
			}
		}
		return false;
	}

	// term
	public void changeToEditMode() {
		// Only terms switch. The field is assigned directly, so the metrics and hyphenation cache
		// stay as they were.
		if (!term.isEmpty()) {
			text = textInEditMode;
		}
	}
	
	public float getWhiteSpaceWidth() {
		return whiteSpaceWidth;
	}

	public void setWhiteSpaceWidth(float whiteSpaceWidth) {
		this.whiteSpaceWidth = whiteSpaceWidth;
	}

	/**
	 * The style width is the minimum; getAdvance adds only the excess over it.
	 */
	public void setWhiteSpaceWidthToMinimum() {
		whiteSpaceWidth = textStyle.getWhiteSpaceWidth();
	}

	public void switchEditMode(Settings.ToggleEditModus editmode) {
		// Only edit mode changes the text; other modes leave it as is.
		switch (editmode) {
		case edit:
			changeToEditMode();
			break;
		default:
			break;
		}
	}

	public TextMenu getTextMenu() {
		return textMenu;
	}

	/**
	 * Resets the menu range to cover the whole current text.
	 */
	public void setTextMenu(TextMenu textMenu) {
		this.textMenu = textMenu;
		textMenuFrom = 0;
		this.textMenuTo = text.length();
	}

	public boolean hasTextMenu() {
		if (textMenu!=null) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getTextMenuFrom() {
		return textMenuFrom;
	}

	public int getTextMenuTo() {
		return textMenuTo;
	}

	public void setTextMenuFrom(int textMenuFrom) {
		this.textMenuFrom = textMenuFrom;
	}

	public void setTextMenuTo(int textMenuTo) {
		this.textMenuTo = textMenuTo;
	}

}
