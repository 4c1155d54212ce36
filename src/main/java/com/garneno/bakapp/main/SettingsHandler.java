/*
 * Drives the password retrieval flow on the UI thread. Reply 4512 shows a result dialog, and when
 * arg1 is 0 its buttons post 101 (confirm) or 102 (cancel) back here. Confirm starts a second
 * request, 4528, whose reply shows the final message. Each reply dismisses the loading dialog
 * shown when its request started, so loadingDialog must be set before the reply arrives.
 */
package com.garneno.bakapp.main;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.util.DialogUtil;

import jzt.max.request.ActionRequest;
import jzt.max.request.ApiRequest;

final class SettingsHandler extends Handler {
	private JZTSettings settings;
	
	SettingsHandler (JZTSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4512:
			ApiRequest request = (ActionRequest) msg.obj;
			if (msg.arg1 == 0) {
				settings.progressDialog = DialogUtil.showMessageDialog(settings, this, "找回密码", 
						request.message, null, null, 101, 102);
			}
			else {
				// A non-zero arg1 shows the message with no handler, so no follow-up step can
				// start.
				DialogUtil.showMessageDialog(settings, null, "找回密码", 
						request.message, null, null, 0, -1);
			}
			settings.loadingDialog.dismiss();
			break;
		
		// confirm button of the retrieve-password dialog
		case 101:
			settings.progressDialog.dismiss();
			ActionRequest updatePasswordAction = new ActionRequest(settings.updateHandler, 
					4528);
			new Thread(updatePasswordAction).start();
			
			settings.loadingDialog = DialogUtil.showLoadingDialog(settings, false,
					"正在处理,请稍候...", true, true);
			break;
			
		// cancel button of the retrieve-password dialog
		case 102:
			settings.progressDialog.dismiss();
			break;
		case 4528:
			request = (ActionRequest) msg.obj;
			// progressDialog was already dismissed in case 101 and is dismissed again before the
			// final message.
			settings.progressDialog.dismiss();
			settings.loadingDialog.dismiss();
			DialogUtil.showMessageDialog(settings, null, "找回密码", 
					request.message, null, null, 0, -1);
			break;
		default:
			break;
		}		
	}
}
