/*
 * Dismiss listener for JF2KinshipActivity that finishes the activity only while infoLoaded is
 * still false, so a screen that has loaded stays open after the dialog closes.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class KinshipActivityDismissListener implements DialogInterface.OnDismissListener {

	private JF2KinshipActivity activity;

	KinshipActivityDismissListener(JF2KinshipActivity jf2KinshipActivity) {
		this.activity = jf2KinshipActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// 首先判断是否加载过户数据，如果没有则直接销毁Activity
		if (!activity.infoLoaded) {
			activity.finish();
		}
	}
}
