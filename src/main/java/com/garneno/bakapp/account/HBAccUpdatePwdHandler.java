/*
 * Applies the password screen's replies on the handler's thread, using app.keyHelper as its one
 * dialog slot. Every case except 101 first dismisses whatever dialog that slot holds, catching a
 * BadTokenException, before it shows the next one. Request results arrive as 4688, 4512 and 4528
 * with the request object in msg.obj. The codes 101, 102 and 103 are passed to DialogUtil together
 * with a handler, and this handler answers them itself. A 4512 reply with arg1 0 opens a
 * two-choice dialog whose 102 code starts a 4528 request and whose 103 code just closes it.
 */
package com.garneno.bakapp.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.config.AppConfig;
import jzt.max.request.ActionRequest;
import jzt.max.request.StatusRequest;

final class HBAccUpdatePwdHandler extends Handler {

	private HBAccUpdatePwdApp app;

	HBAccUpdatePwdHandler(HBAccUpdatePwdApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		/** 修改密码 */
		case 4688:
			if (app.keyHelper != null && app.keyHelper.isShowing()) {
				try {
					app.keyHelper.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			StatusRequest statusRequest = (StatusRequest) msg.obj;
			// errorCode 0 counts as success: the new password text is stored with
			// AppConfig.setSessionKey, and the server's message is shown with app.handler and code
			// 101, which this handler answers by finishing the activity.
			boolean ret = (statusRequest.errorCode == 0);
			if (ret) {

				AppConfig.setSessionKey(app.newPwdEdit.getText().toString());
				DialogUtil.showMessageDialog(app.self, app.handler,
						app.getString(R.string.dialog_title),
						statusRequest.errorMessage,
						app.getString(R.string.dialog_ok), null,
						101, -1);

			} else {
				// On failure the message dialog gets a null handler and code 0, and the activity
				// is not finished here.
				DialogUtil.showMessageDialog(app.self, null,
						app.getString(R.string.dialog_title),
						statusRequest.errorMessage, app.getString(R.string.dialog_ok), null, 0, -1);
			}
			break;

		/** 找回密码 */
		case 4512:
			if (app.keyHelper != null && app.keyHelper.isShowing()) {
				try {
					app.keyHelper.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			ActionRequest actionRequest = (ActionRequest) msg.obj;
			// With arg1 0 the new dialog is kept in keyHelper so that case 102 or 103 can dismiss
			// it later; any other arg1 shows a one-off message that is not tracked.
			if (msg.arg1 == 0) {
				app.keyHelper = DialogUtil.showMessageDialog(app.self, this,
						"找回密码", actionRequest.errorMessage, null, null, 102,
						103);

			} else {
				DialogUtil.showMessageDialog(app.self, null, "找回密码",
						actionRequest.errorMessage, null, null, 0, -1);
			}
			break;

		case 4528:
			if (app.keyHelper != null && app.keyHelper.isShowing()) {
				try {
					app.keyHelper.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			DialogUtil.showMessageDialog(app.self, null, "找回密码",
					((ActionRequest) msg.obj).errorMessage, null, null, 0, -1);
			break;

		/** 设置修改密码成功界面 */
		case 101:
			app.finish();
			break;

		/** 点击重新提交 *******/
		case 102:
			if (app.keyHelper != null && app.keyHelper.isShowing()) {
				try {
					app.keyHelper.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// The retry is an ActionRequest built with app.handler and 4528. Case 4528 above
			// dismisses keyHelper, which is why the loading dialog shown meanwhile is stored
			// there.
			ActionRequest ar = new ActionRequest(app.handler, 4528);
			new Thread(ar).start();
			app.keyHelper = DialogUtil.showLoadingDialog(app.self, false,
					"正在处理,请稍候...", true, true);
			break;

		case 103:
			if (app.keyHelper != null && app.keyHelper.isShowing()) {
				try {
					app.keyHelper.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// super.handleMessage runs after every case, including unknown what-codes.
		super.handleMessage(msg);
	}
}
