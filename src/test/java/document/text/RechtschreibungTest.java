/*
 * Types "Hauss, gut" and waits for the spell checker to mark the first word incorrect. A
 * right-click on the word opens the context menu, and choosing "Haus" there replaces the word.
 */
package document.text;

import static gui.components.pageviewport.ViewportDriver.onEdt;
import static org.junit.Assert.assertEquals;

import javax.swing.MenuSelectionManager;

import org.junit.Test;

import document.text.chunks.SpellingState;
import document.text.chunks.TextChunk;
import gui.components.pageviewport.ViewportDriver;
import gui.components.popupmenus.contextmenu.TextContextmenuPopup;

/** ein falsches Wort wird markiert; ein Vorschlag aus dem Kontextmenue ersetzt es. */
public class RechtschreibungTest {

	@Test
	public void falschesWortMarkiertUndErsetzt() throws Exception {
		TextfeldTreiber t = new TextfeldTreiber(8, 3);
		t.type("Hauss, gut");
		TextChunk wort = (TextChunk) t.tc.getAttributedText().intToChunkPosition(0).getChunk();
		// The check runs in the background, so this polls up to 100 times at 50 ms, about 5
		// seconds.
		for (int i = 0; i < 100 && wort.getSpellingState() != SpellingState.incorrect; i++)
			Thread.sleep(50);
		assertEquals(SpellingState.incorrect, wort.getSpellingState());
		// Position 8 lies inside "gut" (H=0 … g=7, u=8).
		assertEquals(SpellingState.correct,
				((TextChunk) t.tc.getAttributedText().intToChunkPosition(8).getChunk()).getSpellingState());

		// Button 3 pressed and released at one point on the word opens the text context menu.
		t.drag(3, 0, 4.4, 4.3, 4.4, 4.3);
		// The open popup is the first element of the menu selection path.
		TextContextmenuPopup popup = (TextContextmenuPopup) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		onEdt(() -> ViewportDriver.clickMenu(popup, "Haus"));
		onEdt(() -> popup.setVisible(false));
		// das Komma bleibt stehen
		assertEquals("Haus, gut", t.text());
	}
}
