/*
 * Downloads one image off the calling thread, stores it in the owner's cache as a soft reference
 * keyed by its URL, then sends the drawable to the handler in a message with what set to 0.
 */
package com.garneno.bakapp.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class DrawableLoaderThread extends Thread {

	private Handler handler;
	private String url;
	private ImageLoader owner;

	DrawableLoaderThread(ImageLoader owner, String url, Handler handler) {
		super();
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		Message message;
		Drawable drawable = ImageLoader.downloadDrawable(url);

		owner.cache.put(url, new SoftReference<Drawable>(drawable));
		message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
