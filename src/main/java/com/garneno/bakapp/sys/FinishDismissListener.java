/*
 * Closes the activity held by the owning SmsResultHandler once a dialog this listener is attached
 * to goes away.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

// 对话框消失的监听类
final class FinishDismissListener implements DialogInterface.OnDismissListener {
	FinishDismissListener(SmsResultHandler owner) {
		super();
		this.owner = owner;
	}

	public final void onDismiss(DialogInterface dialog) {
		owner.activity.finish();
	}

	// 该处理类的父结点
	private SmsResultHandler owner;
}
