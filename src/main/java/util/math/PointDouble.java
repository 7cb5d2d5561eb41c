package util.math;

import java.awt.geom.Point2D;

/**
 * Punkt mit double-Koordinaten (meist Seiten-cm). add, sub, mult und stretch aendern den Punkt selbst;
 * wer den alten Wert behalten will, arbeitet auf getCopy().
 */
public class PointDouble extends Point2D.Double {

    public PointDouble() {
    }

    public PointDouble(double x, double y) {
        super(x, y);
    }

    public PointDouble getCopy() {
        return new PointDouble(x, y);
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void add(PointDouble p) {
        x += p.x;
        y += p.y;
    }

    public void sub(PointDouble p) {
        x -= p.x;
        y -= p.y;
    }

    public void mult(double f) {
        x *= f;
        y *= f;
    }

    /** Streckt den Abstand zu center um factor (center bleibt fest). */
    public void stretch(PointDouble center, double factor) {
        x = center.x + (x - center.x) * factor;
        y = center.y + (y - center.y) * factor;
    }

    public double distanceTo(PointDouble p) {
        return distance(p);
    }

    public PointInt round() {
        return new PointInt((int) Math.round(x), (int) Math.round(y));
    }
}
