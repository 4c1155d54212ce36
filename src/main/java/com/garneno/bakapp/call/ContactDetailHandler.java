package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.FormRequest;

/**
 * 52 redraws the re-read contact; 4640 is the pre-call form reply, after which the number is
 * called.
 */
final class ContactDetailHandler extends Handler {
	private MaxContactDetail detail;

	ContactDetailHandler(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 52:
			detail.phoneListLayout.removeAllViews();
			detail.recordLayout.removeAllViews();
			detail.addPhoneViews();
			detail.refreshRecords();
			MaxContactDetail.refreshContactView(detail, detail.contact);
			break;
		case 4640:
			if (detail.progressDialog != null && detail.progressDialog.isShowing())
				detail.progressDialog.dismiss();
			FormRequest request = (FormRequest) msg.obj;
			if (request.errorCode == 0)
				CallDialer.dial(detail.context, request.getNumber());
			else
				new ToastHelper(detail.context, request.errorMessage);
			break;
		}
	}
}
