package com.garneno.bakapp.view;

import android.view.View;

/**
 * Attached to each item row in PopupView. Its onClick performs no action.
 */
final class ItemClickListener implements View.OnClickListener {

	private PopupView view;
	ItemClickListener(PopupView view)
	{
		this.view = view;
	}
	public final void onClick(View view) {
	}

}
