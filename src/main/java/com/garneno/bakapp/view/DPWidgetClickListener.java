/*
 * Click listener attached to each DPWidget tab; its onClick takes no action.
 */
package com.garneno.bakapp.view;

import android.view.View;

final class DPWidgetClickListener implements View.OnClickListener {

	private DPWidget tabs;
	
	DPWidgetClickListener(DPWidget dpw) {
		this.tabs = dpw;
	}

	public final void onClick(View view) {
	}

}
