package util.math;

import java.awt.Rectangle;

/**
 * Punkt mit int-Koordinaten (Pixel). Anders als PointDouble liefern mult und sub neue Punkte.
 */
public class PointInt {
    private int x, y;

    public PointInt(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public PointInt getCopy() {
        return new PointInt(x, y);
    }

    /** Liegt der Punkt in r? Alle Raender zaehlen dazu. */
    public boolean isInRect(Rectangle r) {
        return x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height;
    }

    public PointDouble mult(double f) {
        return new PointDouble(x * f, y * f);
    }

    public PointInt sub(PointInt p) {
        return new PointInt(x - p.x, y - p.y);
    }
}
