/*
 * Shows remarks in a Swing list whose model reads size and elements from the passed list on each
 * call, not from a copy.
 */
package gui.components.bemerkungspanel;

import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class BemerkungsList extends JList {
	public void setBemerkungen(final ArrayList<Bemerkung> bemerkungen) {
		setModel(new AbstractListModel() {
			@Override
			public int getSize() {
				return bemerkungen.size();
			}

			@Override
			public Object getElementAt(int i) {
				return bemerkungen.get(i);
			}
		});
	}
}
