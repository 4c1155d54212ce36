/*
 * Handles the discount page's BusinessCardRequest reply (5120): the loading dialog is dismissed
 * whatever the outcome, and on success the news image URLs and description are stored on the app
 * before showDiscountInfo displays them.
 */
package com.garneno.bakapp.main;

import android.os.Handler;
import android.os.Message;

import jzt.max.request.BusinessCardRequest;

final class NewestDiscountHandler extends Handler {

	private NewestDiscountApp app;

	NewestDiscountHandler(NewestDiscountApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5120: {
			app.loadingDialog.dismiss();
			BusinessCardRequest response = (BusinessCardRequest) msg.obj;
			boolean success = response.errorCode == 0;
			if (success) {
				app.imageUrls = response.getNewsPicUrls();
				app.description = response.description;
				NewestDiscountApp.showDiscountInfo(app);
			}
		}
		default:
			break;
		}
	}

}
