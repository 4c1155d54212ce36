/*
 * Dismiss listener for JF2CallActivity that finishes the activity only while infoLoaded is false,
 * so a screen that has loaded stays open.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class CallActivityDismissListener implements DialogInterface.OnDismissListener {
	private JF2CallActivity activity;
	CallActivityDismissListener(JF2CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// 首先判断是否加载过户数据，如果没有则直接销毁Activity
		if(!activity.infoLoaded){
			activity.finish();
		}
	}
}
