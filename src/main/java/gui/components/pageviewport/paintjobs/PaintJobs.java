/*
 * Paint job list whose add prepends, so newest jobs come first; one method removes all cursor
 * jobs.
 */
package gui.components.pageviewport.paintjobs;

import java.util.LinkedList;

public class PaintJobs extends LinkedList<PaintJob> {

	@Override
	public boolean add(PaintJob e) {
		super.addFirst(e);
		return true;
	}

	public void clearDrawCursorJobs(){
		int i = 0;
		while (i < size()) {
			if (get(i) instanceof PaintJobDrawCursor) {
				remove(i);
			} else {
				i++;
			}
		}
	}
}
