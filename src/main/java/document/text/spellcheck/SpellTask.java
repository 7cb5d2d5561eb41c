/*
 * Pairs a text chunk with the word to check; Spellchecker reads both and writes its verdict into
 * that chunk.
 */
package document.text.spellcheck;

import document.text.chunks.TextChunk;

public class SpellTask {

	private TextChunk chunk;
	private String word;
	
	public SpellTask(TextChunk chunk, String word) {
		this.chunk = chunk;
		this.word = word;
	}
	public TextChunk getChunk() {
		return chunk;
	}
	public String getWord() {
		return word;
	}	
	
}
