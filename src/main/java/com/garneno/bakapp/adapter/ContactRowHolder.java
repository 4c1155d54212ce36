package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain field holder. Created by CallPanelAdapter for each new row.
 */
final class ContactRowHolder {
	public LinearLayout	leftLayout;
	public LinearLayout	rightLayout;
	public TextView		nameView;
	public TextView		phoneView;
	public TextView		areaView;
	public ImageView	callIcon;

	ContactRowHolder() {

	}
}
