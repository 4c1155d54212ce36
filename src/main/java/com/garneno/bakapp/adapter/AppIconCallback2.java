package com.garneno.bakapp.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.game.app.model.ListItem;
import com.garneno.bakapp.util.ImageLoadCallback;

import jzt.max.common.util.ImageFileUtil;

/**
 * Finishes an async icon load started by TreasureAdapter.getView.
 */
final class AppIconCallback2 implements ImageLoadCallback {
	private TreasureAdapter adapter;
	private ListItem item;

	AppIconCallback2(TreasureAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url) {
		// The row's image view carries the icon URL as its tag; a row rebound to another URL is
		// not found.
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
			item.setIcon(drawable);
			ImageFileUtil.saveImage(drawable, ImageFileUtil.getFileName(url));
		}
	}
}
