package util.math;

/**
 * Mathematische Hilfsfunktionen. Winkel in Radiant, positiv gegen den Uhrzeigersinn auf dem
 * Bildschirm (y-Achse zeigt nach unten).
 */
public final class MyMath {

    private MyMath() {
    }

    /** Dreht p (in place) um (cx,cy) um angle, wie AffineTransform.getRotateInstance(-angle, cx, cy). */
    public static void rotate(PointDouble p, double cx, double cy, double angle) {
        double dx = p.x - cx, dy = p.y - cy;
        double cos = Math.cos(angle), sin = Math.sin(angle);
        p.x = cx + dx * cos + dy * sin;
        p.y = cy - dx * sin + dy * cos;
    }

    /** Winkel von (a-center) nach (b-center), normalisiert auf [-PI,PI]. */
    public static double angle(PointDouble a, PointDouble center, PointDouble b) {
        return normalizeAngle(Math.atan2(center.y - b.y, b.x - center.x)
                - Math.atan2(center.y - a.y, a.x - center.x));
    }

    public static double normalizeAngle(double a) {
        while (a > Math.PI) a -= 2 * Math.PI;
        while (a < -Math.PI) a += 2 * Math.PI;
        return a;
    }

    public static boolean isZero(double d) {
        return Math.abs(d) < 1e-6;
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }
}
