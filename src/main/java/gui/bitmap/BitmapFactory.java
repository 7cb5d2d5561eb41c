/*
 * Lazily created holder that reads the hover arrow image once, when its single instance is
 * constructed, and hands it out through getArrow.
 */
package gui.bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import util.logging.Log;

public class BitmapFactory {

	//
	// Singleton Pattern
	//

	private BitmapFactory() {
	}

	private static BitmapFactory instance = null;

	/**
	 * The field initializer runs during construction, so the image is read from a path relative to
	 * the working directory when getInstance first builds the instance. If reading fails, getArrow
	 * returns null.
	 */
	private BufferedImage arrow = getImageFromFile("data/img/hovers/arrow.png");


	public BufferedImage getArrow() {
		return arrow;
	}


	public static BitmapFactory getInstance() {
		if (instance == null) {
			instance = new BitmapFactory();
		}
		return instance;
	}

	/**
	 * An IOException is logged at level 4 and turned into a null result instead of propagating.
	 */
	private BufferedImage getImageFromFile(String filename) {
		BufferedImage buf;
		try {
			buf = ImageIO.read(new File(filename));
		} catch (IOException e) {
			buf = null;
			Log.log(4, "Cannot open file " + filename);
		}

		return buf;
	}
}
