/*
 * Holds the icon and name views of one AppGridAdapter row, together with a reference back to that
 * adapter.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	public ImageView	icon;
	public TextView		name;
	private AppGridAdapter adapter;

	ItemHolder(AppGridAdapter adapter) {
		this.adapter = adapter;
	}

}
