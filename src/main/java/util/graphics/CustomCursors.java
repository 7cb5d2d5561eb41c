/*
 * Builds three custom cursors once, from PNG images in the data directory, and hands them out by
 * index through a lazily created singleton. The names, file names and hotspot arrays are parallel,
 * and their order must match the CURSOR_ constants. The constructor fills the list in array order
 * and getCursor reads it by position.
 */
package util.graphics;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import util.io.IO;

public class CustomCursors {
    private ArrayList<Cursor> cursors = new ArrayList<Cursor>();

    public static int CURSOR_LEFT_RIGHT = 0;
    public static int CURSOR_UP_DOWN = 1;
    public static int CURSOR_X = 2;

    private String path = "data/img/cursors/";
    private String[] names = {"cursor_left_right","cursor_up_down","cursor_x"};
    private String[] filenames = {"cursor_left_right.png","cursor_up_down.png","cursor_x.png"};
    /**
     * Hotspot coordinates in image pixels for each cursor, in the same order as filenames.
     */
    private int[] hotspot_x = {10,9,6};
    private int[] hotspot_y = {10,10,5};

    public CustomCursors(){
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Uses the supported cursor size nearest to the 32x32 images (asking for 0x0 gives 1x1 on
        // X11). Each image is drawn at the top-left of a canvas of that size, so larger images are clipped.
        Dimension bestSize = toolkit.getBestCursorSize(32,32);
        String filename;
        Image image;
        BufferedImage bi;
        Graphics g;
        Point hotspot;

        for (int i = 0;i<filenames.length;i++){
            filename = path + filenames[i];
            image = IO.loadImage(filename).getImage();

            bi = new BufferedImage(bestSize.width,bestSize.height,BufferedImage.TYPE_INT_ARGB);
            g=bi.getGraphics();
            // The canvas is filled with fully transparent pixels first, so the area outside the
            // image stays invisible.
            g.setColor(new Color(0,0,0,0));
            g.fillRect(0,0,bi.getWidth(),bi.getHeight());
            g.drawImage(image,0,0,null);

            hotspot = new Point(hotspot_x[i],hotspot_y[i]);
            cursors.add(toolkit.createCustomCursor(bi,hotspot,names[i]));
        }
    }

    /**
     * The first call builds all three cursors. An index outside 0..2 throws
     * IndexOutOfBoundsException from the list.
     */
    public static Cursor getCursor(int index){
        return getInstance().cursors.get(index);
    }

    private static CustomCursors instance;

    public static CustomCursors getInstance(){
        if (instance == null) instance = new CustomCursors();
        return instance;
    }


}
