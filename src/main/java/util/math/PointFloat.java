package util.math;

/**
 * Punkt mit float-Koordinaten (Textbereich in cm).
 */
public class PointFloat {
    public float x, y;

    public PointFloat(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
