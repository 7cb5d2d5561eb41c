/*
 * Wraps a LineMetrics and multiplies each length it reports by one shared factor derived from the
 * screen resolution, while the character count and baseline index pass through unchanged.
 */
package gui.components.pageviewport.graphiccontext;

import java.awt.Toolkit;
import java.awt.font.LineMetrics;

public class LineMetricsCm extends LineMetrics {

	private static float dpi = Toolkit.getDefaultToolkit().getScreenResolution();
	/**
	 * Computed once per class load and shared by all instances; it depends on dpi, which is
	 * declared above and so is initialized first.
	 */
	private static float cmPerTypographicalPoint = 0.6096f/dpi;
	private LineMetrics lm;
	
	public LineMetricsCm (LineMetrics lm){
		this.lm = lm;
	}
	
	@Override
	public float getAscent() {
		return lm.getAscent() * cmPerTypographicalPoint;
	}

	@Override
	public int getBaselineIndex() {
		return lm.getBaselineIndex();
	}

	@Override
	public float[] getBaselineOffsets() {
		float[] bo = lm.getBaselineOffsets();
		// Results go into a fresh array instead of scaling bo in place, so each offset gets the
		// same factor as the other lengths.
		float[] bocm = new float[bo.length];
		for (int i=0; i<bocm.length; i++){
			bocm[i] = bo[i] * cmPerTypographicalPoint;
		}
		return bocm;
	}

	@Override
	public float getDescent() {
		return lm.getDescent() * cmPerTypographicalPoint;
	}

	@Override
	public float getHeight() {
		return lm.getHeight() * cmPerTypographicalPoint;
	}

	@Override
	public float getLeading() {
		return lm.getLeading() * cmPerTypographicalPoint;
	}

	@Override
	public int getNumChars() {
		return lm.getNumChars();
	}

	@Override
	public float getStrikethroughOffset() {
		return lm.getStrikethroughOffset() * cmPerTypographicalPoint;
	}

	@Override
	public float getStrikethroughThickness() {
		return lm.getStrikethroughThickness() * cmPerTypographicalPoint;
	}

	@Override
	public float getUnderlineOffset() {
		return lm.getUnderlineOffset() * cmPerTypographicalPoint;
	}

	@Override
	public float getUnderlineThickness() {
		return lm.getUnderlineThickness() * cmPerTypographicalPoint;
	}

}
