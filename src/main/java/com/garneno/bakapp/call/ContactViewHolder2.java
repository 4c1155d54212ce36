/*
 * Holds the icon and text views of one CallRecordAdapter row so they can be reused across binds.
 * The adapter reference is stored but not read here.
 */
package com.garneno.bakapp.call;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder2{
	ContactViewHolder2(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView typeIcon;
	public TextView nicknameText;
	public TextView typeText;
	public TextView countText;
	public TextView areaText;
	private CallRecordAdapter adapter;
}
