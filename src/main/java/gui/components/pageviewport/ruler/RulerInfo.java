package gui.components.pageviewport.ruler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Page segments of the horizontal and vertical rulers, each a start pixel and a length in cm, kept
 * sorted by start pixel. pixelPerCm converts between the two.
 */
public class RulerInfo {
	
	/**
	 * Represents the direction of a ruler element.
	 * It can be horizontal or vertical
	 *
	 */
	public enum Direction {horizontal, vertical};
	
	public class PageRulerIterator implements Iterator<RulerInfo.PageRulerInfo> {
		
		int index;
		int toPixel;
		ArrayList<PageRulerInfo> pageRulerInfo;
		
		/**
		 * Starts at the first page ending after fromPixel, which relies on the sorted order.
		 * Example: pages of 21 cm at 40 px/cm starting at 0 and 860: fromPixel 900 starts at the
		 * second. If no page qualifies, index is size and hasNext is false at once.
		 */
		public PageRulerIterator(int fromPixel, int toPixel, ArrayList<PageRulerInfo> pageRulerInfo) {
			this.pageRulerInfo = pageRulerInfo;
			index = pageRulerInfo.size();
			this.toPixel = toPixel;
			for (int i = 0; i < pageRulerInfo.size(); i++) {
				PageRulerInfo pri = pageRulerInfo.get(i);
				if (pri.fromPixel + pri.lengthCm * pixelPerCm > fromPixel) {
					index = i;
					break;
				}
			}
		}
		
		@Override
		public boolean hasNext() {
			// Stops at the first page starting past toPixel, since all later pages start later
			// still.
			if (index < pageRulerInfo.size() && pageRulerInfo.get(index).fromPixel <= toPixel) {
				return true;
			}
			return false;
		}

		@Override
		public PageRulerInfo next() {
			index++;
			return pageRulerInfo.get(index - 1);
		}

		@Override
		public void remove() {
			/* not needed */
		}
		
	}
	
	ArrayList<PageRulerInfo> pageRulerInfoHor;
	ArrayList<PageRulerInfo> pageRulerInfoVert;
	double pixelPerCm;  // how many pixels represent 1 cm in page

	public RulerInfo(double pixelPerCm) {
		pageRulerInfoHor =  new ArrayList<PageRulerInfo>();
		pageRulerInfoVert =  new ArrayList<PageRulerInfo>();
		this.pixelPerCm = pixelPerCm;
	}
	
	public PageRulerIterator getIterator(int fromPixel, int toPixel, Direction direction) {
		if (direction == Direction.horizontal) {
			return new PageRulerIterator(fromPixel, toPixel, pageRulerInfoHor);
		}
		else {
			return new PageRulerIterator(fromPixel, toPixel, pageRulerInfoVert);
		}
	}
	
	/**
	 * Add page ruler info (one ruler represents more than one page).
	 * Entries that already exist are not added again.
	 * @param fromPixel first pixel for the ruler of this page
	 * @param lengthCm length of ruler in cm
	 * @param rulerDirection vertical or horizontal ruler
	 */
	public void addPageRulerInfo(int fromPixel, double lengthCm, Direction rulerDirection) {
		
		boolean rulerInfoExists = false;
		ArrayList<PageRulerInfo> pageRulerInfo;
		
		if (rulerDirection == Direction.horizontal) {
			pageRulerInfo = pageRulerInfoHor;
		}
		else {
			pageRulerInfo = pageRulerInfoVert;
		}
		
		// search if information already exists
		for (PageRulerInfo pri : pageRulerInfo){
			// The same start pixel with a length within 1e-6 counts as a duplicate.
			if (pri.isEqual(fromPixel, lengthCm)) {
				rulerInfoExists = true;
				break;
			}
		}
		if (!rulerInfoExists) {
			PageRulerInfo pri = new PageRulerInfo(fromPixel,lengthCm);
			// order by from pixel
			int insertIndex =  pageRulerInfo.size();
			for (int i =0; i < pageRulerInfo.size(); i++) {
				// Strict > puts a new entry after existing ones with the same fromPixel.
				if (pageRulerInfo.get(i).fromPixel > pri.fromPixel) {
					insertIndex = i;
					break;
				}
			}
			pageRulerInfo.add(insertIndex, pri);
		}
	}
	
	class PageRulerInfo {
		int fromPixel;
		double lengthCm;
		
		public PageRulerInfo(int fromPixel, double lengthCm) {
			this.fromPixel = fromPixel;
			this.lengthCm = lengthCm;
		}
		
		public boolean isEqual(int fromPixel, double lengthCm) {
			if (this.fromPixel == fromPixel &&
				Math.abs(this.lengthCm - lengthCm) < 1e-6) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	public double getPixelPerCm() {
		return pixelPerCm;
	}
	
}
