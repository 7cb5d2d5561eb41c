package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TestHyphenator liest ./build/trenndatei/Trenn.dat relativ zum Arbeitsverzeichnis; es läuft darum in
 * einer eigenen JVM in einem temporären Ordner, mit der Trenntabelle des Projekts.
 */
public class TestHyphenatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String satz(String wort, String getrennt) {
		return String.format(" %-30s%-35s", wort, getrennt);
	}

	private static String pfad(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	@Test
	public void nurAbweichungenWerdenNummeriertAusgegeben() throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "build/trenndatei").mkdirs();
		new File(dir, "data/hyphenation").mkdirs();
		Files.copy(Paths.get("data/hyphenation/dehypha.tex"), new File(dir, "data/hyphenation/dehypha.tex").toPath());
		Files.write(new File(dir, "build/trenndatei/Trenn.dat").toPath(), (satz("Zeugnisse", "Zeug-nis-se")
				+ satz("Rechtschreibung", "Rechts-chreibung") + satz("Arbeitsverhalten", "Ar-beits-ver-hal-ten")
				+ satz("langsam", "langs-am")).getBytes(Charset.defaultCharset()));

		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				pfad(TestHyphenator.class) + File.pathSeparator + pfad(net.davidashen.text.Hyphenator.class),
				"test.TestHyphenator").directory(dir).redirectError(ProcessBuilder.Redirect.DISCARD)
				.redirectOutput(new File(dir, "out.txt")).start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
		assertEquals(0, p.exitValue());
		String out = new String(Files.readAllBytes(new File(dir, "out.txt").toPath()), Charset.defaultCharset());
		// Davor steht nur die Meldung, dass complicated_words_table.txt fehlt.
		assertTrue(out, out.endsWith("1: Rechtschreibung; Rechts-chreibung; Recht-schrei-bung\n"
				+ "2: langsam; langs-am; lang-sam\nGesamt: 4\n"));
	}
}
