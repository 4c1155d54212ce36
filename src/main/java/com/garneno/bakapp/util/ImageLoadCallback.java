/*
 * Callback that receives a loaded drawable together with the URL it was requested for.
 */
package com.garneno.bakapp.util;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
	void onImageLoaded(Drawable drawable, String url);
}
