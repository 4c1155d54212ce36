/*
 * Holds the icon and name views of one AppGridAdapter2 cell, stored as that cell's view tag.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconNameHolder {
	public ImageView	icon;
	public TextView		name;
	private AppGridAdapter2 adapter;

	IconNameHolder(AppGridAdapter2 adapter) {
		this.adapter = adapter;
	}

}
