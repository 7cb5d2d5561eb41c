/*
 * Holds one old-format text block as four text variants keyed mp, wp, mu and wu, plus number,
 * field and level, and converts it into a BausteinNeu. Conversion splits every variant into
 * space-separated tokens and compares them position by position. Each position that differs
 * becomes a numbered placeholder in the mp text, and the four words are collected into one variant
 * line per code.
 */
package test.textbausteine;

import java.util.ArrayList;

public class BausteinAlt
{
	String maennlichPers;
	String maennlichUnpers;
	String weiblichPers;
	String weiblichUnpers;
	int number;
	String field;
	String level;
	
	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}
	
	public String getField()
	{
		return field;
	}

	public void setField(String field)
	{
		this.field = field;
	}
	
	public String getLevel()
	{
		return level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}

	public String getMaennlichPers()
	{
		return maennlichPers;
	}
	
	public void setMaennlichPers(String maennlichPers)
	{
		this.maennlichPers = maennlichPers;
	}
	
	public String getMaennlichUnpers()
	{
		return maennlichUnpers;
	}
	
	public void setMaennlichUnpers(String maennlichUnpers)
	{
		this.maennlichUnpers = maennlichUnpers;
	}
	
	public String getWeiblichPers()
	{
		return weiblichPers;
	}
	
	public void setWeiblichPers(String weiblichPers)
	{
		this.weiblichPers = weiblichPers;
	}

	public String getWeiblichUnpers()
	{
		return weiblichUnpers;
	}
	
	public void setWeiblichUnpers(String weiblichUnpers)
	{
		this.weiblichUnpers = weiblichUnpers;
	}

	public BausteinNeu getBausteinNeu()
	{
		BausteinNeu bn = new BausteinNeu();
		// A wp text of at most two characters is replaced by the mp text, so mp and wp then yield
		// the same tokens.
		if (!maennlichPers.isEmpty() && weiblichPers.length() <= 2) weiblichPers = maennlichPers;
		bn.setField(field);
		bn.setNumber(number);
		bn.setLevel(level);
		
		ArrayList<String> tokensMP = getTokens(maennlichPers);
		ArrayList<String> tokensMU = getTokens(maennlichUnpers);
		ArrayList<String> tokensWP = getTokens(weiblichPers);
		ArrayList<String> tokensWU = getTokens(weiblichUnpers);
		ArrayList<PlaceholderValue> placeholders = new ArrayList<PlaceholderValue>();
		
		if (tokensMU.size() > 0)  // Maennlich, unpersoenlich ist leer => erstmal igonorieren.
		{
			// With unequal token counts no position mapping exists, so the unsplit mp text is kept
			// with the single marker (buv).
			if (tokensMU.size() != tokensMP.size() || tokensMP.size() != tokensWP.size() || tokensWP.size() != tokensWU.size())
			{
				System.out.println("Fehler: Bausteine haben unterschiedliche Anzahl von Tokens: ");
				System.out.println(maennlichPers);
				bn.setBausteinMitPlatzhaltern(maennlichPers);
				bn.getVarianten().add("(buv)");
				return bn;
			}
			
			for (int i = 0; i < tokensMU.size(); i++)
			{
				PlaceholderValue phv = getPlaceholderValue(i, tokensMP.get(i), tokensMU.get(i), tokensWP.get(i), tokensWU.get(i));
				if (phv != null)  // ansonsten hat sich nirgendwas geändert.
				{
					placeholders.add(phv);
					// The number counts placeholders found so far, not the token index, so changes
					// at tokens 2 and 5 become /1 and /2.
					String placeholder = "/" + placeholders.size();
					tokensMP.set(i, placeholder);
				}
			}
			
			String bausteinMitPlatzhaltern = "";
			for (int i = 0; i < tokensMP.size(); i++)
			{
				bausteinMitPlatzhaltern += tokensMP.get(i);
				if (i < tokensMP.size()-1)     bausteinMitPlatzhaltern += " ";
			}
			bn.setBausteinMitPlatzhaltern(bausteinMitPlatzhaltern);
			
			// Example: mp Er ist gut, mu Es ist gut, wp Sie ist gut, wu Es ist gut give the text
			// /1 ist gut and the variants (mpg:Er), (mug:Es), (wpg:Sie), (wug:Es). With several
			// placeholders the words are separated by |.
			String[] codes = {"mp", "mu", "wp", "wu"};
			for (String code : codes)
			{
				String variant = "(" + code + "g:";
				for (int k = 0; k < placeholders.size(); k++)
				{
					PlaceholderValue phv = placeholders.get(k);
					variant += phv.get(code);
					if (k < placeholders.size() - 1) variant += "|";
					
				}
				variant += ")";
				bn.getVarianten().add(variant);
			}
		}
		else
		{
			bn.setBausteinMitPlatzhaltern(maennlichPers);
			bn.getVarianten().add("(buv)");
		}
		return bn;
	}
	
	/**
	 * Returns null when all four tokens agree, otherwise one value holding each code's token, with
	 * the token index as its position.
	 */
	private PlaceholderValue getPlaceholderValue(int position, String tokenMP, String tokenMU, String tokenWP, String tokenWU)
	{
		PlaceholderValue phv = null;
		// Sind alle vier Varianten gleich, wird kein Platzhalter benötigt.
		if (tokenMP.compareTo(tokenMU) == 0 && tokenMU.compareTo(tokenWU) == 0 && tokenWU.compareTo(tokenWP) == 0)
		{
			return null;
		}
		
		phv = new PlaceholderValue();
		phv.setPosition(position);
		if (tokenMP.compareTo("*****") == 0) tokenMP = "VN"; // "*****" durch "VN" ersetzen.
		if (tokenWP.compareTo("*****") == 0) tokenWP = "VN";
		phv.put("mp", tokenMP);
		phv.put("wp", tokenWP);
		phv.put("mu", tokenMU);
		phv.put("wu", tokenWU);
		
		return phv;
	}
	
	/**
	 * Splits on single spaces. Two adjacent spaces give an empty token, a trailing space adds
	 * none, and an empty string gives an empty list.
	 */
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
}
