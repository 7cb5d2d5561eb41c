package gui.handles;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Interface für ein Handle. Ein Handle ist ein Griff mit dem man eine Funktion
 * ausführen kann. Ein Handle besitzt im Augenblick genau ein Icon, dass 
 * es repräsentiert 
 */

public interface HandleGui {
  /**
   * Wird vom Controller verwendet um zu ermitteln ob ein Objekt die übergebenen
   * Koordinaten enthält, das ist nötig um z.B. beim Anklicken eines Handles zu
   * ermitteln welches von allen dargestellten Handles angeklickt wurde
   * @param x x-Koordinate in Pixel, auf die Koordinatenfläche bezogen
   * @param y y-Koordinatein in Pixel, auf die Koordinatenfläche bezogen
   * @return true wenn x,y innerhalb der Rechtecksfläche ist
   */
   public boolean contains(int x, int y);

  /**
   * Berechnet die Position eines Handles neu
   * @param mid Mittelpunkt um den gedreht und verschoben wird in Pixel
   * @param angle Winkel um den gedreht wird
   * @param g2d auf dem das Icon gezeichnet wird
   */
  public void translateRotate(Point2D mid, double angle, Graphics2D g2d);


  /**
   * Berechnet die Position eines Handles neu
   * @param mx x-Koordinate des Mittelpunkts um den gedreht und verschoben wird in Pixel
   * @param my y-Koordinate des Mittelpunkts in Pixel
   * @param angle Winkel um den gedreht wird
   */
  public void translateRotate(float mx, float my,double angle);

  /**
   * Malt den Handle in den Graphics2D
   * @param g Graphics2D
   * @param isSelected angibt, ob der Handle selektiert wurde
   */
  public void draw(Graphics2D g, boolean isSelected);
  
  /**
   * @return Die Ausdehnung des  Handles
   */
  public Rectangle getBounds();
}
