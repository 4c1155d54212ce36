/*
 * Loads Drawables by URL with a cache of soft references. loadDrawable returns a cached Drawable
 * if it is still reachable. Otherwise it starts a DrawableLoaderThread, and the result reaches the
 * callback through an ImageLoadHandler created on the calling thread.
 */
package com.garneno.bakapp.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Drawable对象加载器 */
public final class ImageLoader {
    /** 缓存器 */
    Map cache = Collections.synchronizedMap(new HashMap());

    /**
     * 根据地址从网络上下载Drawable对象
     * @param imageUrl 图片地址
     * @return 该图片对应的Drawable对象
     */
    public static Drawable downloadDrawable(String imageUrl) {
        InputStream is = null;
        Drawable d = null;
        // If opening the stream fails, the error is printed, is stays null and it is still passed
        // to createFromStream.
        try {
            is = new URL(imageUrl).openStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Any exception while decoding yields a null Drawable, and the stream is closed in
            // every case once it was opened.
            d = Drawable.createFromStream(is, "src");
        } catch (Exception e) {
            e.printStackTrace();
            d = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return d;
    }

    /**
     * 加载Drawable对象
     * @param url 图片的URL路径
     * @param callback 回调函数
     * @return 缓存中已有时返回该对象, 否则返回null并在后台加载
     */
    public final Drawable loadDrawable(String url, ImageLoadCallback callback) {
        // A key whose reference has been cleared falls through to a fresh download, the same as a
        // missing key.
        if (this.cache.containsKey(url)) {
            SoftReference softReference = (SoftReference) this.cache.get(url);
            Drawable drawable = (Drawable) softReference.get();
            if (drawable != null)
                return drawable;
        }
        Handler handler = new ImageLoadHandler(this, callback, url);

        DrawableLoaderThread thread = new DrawableLoaderThread(this, url,
                handler);
        thread.start();

        // Returning null tells the caller that the image will arrive later through the callback.
        return null;
    }
}
