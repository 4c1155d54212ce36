/*
 * Saves, checks for and loads image files in the ImagePaths.IMAGE_DIR directory, and takes a file
 * name from the end of a URL path.
 */
package jzt.max.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.garneno.bakapp.util.ImagePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtil {
	private static String downloadDir = Environment
			.getExternalStorageDirectory() + "/download_test/";

	public static String getFileName(String url) {

		// Returns the text after the last slash: "a/b/c.png" gives "c.png", and a URL with no
		// slash is returned whole.
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	public static void saveImage(Drawable imageDrawable, String filename) {
		try {

			// 得到bitmap图片
			Bitmap bm = ((BitmapDrawable) imageDrawable).getBitmap();
			String name = filename;
			String pictureType = ".png";
			// A name ending in ".jpg" is saved as JPEG and any other name as PNG. A name without
			// ".jpg" or ".png" gets ".png" appended, so "photo" becomes "photo.png" and "a.gif"
			// becomes "a.gif.png".
			if (name.endsWith(".jpg")) {
				pictureType = ".jpg";
			}
			if (!(name.endsWith(".jpg") || name.endsWith(".png"))) {
				name += pictureType;
			}

			Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
			if (pictureType.equalsIgnoreCase(".jpg")) {
				format = Bitmap.CompressFormat.JPEG;
			}
			File tofile = new File(ImagePaths.IMAGE_DIR + name);

			if (!(new File(ImagePaths.IMAGE_DIR)).exists()) {
				(new File(ImagePaths.IMAGE_DIR)).mkdirs();
			}
			tofile.createNewFile();

			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(tofile);
				// Quality 100 applies to JPEG; PNG is lossless and ignores it.
				if (bm.compress(format, 100, fos)) {
					fos.flush();
					fos.close();
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * filename is relative to IMAGE_DIR and gets no extension added, so callers must pass the full
	 * name that saveImage wrote.
	 */
	public static boolean imageExists(String filename) {
		String name = ImagePaths.IMAGE_DIR + filename;
		return (new File(name)).exists();

	}

	public static Drawable loadImage(String filename) {
		// Drawable.createFromPath returns null when the file cannot be opened or decoded.
		return Drawable.createFromPath( ImagePaths.IMAGE_DIR + filename);
	}
}
