/*
 * Holds one object together with its pending x and y offsets, and orders these holders by the
 * object's horizontal or vertical midpoint. The axis is a static setting, so it applies to every
 * holder at the same time.
 */
package commands.objectaligngroupzorder;

import document.MyObject;

public class ObjectAlignInformation implements Comparable <ObjectAlignInformation>{

    public enum CompareDirection {x, y}

    /**
     * Shared by every instance. Any caller that sorts must set it first, or it inherits the axis
     * chosen by the previous sort. It starts at x.
     */
    private static CompareDirection compareDirection = CompareDirection.x;

    private MyObject object;
    private double dy;
    private double dx;

    public ObjectAlignInformation (MyObject object) {
        this.setObject(object);
        // Offsets start at zero, so an alignment that sets only one axis leaves the other one
        // unchanged.
        this.setDx(0.0d);
        this.setDy(0.0d);
    }

    @Override
    public final int compareTo(ObjectAlignInformation o) {

            switch (compareDirection) {
                case x:
                    return Double.compare(this.getObject().getMidX(), o.getObject().getMidX());
                case y:
                    return Double.compare(this.getObject().getMidY(), o.getObject().getMidY());
            }

        return 0;
    }

    public static void setCompareDirection(CompareDirection compareDirection) {
        ObjectAlignInformation.compareDirection = compareDirection;
    }

    public final void setObject(MyObject object) {
        this.object = object;
    }

    public final MyObject getObject() {
        return object;
    }

    public final void setDx(double dx) {
        this.dx = dx;
    }

    public final double getDx() {
        return dx;
    }

    public final void setDy(double dy) {
        this.dy = dy;
    }

    public final double getDy() {
        return dy;
    }

}
