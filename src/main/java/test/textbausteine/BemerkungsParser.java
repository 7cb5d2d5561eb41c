/*
 * Reads a file of fixed-width remark records, converts them into new-format text blocks and writes
 * them to a second file. A record whose field does not start with the current area prefix opens a
 * new area and keeps its remark. The other records become BausteinAlt objects. After conversion,
 * two passes of condenseBausteineNeu merge runs of consecutive blocks that differ in one word.
 * Finally all area lines are written, followed by all blocks, in list order.
 */
package test.textbausteine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

public class BemerkungsParser
{
	private ArrayList<BausteinAlt> bausteineAlt = new ArrayList<BausteinAlt>();
	private ArrayList<BausteinBereichAlt> bausteinBereicheAlt = new ArrayList<BausteinBereichAlt>();
	private ArrayList<BausteinNeu> bausteineNeu = new ArrayList<BausteinNeu>();
	
	public void parse(String oldFilename, String newFilename)
	{
		boolean write = true;
		try
		{
			Reader reader = new InputStreamReader(new FileInputStream(new File(oldFilename)));
			Writer writer = null;
			if (write)
			{
				try
				{
					writer = new OutputStreamWriter(new FileOutputStream(new File(newFilename)));
				}
				catch (IOException ex)
				{
					reader.close();
					throw ex;
				}
			}
			int c;
			try
			{ 
				// Holds the field of the last area record. A record belongs to that area when its
				// field starts with this prefix, and the rest of its field becomes its level.
				String oldField = "@@";
				int num = 0;
				System.out.print("Lese alte Bausteine ");
				// The character read in the loop test is not part of the 652-character record read
				// after it.
				while ((c = reader.read()) != -1)
				{
					// Jede Zeile ist 652 Zeichen lang!
					
					String line = "";
					for (int i = 0; i < 652; i++)
					{
						int c1 = reader.read();
						line += (char) c1;
					}
					String field = removeEndSpaces(line.substring(6, 12));
					
					if (field.substring(0, oldField.length()).compareTo(oldField) != 0)
					{
						// keine Zweitanmerkung, sondern gültige Erstanmerkung zu einem Bereich
						BausteinBereichAlt bra = new BausteinBereichAlt();
						bra.setField(field);
						bra.setRemark(removeEndSpaces(line.substring(12)));
						bausteinBereicheAlt.add(bra);
						oldField = field;
					}
					else
					{
						// Erstanmerkung oder normale Anmerkung
						BausteinAlt ba = new BausteinAlt();
						ba.setField(field.substring(0, oldField.length()));
						ba.setLevel(field.substring(oldField.length(), field.length()));
						// Columns 0 to 6 hold the number and 6 to 12 the field, followed by four
						// 160-character texts in the order mp, wp, mu, wu.
						ba.setNumber(Integer.parseInt(removeEndSpaces(line.substring(0,6)))); 
						ba.setMaennlichPers(removeEndSpaces(line.substring(12,12+160)));
						ba.setWeiblichPers(removeEndSpaces(line.substring(172,172+160)));
						ba.setMaennlichUnpers(removeEndSpaces(line.substring(332,332+160)));
						ba.setWeiblichUnpers(removeEndSpaces(line.substring(492,492+160)));
						bausteineAlt.add(ba);
						
						num ++;
						if (num % 100 == 0) System.out.print(".");
					}
				}
				System.out.println(" "); // Print abschließen. 
				
				System.out.println("Konvertiere die Bausteine ...");
				for (BausteinAlt ba :bausteineAlt)
				{
					BausteinNeu bn = ba.getBausteinNeu();
					if (bn != null) bausteineNeu.add(bn);
				}
				
				System.out.println("Finde ähnliche Bausteine (1. Durchgang) ...");
				// Durchlaufe 2 Mal die BausteineNeu und fasse ähnliche zusammen:
				for (int i = 0; i < bausteineNeu.size(); i++)
				{
					condenseBausteineNeu(i);
				}
				System.out.println("Finde ähnliche Bausteine (2. Durchgang) ...");
				// The second pass compares the blocks again, this time including choice tokens
				// produced by the first pass.
				for (int i = 0; i < bausteineNeu.size(); i++)
				{
					condenseBausteineNeu(i);
				}
				System.out.println("Schreibe die neuen Bausteine ...");
				
				if (write)
				{
					for (BausteinBereichAlt ba : bausteinBereicheAlt)
					{
						writer.write("ak ??=..." + ":" + ba.getField() + ": " + ba.getRemark() + "\n");
					}
					for (BausteinNeu bn : bausteineNeu)
					{
						bn.write(writer);
					}
				}
				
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
	
	/**
	 * Extends a run from block i while each next block has the same token count and differs from
	 * block i in at most one position, the same position for the whole run. The differing tokens
	 * are then joined into block i and the rest of the run is removed. For example, A gut B, A
	 * schlecht B, A mittel B become A [[gut|schlecht|mittel]] B.
	 */
	private void condenseBausteineNeu(int i)
	{
		int from = i;
    	int to = i;
    	boolean similarFound = true;
    	int differentWordIndex = -1;
    	while (to + 1 < bausteineNeu.size() && similarFound)
    	{
	    	BausteinNeu bnfrom = bausteineNeu.get(from);
	    	BausteinNeu bnto = bausteineNeu.get(to+1);
	    	// Lets a rejected block undo an index it set, so a neighbour differing in two places
	    	// leaves the run's index unchanged.
	    	int previousWordIndex = differentWordIndex;
	    	
	    	ArrayList<String> tokensfrom = bnfrom.getTokens(bnfrom.getBausteinMitPlatzhaltern());
	    	ArrayList<String> tokensto = bnto.getTokens(bnto.getBausteinMitPlatzhaltern());
	    	
	    	if (tokensfrom.size() == tokensto.size())
	    	{
	    		for (int j = 0; j < tokensfrom.size(); j++)
	    		{
	    			if (tokensfrom.get(j).compareTo(tokensto.get(j)) != 0) // different Token found
	    			{
	    				if (j != differentWordIndex)
	    				{
		    				if (differentWordIndex == -1)
		    				{
		    					differentWordIndex = j;
		    				}
		    				else
		    				{
		    					similarFound = false; // Baustein too different, do not condense
		    				}
	    				}
	    			}
	    		}
	    	}
	    	else
	    	{
	    		similarFound = false; // Baustein too different, do not condense
	    	}
	    	if (similarFound) to++;
	    	else differentWordIndex = previousWordIndex;
    	}
    	// Nothing changes when no block matched, or when every matched block is identical to block
    	// i.
    	if (to > from && differentWordIndex != -1)
    	{
    		String choice = "[[";
        	for (int j = from; j <= to; j++)
        	{
        		BausteinNeu bn = bausteineNeu.get(j);
        		choice += bn.getTokens(bn.getBausteinMitPlatzhaltern()).get(differentWordIndex);
        		if (j < to) choice += "|";
        	}
        	choice += "]]";
        	
        	bausteineNeu.get(from).replaceToken(differentWordIndex, choice);
        	
        	// Removing at from+1 repeatedly deletes the run's remaining to-from blocks, because
        	// the list shifts left after each removal.
        	for (int j = from+1; j <= to; j++)
        	{
        		bausteineNeu.remove(from+1);
        	}
    	}
	}
	
	private String removeEndSpaces(String s)
	{
		int endIndex = s.length();
		while (endIndex > 0 && s.charAt(endIndex-1) == ' ')	endIndex--;
		return s.substring(0,endIndex);
	}
}
