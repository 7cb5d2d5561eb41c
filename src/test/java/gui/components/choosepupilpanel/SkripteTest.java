/*
 * Selects the third pupil, types "VN" into the remarks field and then focuses the maths field.
 * While focused, the field shows the typed text; after losing focus it shows "Catherina", the text
 * its script set for this pupil.
 */
package gui.components.choosepupilpanel;

import static gui.components.choosepupilpanel.Zeugnisprogramm.feld;
import static gui.components.choosepupilpanel.Zeugnisprogramm.fokus;
import static gui.components.choosepupilpanel.Zeugnisprogramm.text;
import static gui.components.choosepupilpanel.Zeugnisprogramm.tippe;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** das OBJECT_LOOSE_FOCUS-Skript des Bemerkungsfeldes läuft, wenn das Feld den Fokus verliert. */
public class SkripteTest {

	@Test
	public void fokusVerlustFuehrtSkriptAus() throws Exception {
		Zeugnisprogramm.starte("userMode_in_ASV");
		Zeugnisprogramm.waehleSchueler(2);
		fokus(feld("Bemerkungen"));
		tippe("VN");
		assertEquals("VN", text("Bemerkungen"));
		fokus(feld("Mathematik"));
		assertEquals("Catherina", text("Bemerkungen"));
	}
}
