/*
 * Click handler that finishes the plugins activity it was given, on every tap.
 */
package com.raltarex;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {

	private PluginsBlankActivity activity = null;
	
	FinishClickListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
