package document.text.hyphenation;

import java.io.IOException;

import util.io.IO;
import util.logging.Log;

public class TableBasedHyphenator implements Hyphenator {

	private net.davidashen.text.Hyphenator hyphenator;
	private boolean tableOpenedSuccessfully;
	/**
	 * Soft hyphen, the character the output is scanned for.
	 */
	private final char HYPHEN = 173;

	public TableBasedHyphenator() {
		tableOpenedSuccessfully = false;

		hyphenator = new net.davidashen.text.Hyphenator();
		try
		{
			hyphenator.loadTable( IO.openDataFile( "data/hyphenation/dehypha.tex" ) );
			tableOpenedSuccessfully = true;
		}
		catch ( IOException ex )
		{
			// Every word then gets an empty array, so only the exception table breaks words.
			Log.log( 3, "Konnte Trenndatei nicht öffnen." );
		}
	}

	@Override
	public byte[] getHyphenationArray( String word )
	{
		if ( tableOpenedSuccessfully )
		{
			// texhyphj puts a zero width space after every '-'; it is no character of word
			String hyphenated = hyphenator.hyphenate( word ).replace( "\u200B", "" );
			int count = 0;
			int pos = 1;

			// pos tracks the index in word; a soft hyphen before an existing '-' or past the
			// word's end or past what a byte holds is not recorded.
			for ( int i=1;i<hyphenated.length()-2;i++ )
			{
				if ( hyphenated.charAt(i) == HYPHEN )
				{
					if ( pos < word.length() && pos <= Byte.MAX_VALUE && word.charAt( pos ) != '-' )
						count++;
					else
						pos++;
				}
				else
					pos++;
			}

			// The count pass and the fill pass must keep identical conditions, or ret is sized
			// wrong.
			byte[] ret = new byte[count];
			count = 0;
			pos = 1;

			for ( int i=1;i<hyphenated.length()-2;i++ )
			{
				if ( hyphenated.charAt(i) == HYPHEN )
				{
					if ( pos < word.length() && pos <= Byte.MAX_VALUE && word.charAt( pos ) != '-' )
					{
						ret[count] = (byte) pos;
						count++;
					}
					else
						pos++;
				}
				else
					pos++;
			}

			return ret;
		}
		else
			return new byte[0];
	}

	@Override
	public String getComplicatedWordsFilename()
	{
		return "data/hyphenation/complicated_words_table.txt";
	}
}
