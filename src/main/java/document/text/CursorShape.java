package document.text;

/**
 * Der Textcursor als Strecke von (x1,y1) (unteres Ende) nach (x2,y2) (oberes Ende) mit der Strichbreite width.
 * Die Koordinaten werden beim Weiterreichen (Textbereich, Feld, Seite, Panel) im Objekt selbst umgerechnet.
 */
public class CursorShape {
    private float x1, y1, x2, y2, width;

    public CursorShape(float x1, float y1, float x2, float y2, float width) {
        setCoordinates(x1, y1, x2, y2);
        this.width = width;
    }

    public void setCoordinates(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public void translate(float dx, float dy) {
        setCoordinates(x1 + dx, y1 + dy, x2 + dx, y2 + dy);
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public float getWidth() {
        return width;
    }

    /** Breite des umschliessenden Rechtecks */
    public float getRectWidth() {
        return Math.abs(x2 - x1);
    }

    /** Hoehe des umschliessenden Rechtecks */
    public float getRectHeight() {
        return Math.abs(y2 - y1);
    }
}
