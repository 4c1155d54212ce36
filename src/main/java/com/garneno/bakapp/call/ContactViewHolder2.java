package com.garneno.bakapp.call;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder2{
	ContactViewHolder2(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView nameView;
	public TextView phoneView;
	public TextView timeView;
	public TextView areaView;
	private CallRecordAdapter adapter;
}
