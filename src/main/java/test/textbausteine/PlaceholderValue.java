/*
 * Maps the four codes mp, mu, wp and wu, matched case-insensitively, to one token each, and
 * records the token position. put ignores unknown codes, and get returns null for unknown or unset
 * codes.
 */
package test.textbausteine;

public class PlaceholderValue
{

	int position;
	public String codes[] = { "mp", "mu", "wp", "wu" };
	public String values[] = new String[4]; // default value is null.
	
	public void put(String code, String value)
	{
		for (int i = 0; i < codes.length; i++)
		{
			String scode = codes[i];
			if (scode.compareToIgnoreCase(code) == 0)
			{
				values[i] = value;
				break;
			}
		}
	}
	
	public String get(String code)
	{
		for (int i = 0; i < codes.length; i++)
		{
			String scode = codes[i];
			if (scode.compareToIgnoreCase(code) == 0)
			{
				return values[i];
			}
		}
		return null;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	
}
