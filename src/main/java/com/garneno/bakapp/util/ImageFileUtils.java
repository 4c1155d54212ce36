/*
 * Saves and reads back image files in ImagePaths.IMAGE_DIR on external storage: saveBitmap writes
 * a bitmap under a given name, while fileExists and loadDrawable look up the same names in that
 * directory.
 */
package com.garneno.bakapp.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtils {
	private static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory()+"/download_test/";
	/**
	 * 得到fileName
	 * @param path
	 * @return
	 */
    public static String getFileName(String path){
    	// Returns the text after the last '/', or the whole path when there is none, since
    	// lastIndexOf then gives -1 and the substring starts at 0.
    	return path.substring(path.lastIndexOf("/")+1, path.length());
    }
    
	/**
	 * 保存
	 * @param bitmap
	 */
    public static void saveBitmap(Bitmap bitmap,String fileName){
		String name;
		try {
			name = fileName;
			// Names without a .jpg or .png ending get .png added, so "cover" is saved as
			// cover.png; the format follows the final ending, JPEG only for .jpg.
			if( (!name.endsWith(".jpg")) && (!name.endsWith(".png")) ){
				name = name+".png";
			}
			CompressFormat format = CompressFormat.PNG;
			if( name.endsWith(".jpg") ){
				format = CompressFormat.JPEG;
			}
			
			String filePath = ImagePaths.IMAGE_DIR+name;
			
			// Creates the whole directory chain on first use, since the file cannot be created
			// inside a missing directory.
			if( !(new File(ImagePaths.IMAGE_DIR).exists()) ){
				new File(ImagePaths.IMAGE_DIR).mkdirs();
			}
			File file = new File(filePath);
			file.createNewFile();
			try {
				FileOutputStream fileOutputstream = new FileOutputStream(file);
				try {
					// PNG ignores the quality value of 100; flush runs only when compress reports
					// success, while close runs in every case.
					if( bitmap.compress(format, 100, fileOutputstream) ){
						fileOutputstream.flush();
					}
				} finally {
					fileOutputstream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException ex) {
			// Failures are only printed; callers get no signal that the file was not written.
			ex.printStackTrace();
		}
    }
    
    /**
     * 图片是否存在
     * @param fileName
     * @return
     */
    public static boolean fileExists( String fileName ){
    	String filePath = ImagePaths.IMAGE_DIR+fileName;
    	return ((new File(filePath)).exists());
    }
    
    /**
     * The name must match the one saveBitmap actually used, including any .png it appended.
     */
    public static Drawable loadDrawable( String fileName ){
    	String filePath = ImagePaths.IMAGE_DIR+fileName;
    	return BitmapDrawable.createFromPath(filePath);
    }
}
