/*
 * Hyphenates words through one lazily built shared instance, whose constructor loads an exception
 * table of lowercased words and their break offsets from the file the hyphenator names. Lookups
 * check that table first, fall back to the hyphenator, and then drop any break after the first
 * letter or before the last. getSpelledWord joins the pieces with '-'.
 */
package document.text.hyphenation;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import util.io.IO;

public class Hyphenation {

	private static Hyphenation instance;
	private HashMap<String,byte[]> complicatedWords;

	private Hyphenator hyphenator;


	public static Hyphenation getInstance()
	{
		if ( instance == null )
			instance = new Hyphenation();
		return instance;
	}

	/**
	 * The next getInstance call builds a new instance and reads the table again.
	 */
	public static void freeMemory()
	{
		instance = null;
	}

	public Hyphenation()
	{
		complicatedWords = new HashMap<String,byte[]>(2000);

		hyphenator = new TableBasedHyphenator();

		retrieveComplicatedWors(hyphenator.getComplicatedWordsFilename());
	}

	public byte[] getHyphenationArray(String word)
	{
		byte[] retStrArr = complicatedWords.get( word.toLowerCase() );

		if ( retStrArr == null )
			retStrArr = hyphenator.getHyphenationArray( word );

		// Only the first entry is checked, because a break at offset 1 would leave a single letter
		// before it.
		if ( retStrArr.length > 0 && retStrArr[0] == 1 )
		{
			byte[] temp = new byte[retStrArr.length-1];
			for ( int i=1;i<retStrArr.length;i++ )
				temp[i-1] = retStrArr[i];
			retStrArr = temp;
		}

		// A break at length-1 would leave one letter after it; for example, 'abcde' with {2,4}
		// first keeps {2,4} and then becomes {2}.
		if ( retStrArr.length > 0 && retStrArr[retStrArr.length-1] == word.length()-1 )
		{
			byte[] temp = new byte[retStrArr.length-1];
			for ( int i=0;i<retStrArr.length-1;i++ )
				temp[i] = retStrArr[i];
			retStrArr = temp;

		}

		return retStrArr;
	}

	public String getSpelledWord( String word )
	{
		byte[] positions = getHyphenationArray( word );
		int from = 0,to = 0;
		String ret = "";

		// Runs one step past the last offset to append the tail; for example, 'abcde' with {2}
		// gives 'ab-cde'.
		for ( int i=0;i<=positions.length;i++ )
		{
			if ( i < positions.length )
			{
				to = positions[i];
				ret += word.substring( from, to ) + "-";
			}
			else
			{
				to = word.length();
				ret += word.substring( from, to );
			}

			from = to;
		}

		return ret;
	}

	// Entries have the form "word;positions." with each position encoded as a letter offset from 'a'.
	private void retrieveComplicatedWors( String filename ) {
		int ch;

		try
		{
			Reader reader = new InputStreamReader( IO.openDataFile( filename ) );

			byte[] positionCodes = new byte[200];

			try
			{
				while ( (ch=reader.read()) != -1 )
				{
					String word = ""+(char)ch;

					if ( (char)ch == '.' )
						continue;

					while ( (ch=reader.read()) != ';' && ch != -1 )
						word += (char)ch;

					int i=0;
					while ( (ch=reader.read()) != '.' && ch != -1 )
						positionCodes[i++] = (byte)(ch-'a');

					byte[] positions = new byte[i];

					for ( int k=0;k<i;k++ )
						positions[k] = positionCodes[k];

					complicatedWords.put( word.toLowerCase(), positions );
				}
			}
			finally
			{
				if ( reader != null )
					reader.close();
			}
		}
		catch ( IOException ex )
		{
			System.out.println(ex);
		}
	}

}
