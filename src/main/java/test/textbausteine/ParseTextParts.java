/*
 * Runs the remark converter on one fixed input file and writes one fixed output file.
 */
package test.textbausteine;

public class ParseTextParts
{
	public static void main(String[] args)
	{
		parse();
	}

	public static void parse()
	{
		BemerkungsParser bp = new BemerkungsParser();
		bp.parse("./build/stuff/Textbausteine/bemerk_gs_23.01.2008.dat", "./data/textbausteine/bausteine_gs_23.01.2008.txt");
	}
}
