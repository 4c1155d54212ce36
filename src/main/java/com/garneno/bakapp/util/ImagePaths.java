/*
 * Holds the external-storage directory, ending in a slash, where image files are saved and read.
 */
package com.garneno.bakapp.util;

import android.os.Environment;

public final class ImagePaths {
	private static String TITLE = "title";
	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory()+"/four/images/";
}
