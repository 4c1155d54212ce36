/*
 * Caches the views of one dialing row; DialingContactAdapter creates it and keeps it as the row's
 * tag so recycled rows skip the view lookups.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DialingHolder {			
	TextView nameView;
	TextView phoneView;
	TextView areaView;
	TextView numberView;
	ImageView callIconView;
	LinearLayout itemLeft;
	/**DialingContactAdapter*/
	@SuppressWarnings("unused")
	private DialingContactAdapter adapter;

	/**
	 * Holder for each contact row
	 * @param adapter
	 */
	DialingHolder(DialingContactAdapter adapter) {
		this.adapter = adapter;
	}
}
