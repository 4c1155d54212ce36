package com.garneno.bakapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain field holder. The private constructor means only this class can create one.
 */
final class ContactRowHolder {
	public LinearLayout	leftLayout;
	public LinearLayout	rightLayout;
	public TextView		nameView;
	public TextView		phoneView;
	public TextView		areaView;
	public ImageView	callIcon;

	private ContactRowHolder() {

	}
}
