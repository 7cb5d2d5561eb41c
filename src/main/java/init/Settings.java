/*
 * Holds application-wide editor settings in a lazily created singleton: the application mode set
 * by App, the edit/fill-in toggle, tab-order editing, snapping options, frame display and kerning.
 * dispose drops the instance, so the next getInstance builds a new object with the defaults,
 * including an unset application mode.
 */
package init;

public  class Settings {

  /**
   * Null until setApplicationMode is called; isEditMode gives false while it is null.
   */
  private App.ApplicationMode applicationMode;

  public enum ToggleEditModus { edit, fillIn};
  private boolean tabOrderEditModus = false;
  /**
   * fillIn by default; App switches it to edit at startup when the mode is an edit mode.
   */
  private ToggleEditModus toggleEditModus = ToggleEditModus.fillIn;
  private boolean snapToObjects = true;
  private boolean snapToArtificialLines = true;
  private boolean snapToGrid = false;
  private boolean blue_Frames = true;
  /**
   * There is no setter, so this stays false for the life of the instance.
   */
  private boolean kerning=false;

  private static Settings instance = null;

  /**
   * Lazy creation without synchronisation.
   */
  public static Settings getInstance() {
    if (instance == null) {
      instance = new Settings();
    }
    return(instance);
  }

  /**
   * Code that still holds the old instance keeps using it; only later getInstance calls see the
   * new one.
   */
  public static void dispose() {
    instance = null;
  }

  public ToggleEditModus getToggleEditModus() {
    return (toggleEditModus);
  }

  public void setToggleEditModus(ToggleEditModus toggleEditModus) {
    this.toggleEditModus = toggleEditModus;
  }

  public boolean isTabOrderEditModus() {
    return (tabOrderEditModus);
  }

  public void setTabOrderEditModus(boolean tabOrderEditModus) {
    this.tabOrderEditModus = tabOrderEditModus;
  }

  public boolean isSnapToObjects() {
    return (snapToObjects);
  }

  public App.ApplicationMode getApplicationMode() {
    return (applicationMode);
  }

  public void setApplicationMode(App.ApplicationMode applicationMode) {
    this.applicationMode = applicationMode;
  }

  public void setSnapToObjects(boolean snapToObjects) {
    this.snapToObjects = snapToObjects;
  }

  public boolean isSnapToArtificialLines() {
    return (snapToArtificialLines);
  }

  public void setSnapToArtificialLines(boolean snapToArtificialLines) {
    this.snapToArtificialLines = snapToArtificialLines;
  }

  public boolean isSnapToGrid() {
    return (snapToGrid);
  }

  public void setSnapToGrid(boolean snapToGrid) {
    this.snapToGrid = snapToGrid;
  }

  /**
   * True only for editMode_in_ASV and standalone_editMode; both user modes and an unset mode give
   * false.
   */
  public boolean isEditMode() {
    if ((applicationMode == App.ApplicationMode.editMode_in_ASV) || (applicationMode == App.ApplicationMode.standalone_editMode)) {
      return (true);
    } else {
      return (false);
    }
  }

  public boolean isKerning() {
    return (kerning);
  }

  public boolean isBlue_Frames() {
    return (blue_Frames);
  }

  public void setBlue_Frames(boolean blue_Frames) {
    this.blue_Frames = blue_Frames;
  }
}
