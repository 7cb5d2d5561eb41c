package gui.components.zoomfactor;

import util.language.Lang;

/** A zoom factor. */
public class ZoomFactor {
  /**
   * Parallel to germanZoomFactors. The last two entries are -1 markers for "whole page" and "page
   * width"; other code finds them by position (length-2, length-1), so they must stay last.
   */
  private static double[] zoomFactors = {.25, .5, .73, 1, 2, 4, -1, -1};
  /**
   * Each entry is the German lookup key for Lang.get. Its position must match the factor at the
   * same index in zoomFactors.
   */
  private static String[] germanZoomFactors = {"25%", "50%", "73%", "100%", "200%", "400%", "Ganze Seite", "Seitenbreite"};

  int index;
  double factor;

  /** Creates an instance of ZoomFactor. */
  public ZoomFactor(int index) {
    this.index = index;
    factor = zoomFactors[index];
  }

  /** Creates an instance of ZoomFactor. */
  public ZoomFactor(double factor) {
    // If no table entry matches, the factor keeps its value but is filed under "page width". The
    // loop does not break, so the last match wins; -1 therefore maps to index 7.
    index = zoomFactors.length-1;
    for (int i=0; i<zoomFactors.length; i++) {
      if (Math.abs(zoomFactors[i]-factor)<1e-6) index = i;
    }
    this.factor = factor;
  }

  /** Returns the index in the zoomFactors array. */
  public int getIndex() {
    return index;
  }

  /** Sets the whole page option. */
  public void setWholePage(double factor) {
    // The actual factor for this option is supplied by the caller. The table only holds -1 here.
    index = zoomFactors.length-2;
    this.factor = factor;
  }

  /** Sets the page width option. */
  public void setPageWidth(double factor) {
    index = zoomFactors.length-1;
    this.factor = factor;
  }

  /** Returns the string value. */
  public String getString() {
    return Lang.get(germanZoomFactors[index]);
  }

  /** Returns the numeric value. */
  public double getFactor() {
    return factor;
  }

  /** Indicates whether the zoom factor is fit to page. */
  public boolean isWholePage() {
    if (index == zoomFactors.length-2) return true;
    return false;
  }

  /** Indicates whether the zoom factor is fit to page width. */
  public boolean isPageWidth() {
    if (index == zoomFactors.length-1) return true;
    return false;
  }

  /** Fills the zoomfactor ComboBox. */
  public static void fillZoomfactorCombobox(ZoomfactorComboBox zoomfactorComboBox) {
    zoomfactorComboBox.removeAllItems();
    for (int i=0; i<zoomFactors.length; i++) {
      zoomfactorComboBox.addItem(Lang.get(germanZoomFactors[i]));
    }
  }
}
