/*
 * Applies the feedback result on the handler's thread: for what-code 5392 it casts msg.obj to the
 * FeedbackRequest, then either toasts success and closes the activity or toasts the request's
 * error message; other what-codes are ignored.
 */
package com.garneno.bakapp.account;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.FeedbackRequest;

final class FeedBackHandler extends Handler {

	private FeedBackApp app;

	FeedBackHandler(FeedBackApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 5392:
			FeedbackRequest feedbackRequest = (FeedbackRequest) msg.obj;
			if (feedbackRequest.isSuccess()) {
				new ToastHelper(app.activity, "提交成功");
				app.finish();
			} else {
				new ToastHelper(app.activity, feedbackRequest.errorMessage);
			}
			break;
		}

	}
}
