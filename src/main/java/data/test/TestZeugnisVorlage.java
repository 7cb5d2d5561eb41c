/*
 * Keeps a static registry of named report templates, whose XML text is read from data files as
 * UTF-8 and stored under the key "vorlage". The static initializer creates two templates, and each
 * constructor call adds itself to the registry. getVorlage searches the registry in order and
 * returns null when no name matches.
 */
package data.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import util.io.IO;

public class TestZeugnisVorlage extends
		TestDataObject {

	/**
	 * The constructor adds each new instance here, so a repeated name gives two entries and
	 * getVorlage returns the earlier one.
	 */
	private static ArrayList<TestZeugnisVorlage> testZeugnisVorlagen = new ArrayList<TestZeugnisVorlage>();

	static {
		new TestZeugnisVorlage("GS_JZ_3_4","data/test/Jahreszeugnis_3_mit_Logo.xml");
		new TestZeugnisVorlage("Gym_JZ_7_10","data/test/Zeugnis_Gymnasium.xml");
	}


	public static TestZeugnisVorlage getVorlage(String name) {
		Iterator<TestZeugnisVorlage> i = testZeugnisVorlagen.iterator();
		while (i.hasNext()) {
			TestZeugnisVorlage testZeugnisVorlage = i.next();
			if (testZeugnisVorlage.getString("name").compareTo(name) == 0) {
				return testZeugnisVorlage;
			}
		}
		return null;
	}

	public TestZeugnisVorlage(
			String name, 
			String pathToVorlage
			) {

		this.put("name", name);
		
		// lese Vorlage ein und hänge sie mit unter	dem Namen an
		loadVorlage(pathToVorlage);
		
		testZeugnisVorlagen.add(this);
	}


	private void loadVorlage(String path) {
		try {
			InputStream is = IO.openDataFile(path);
			Reader reader;
			
			reader = new InputStreamReader(is, "UTF-8");
			
			// Copies the text one character at a time; the finally block closes the reader even
			// when a read throws.
			StringWriter outputStream  = new StringWriter ();
			try {
				int c;
				while ((c = reader.read ()) != -1) {
					outputStream.write (c);
				}
			} finally {
				if (reader != null) {
					reader.close ();
				}
				if (outputStream != null) {
					outputStream.close ();
				}
			}
			StringBuffer vorlage = outputStream.getBuffer();
			this.put("vorlage", vorlage.toString());
		} catch (IOException e) {
			// On failure the trace is only printed, and no "vorlage" entry is stored.
			e.printStackTrace();
		}
	}


}
