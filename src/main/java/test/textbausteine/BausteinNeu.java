/*
 * Stores a converted text block as one text containing placeholders or choice lists, together with
 * its variant lines. It writes a header line number_field_0_level:text, then one line holding all
 * variants run together, or (buv) when there are none. The parser compares blocks token by token
 * through getTokens and merges them through replaceToken.
 */
package test.textbausteine;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class BausteinNeu
{
	private String bausteinMitPlatzhaltern = "";
	private ArrayList<String> varianten = new ArrayList<String>();
	private int number;
	private String level = "";
	private String field = "";
	
	public int getNumber()
	{
		return number;
	}
	
	public void setNumber(int number)
	{
		this.number = number;
	}
	
	public String getLevel()
	{
		return level;
	}
	
	public void setLevel(String level)
	{
		this.level = level;
	}
	
	public String getField()
	{
		return field;
	}
	
	public void setField(String field)
	{
		this.field = field;
	}
	
	public String getBausteinMitPlatzhaltern()
	{
		return bausteinMitPlatzhaltern;
	}
	
	public void setBausteinMitPlatzhaltern(String bausteinMitPlatzhaltern)
	{
		this.bausteinMitPlatzhaltern = bausteinMitPlatzhaltern;
	}
	
	public ArrayList<String> getVarianten()
	{
		return varianten;
	}
	
	public void setVarianten(ArrayList<String> varianten)
	{
		this.varianten = varianten;
	}
	
	
	public void write(Writer writer) throws IOException
	{
		writer.write(number + "_" + field + "_" + "0" + "_" + level + ":" + bausteinMitPlatzhaltern + "\n");
		for (String variant : varianten)
		{
			writer.write(variant);
		}
		if (varianten.size() > 0)
			writer.write("\n");
		else
			writer.write("(buv)\n");
	}
	
	public ArrayList<String> getTokens(String s)
	{
		int a = 0;
		int b = 0;
		ArrayList<String> tokens = new ArrayList<String>();
		while (a < s.length())
		{
			while (b < s.length() && s.charAt(b) != ' ')	b++;
			tokens.add(s.substring(a,b));
			b++;
			a = b;
		}
		return tokens;
	}
	
	/**
	 * Splits the text, swaps one token and rejoins with single spaces. This reproduces the
	 * original spacing except that a trailing space is dropped. An index outside the token range
	 * throws.
	 */
	public void replaceToken(int index, String newToken)
	{
		ArrayList<String> tokens = getTokens(bausteinMitPlatzhaltern);
		tokens.set(index, newToken);
		String s = "";
		for (int i = 0; i < tokens.size(); i++)
		{
			s += tokens.get(i);
			if (i < tokens.size() -1) s+= " ";
		}
		bausteinMitPlatzhaltern = s;
	}
}
