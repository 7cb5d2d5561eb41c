/*
 * Compares a fixed-width list of hand-hyphenated words with the automatic hyphenator's output and
 * prints each mismatch with a running count, then the total number of words checked. Each record
 * is consumed as one character read by the loop test, then a 30-character word field and a
 * 35-character hyphenated field, with spaces dropped from both. When write is true, mismatches are
 * also written as entries of the form word; followed by position letters and a period, and the
 * file ends with one more period.
 */
package test;

import document.text.hyphenation.Hyphenation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class TestHyphenator
{
	public static void main(String args[])
	{
		boolean write = false;
		try
		{
			Reader reader = new InputStreamReader(new FileInputStream(new File("./build/trenndatei/Trenn.dat")));
			Writer writer = null;
			if (write)
			{
				writer = new OutputStreamWriter(new FileOutputStream(new File("./data/hyphenation/complicated_words.txt")));
			}
			int count = 1;
			int gesamt = 0;
			int c;
			try
			{  
				// The character read in the loop condition only detects end of input and is not
				// added to either field.
				while ((c = reader.read()) != -1)
				{
					String word =  "";
					for (int i = 0; i < 30; i++)
					{
						int c1 = reader.read();
						if ( (char) c1 != ' ')
						{
							word += (char) c1;
						}
					}
					if (word.compareTo("langsam") == 0)
					{
						word = "langsam";
					}
					String hyphenatedWord = "";
					for (int i = 0; i < 35; i++)
					{
						int c1 = reader.read();
						if ( (char) c1 != ' ')
						{
							hyphenatedWord += (char) c1;
						}
					}
					String automaticWord = Hyphenation.getInstance().getSpelledWord(word);
					if (hyphenatedWord.compareTo(automaticWord) != 0)
					{
						System.out.println(count + ": " + word + "; " + hyphenatedWord + "; " + automaticWord);
						if (write)
						{
							write(writer, word, hyphenatedWord);
						}
						count++;
					}
					gesamt++;
				}
				System.out.println("Gesamt: " + gesamt);
				if (write) writer.write(".");
			}
			finally
			{   
				if (reader != null) reader.close();   
				if (writer != null) writer.close();   
			}   
		}
		catch (IOException ex)
		{
			System.out.println(ex);
		}
	}
	
	private static void write(Writer writer, String word, String hyphenatedWord) throws IOException
	{
		int[] positions = getHyphenPositions(word, hyphenatedWord);
		writer.write(word + ";");
		for (int i = 0; i < positions.length; i++)
		{
			// Position 0 becomes 'a' and position 2 becomes 'c', so each hyphen position costs one
			// character.
			char cc = (char) ('a' + positions[i]);
			writer.write(cc);
		}
		writer.write(".");
	}
	
	private static int[] getHyphenPositions(String word, String hyphenatedWord)
	{
		int[] positions = new int[1000];
		int pw = 0;
		int phw = 0;
		int size = 0;
		// Walks both strings in step, and on a hyphen skips it and records the current index in
		// the plain word. For Tage and Ta-ge the hyphen is seen at pw=2, phw=2, so 2 is stored and
		// phw jumps to the g, giving {2}.
		while (pw < word.length() && phw < hyphenatedWord.length())
		{
			if (word.charAt(pw) != '-' && hyphenatedWord.charAt(phw) == '-')
			{
				positions[size++] = pw;
				phw++;
			}
			pw++;
			phw++;
		}
		int[] ret = new int[size];
		for (int i = 0; i < ret.length; i++)
		{
			ret[i] = positions[i];
		}
		return ret;
	}

}
