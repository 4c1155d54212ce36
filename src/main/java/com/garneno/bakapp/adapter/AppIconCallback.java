/*
 * Applies a downloaded icon to its grid cell, stores it on the menu entry and saves it as an image
 * file, so AppGridAdapter.loadIcon finds it on disk next time.
 */
package com.garneno.bakapp.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.game.app.model.MenuEntry;
import com.garneno.bakapp.tools.ImageLoadListener;

import jzt.max.common.util.ImageFileUtil;

final class AppIconCallback implements ImageLoadListener {
	private AppGridAdapter grid;
	/**MenuEntry appItem*/
	private MenuEntry appItem;

	AppIconCallback(AppGridAdapter grid, MenuEntry appItem) {
		this.grid = grid;
		this.appItem = appItem;
	}

	/**
	 * Image loaded
	 */
	@Override
	public final void onImageLoaded(Object key, String url, Drawable drawable) {
		// The view is looked up by the download key, which is its URL tag; when no view matches,
		// nothing is applied, stored or saved.
		ImageView imageView = (ImageView) grid.flipper
				.findViewWithTag(key);

		if (imageView != null && drawable!= null) {
			imageView.setImageDrawable(drawable);
			if(appItem.getEnabled()){
				appItem.getPlugin().setIcon(drawable);
			}else{
				appItem.getBuiltInItem().setIcon(drawable);
			}
			ImageFileUtil.saveImage(drawable,
					ImageFileUtil.getFileName(url));
		}
	}
}
