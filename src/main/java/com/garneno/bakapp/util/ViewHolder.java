/*
 * Holds the icon and title views of one SingleChoiceAdapter row.
 */
package com.garneno.bakapp.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	private SingleChoiceAdapter owner;
	
	/** 显示图标的 ImageView. */
	ImageView iconView;
	/** 显示标题的 TextView. */
	TextView titleView;

	ViewHolder(SingleChoiceAdapter owner) {
		this.owner = owner;
	}
}
