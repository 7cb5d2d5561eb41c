/*
 * Gives a word's break positions and names its exception-word file.
 */
package document.text.hyphenation;

public interface Hyphenator {

	public byte[] getHyphenationArray( String word );

	public String getComplicatedWordsFilename();
}
