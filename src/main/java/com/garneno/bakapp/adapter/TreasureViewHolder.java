/*
 * Caches the icon, name and progress views of one TreasureAdapter row; getView stores it as the
 * view tag and reuses it for recycled rows.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class TreasureViewHolder {
	public ProgressBar progress;
	public ImageView appImage;
	public TextView	  appName;

 private TreasureAdapter adapter;

    TreasureViewHolder(TreasureAdapter adapter) {
	this.adapter = adapter;
    }
}
