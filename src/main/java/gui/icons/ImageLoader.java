/*
 * Loads images by data file path and caches them in a static map keyed by that path.
 */
package gui.icons;

import java.awt.Image;
import java.util.HashMap;

import javax.swing.ImageIcon;

import util.io.IO;

public class ImageLoader {
  private static HashMap<String, Image> images = new HashMap<String, Image>();

  private static Image loadImage(String path) {
    Image image;
    try {
      image = new ImageIcon(IO.getDataFileURL(path)).getImage();
    } catch (Exception e) {
      image = null;
    }
    return image;
  }

  public static Image getImage(String path) {
    if (path == null || path.isEmpty())
      return null;
    Image image = images.get(path);
    // A failed load is stored as null, so the next call misses the cache again and retries the
    // load.
    if (image == null) {
      image = loadImage(path);
      images.put(path, image);
    }
    return image;
  }
}
