package com.garneno.bakapp.fill;

import android.app.Activity;
import android.view.View;

/** 标题栏的返回: 关闭界面 */
final class FillBackListener implements View.OnClickListener {
	private Activity activity;

	FillBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
