/*
 * Handles the feedback screen's title-bar back area, which closes the activity, and its right
 * button, which sends the typed text as a FeedbackRequest on a background thread built with
 * app.handler.
 */
package com.garneno.bakapp.account;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.FeedbackRequest;

final class FeedBackClickListener implements View.OnClickListener {

	private FeedBackApp app;

	FeedBackClickListener(FeedBackApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_right_txt:
			// 发起意见反馈请求
			String contentContent = app.contentEdit.getText().toString();
			// Empty text only shows a toast and sends nothing; text made only of spaces is not
			// treated as empty and is sent.
			if (null == contentContent || "".equals(contentContent)) {
				new ToastHelper(app.activity, "请输入内容");
			} else {
				FeedbackRequest request = new FeedbackRequest(app.handler,
						contentContent);
				Thread thread = new Thread(request);
				thread.start();
			}
			break;
		}
	}
}
