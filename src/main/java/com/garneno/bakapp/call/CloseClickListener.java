/*
 * Click listener that finishes the given DirectDialingContactActivity on any click, closing that
 * screen.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	
	CloseClickListener(DirectDialingContactActivity activity){
		this.activity = activity;
	}

	private DirectDialingContactActivity activity;
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
