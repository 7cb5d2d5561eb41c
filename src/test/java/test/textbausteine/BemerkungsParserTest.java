package test.textbausteine;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ParseTextParts' Konverter auf einer kleinen alten Bausteindatei (Satz = 1 Zeichen + 652 Zeichen). */
public class BemerkungsParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String pad(String s, int n) {
		return String.format("%-" + n + "s", s);
	}

	private static String satz(String nr, String feld, String mp, String wp, String mu, String wu) {
		return " " + pad(nr, 6) + pad(feld, 6) + pad(mp, 160) + pad(wp, 160) + pad(mu, 160) + pad(wu, 160);
	}

	@Test
	public void kopfzeilenPlatzhalterUndMenues() throws Exception {
		File alt = tmp.newFile("alt.dat");
		File neu = new File(tmp.getRoot(), "neu.txt");
		Files.write(alt.toPath(), (" " + pad("", 6) + pad("SV", 6) + pad("Sozialverhalten", 640)
				+ satz("1", "SV1", "***** ist fleissig.", "***** ist fleissig.", "Er ist fleissig.", "Sie ist fleissig.")
				+ satz("2", "SV1", "***** ist ruhig.", "", "Er ist ruhig.", "Sie ist ruhig.")
				+ satz("3", "SV2", "***** hilft gern.", "***** hilft gern.", "Er hilft gern mit.", "Sie hilft gern mit.")
				+ satz("4", "SV2", "Es regnet heute nicht.", "", "", "")).getBytes(Charset.defaultCharset()));

		new BemerkungsParser().parse(alt.getPath(), neu.getPath());

		assertEquals("ak ??=...:SV: Sozialverhalten\n"
				+ "1_SV_0_1:/1 ist [[fleissig.|ruhig.]]\n(mpg:VN)(mug:Er)(wpg:VN)(wug:Sie)\n"
				+ "3_SV_0_2:***** hilft gern.\n(buv)\n"
				+ "4_SV_0_2:Es regnet heute nicht.\n(buv)\n",
				new String(Files.readAllBytes(neu.toPath()), Charset.defaultCharset()));
	}
}
