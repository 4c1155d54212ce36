/*
 * On click, returns result code 11 with the activity's own launching intent, but only when
 * isChanged() is true. Either way the activity then finishes.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class FindTreasureConfirmListener implements View.OnClickListener {
	private FindTreasureSettingActivity activity;

	FindTreasureConfirmListener(FindTreasureSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.isChanged())
			activity.setResult(11, activity.getIntent());
		activity.finish();
	}

}
