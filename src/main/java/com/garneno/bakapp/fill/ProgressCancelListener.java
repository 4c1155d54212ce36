package com.garneno.bakapp.fill;

import android.app.Activity;
import android.content.DialogInterface;

/** 取消支付进度框时关闭发起付款的界面 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private Activity activity;

	public ProgressCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
