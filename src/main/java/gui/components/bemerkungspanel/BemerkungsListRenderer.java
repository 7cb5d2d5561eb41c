/*
 * Renders each list cell from a remark's text and turns [[...]] menu markers into blue HTML spans.
 * makeHtml scans with two positions and a two-state mode: p1 marks the start of text not yet
 * written, and p2 is the character being looked at. Inside a menu, a single pipe ends a field
 * name, which is written with a trailing slash, and a double pipe drops the text before it.
 */
package gui.components.bemerkungspanel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class BemerkungsListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
				index, isSelected, cellHasFocus);
		// The value must be a Bemerkung; its toString fills in the placeholders when key data is
		// set.
		Bemerkung bem = (Bemerkung) value;

		label.setText(makeHtml(bem.toString()));

		return label;
	}

	private String makeHtml(String text) {

		boolean isHtml = false;
		String htmlString = "";
		int p1 = 0;
		int p2 = 0;
		char c2;
		char c2next;
		ScanMode scanMode = ScanMode.SCANTEXT;
		boolean isBeginMenu;
		boolean isEndMenu;
		boolean isPipe;
		boolean isDoublePipe;

		while (true) {
			if (p2 >= text.length()) {

				if (scanMode == ScanMode.SCANTEXT && p2 > p1) {
					htmlString = htmlString + text.substring(p1, p2);
				}

				// The html wrapper is added only when a menu was found, so plain text stays a
				// plain label.
				if (isHtml) {
					htmlString = "<html>" + htmlString + "</html>";
				}
				return htmlString;
			}

			c2 = text.charAt(p2); // char at p2 and the one after it
			// A blank stands in for the character past the end, so a final '[', ']' or '|' never
			// forms a pair.
			c2next = ' ';

			if (p2 + 1 < text.length()) {
				c2next = text.charAt(p2 + 1);
			}

			// set booleans for allowed compare combinations
			isBeginMenu = c2 == '[' && c2next == '[';
			isEndMenu = c2 == ']' && c2next == ']';
			isPipe = c2 == '|' && c2next != '|';
			isDoublePipe = c2 == '|' && c2next == '|';

			switch (scanMode) {
			case SCANTEXT:
				if (isBeginMenu) {
					if (p2 > p1) { // text from the label found
						htmlString = htmlString + text.substring(p1, p2);
					}
					p1 = p2 + 2;
					p2 += 2;
					scanMode = ScanMode.SCANNAMEORMENUITEM;
					htmlString = htmlString + "<font color=\"blue\">";
					isHtml = true;
					continue;
				}

				p2++;
				continue;

			case SCANNAMEORMENUITEM:

				if (isPipe) {
					if (p2 > p1) { // field name found
						htmlString = htmlString + text.substring(p1, p2) + "/";
					}
					p1 = p2 + 1;
					p2++;
					continue;
				}

				// Example: [[a|b||c]] gives a/ and then c inside the font tag, because the double
				// pipe skips past b without writing it.
				if (isDoublePipe) {
					p1 = p2 + 2;
					p2 += 2;
					continue;
				}

				if (isEndMenu) {
					if (p2 > p1) {
						// found MenuItem
						htmlString = htmlString + text.substring(p1, p2);
					}
					htmlString = htmlString + "</font>";

					p1 = p2 + 2;
					p2 += 2;
					scanMode = ScanMode.SCANTEXT;
					continue;
				}

				p2++;
				continue;
			default:
				continue;
			}
		}
	}

	private enum ScanMode {
		SCANTEXT, SCANNAMEORMENUITEM
	};

}
