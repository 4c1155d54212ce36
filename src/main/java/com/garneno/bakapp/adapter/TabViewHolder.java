/*
 * Holds the title and check-mark views of one TabViewAdapter row, stored as the row's view tag for
 * reuse.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TabViewHolder {
	TextView	titleView;
	ImageView	checkView;
	private TabViewAdapter adapter;

	TabViewHolder(TabViewAdapter adapter) {
		this.adapter = adapter;
	}

}
