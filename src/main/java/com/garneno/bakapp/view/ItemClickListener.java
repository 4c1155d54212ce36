package com.garneno.bakapp.view;

import android.view.View;

/**
 * Attached to each item row in PopuView. Its onClick performs no action.
 */
final class ItemClickListener implements View.OnClickListener {

	private PopuView view;
	ItemClickListener(PopuView view)
	{
		this.view = view;
	}
	public final void onClick(View view) {
	}

}
