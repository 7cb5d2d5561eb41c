/*
 * Checks spelling and suggestions on a German dictionary, including ß and umlauts, and the
 * exception raised for a dictionary path that does not exist.
 */
package com.renvavo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;

import org.junit.Test;

/** Regeln der Rechtschreibpruefung: Woerter in der Kodierung des Woerterbuchs, Vorschlaege, fehlende Woerterbuchdateien. */
public class HunspellTest {

	@Test
	public void pruefenUndVorschlagen() throws Exception {
		// The dictionary is addressed by a path without a file extension.
		Hunspell.Dictionary d = Hunspell.getInstance().getDictionary("data/hunspell/dict/de_DE_neu/de_DE_neu");
		assertFalse(d.misspelled("Straße"));
		assertFalse(d.misspelled("übermorgen"));
		assertTrue(d.misspelled("Hauss"));
		assertTrue(d.suggest("Hauss").contains("Haus"));
	}

	@Test(expected = FileNotFoundException.class)
	public void fehlendesWoerterbuch() throws Exception {
		// A missing dictionary must fail with FileNotFoundException rather than return an object.
		Hunspell.getInstance().getDictionary("data/hunspell/dict/fehlt/fehlt");
	}
}
