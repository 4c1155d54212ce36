package com.garneno.bakapp.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/** 图片加载完成后的执行 */
final class ImageLoadHandler extends Handler {
    /** 图片加载器 */
    private ImageLoader loader;

    /** 回调函数 */
    private ImageLoadCallback callback;

    /** 图片URL */
    private String url;

    /**
     * 构造方法
     * @param loader 图片加载器
     * @param callback 回调函数
     * @param url 图片URL
     */
    ImageLoadHandler(ImageLoader loader, ImageLoadCallback callback, String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    /**
     * 处理消息
     * @param msg 消息对象
     */
    public final void handleMessage(Message msg) {
        // msg.obj must be a Drawable or null. The url is passed back so the callback can tell
        // which request finished.
        this.callback.onImageLoaded((Drawable) msg.obj, this.url);
    }
}
