package com.game.app.model;

import android.widget.ImageView;
import android.widget.TextView;

/** 标签页的视图 */
public class ItemViewHolder {
	public TextView titleView;
	public ImageView leftIcon;
	public ImageView rightIcon;
	public String label;
}
