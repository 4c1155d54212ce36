/*
 * Image-load callback that wraps each loaded drawable in a new plain View and appends it to the
 * app's flipper, so pages are added in the order the images finish loading.
 */
package com.garneno.bakapp.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garneno.bakapp.util.ImageLoadCallback;

final class NewestDiscountImageListener implements ImageLoadCallback {

	private NewestDiscountApp app;

	NewestDiscountImageListener(NewestDiscountApp app) {
		this.app = app;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url) {
		View view = new View(app);
		view.setBackgroundDrawable(drawable);
		app.flipper.addView(view);
	}

}
