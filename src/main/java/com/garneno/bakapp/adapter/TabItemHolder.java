/*
 * Keeps the icon, title and check views of one tab row so TabListAdapter can reuse them on
 * recycled rows.
 */
package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TabItemHolder {

	/** Item icon */
	ImageView iconView;

	/** Item title */
	TextView titleView;

	/** Selection view */
	ImageView checkView;

	/**TabListAdapter*/
	@SuppressWarnings("unused")
	private TabListAdapter tabAdapter;

	TabItemHolder(TabListAdapter adapter) {
		this.tabAdapter = adapter;
	}
}
