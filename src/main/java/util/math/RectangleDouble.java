/*
 * Holds an axis-aligned rectangle as four edge coordinates and derives its width and height from
 * them.
 */
package util.math;

/**
 * Rechteck, gegeben durch seine Raender (nicht durch Breite und Hoehe).
 */
public class RectangleDouble {
    private double left, top, right, bottom;

    public RectangleDouble(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    /**
     * Nothing checks the edge order. With left 2 and right 5 the width is 3, and with left 5 and
     * right 2 it is -3.
     */
    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return bottom - top;
    }
}
