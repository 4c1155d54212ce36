/*
 * Closes the HBUseApp activity when the title bar's left area is clicked; clicks on any other view
 * do nothing.
 */
package com.garneno.bakapp.account;

import android.view.View;

import com.garneno.bakapp.R;

final class HBUseBackListener implements View.OnClickListener {

	private HBUseApp app;

	HBUseBackListener(HBUseApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		}
	}
}
