/*
 * Processes the login screen's replies on the handler's thread, using app.loadingDialog as its one
 * dialog slot. Every case first dismisses that slot, catching a BadTokenException. A 4160 reply
 * completes or rejects the login, and 4512 and 4528 replies show password-recovery messages. The
 * codes 101 and 102 are passed to DialogUtil with app.handler; here 101 sends a 4528 ActionRequest
 * and 102 just closes the dialog. Code 110 opens the system wireless settings.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import com.garneno.bakapp.tools.FirstImageManager;
import com.garneno.bakapp.tools.NoticeSender;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.request.ActionRequest;
import jzt.max.request.AppConfigRequest;

final class UserLoginHandler extends Handler {

	private UserLoginApp app;

	UserLoginHandler(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		/** 登陆返回 */
		case 4160:
			if (app.loadingDialog != null && app.loadingDialog.isShowing()) {
				try {
					app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			AppConfigRequest accountResponse = (AppConfigRequest) msg.obj;
			// errorCode 0 means success. The handler then starts cache clearing on a background
			// thread, stores pendingPassword as the session key, saves the user info, and hands
			// the plugins and splash images to the notice and image helpers.
			boolean ret = (accountResponse.errorCode == 0);
			if (ret && accountResponse != null) {
				// 开启线程清除缓存
				UserLoginThread userLoginThread = new UserLoginThread(app);
				new Thread(userLoginThread).start();

				AppConfig.setSessionKey(app.pendingPassword);
				new ToastHelper(UserLoginApp.appContext, "登录成功");
				UserLoginApp.saveUserInfo(accountResponse);
				new NoticeSender(UserLoginApp.appContext).sendAdNotice(accountResponse
						.getPlugins());
				FirstImageManager.getInstance(app.getApplicationContext())
						.downloadFirstImages(accountResponse.getSplashImages());

				// sendDeviceInfo is given a new Handler created on this thread, not this handler,
				// so its replies are not handled by the cases here.
				MaxApplication.getInstance().sendDeviceInfo(
						new Handler(),
						AppConfig.getDeviceId());

				Intent updateBalance = new Intent(
						"login_success_action");
				app.sendBroadcast(updateBalance);
				// RESULT_OK is always set, but the activity finishes only when the account id
				// differs from the phone number; when they are equal the login screen stays open.
				app.setResult(Activity.RESULT_OK, null);
				if (!accountResponse.getAccountId().equals(
						accountResponse.getPhone())) {
					app.setResult(Activity.RESULT_OK);
					app.finish();
				}

			} else {
				// The failure text comes from the response's getErrorMessage for the error code,
				// not from its errorMessage field.
				String error_txt = accountResponse
						.getErrorMessage(accountResponse.errorCode);
				new ToastHelper(UserLoginApp.appContext, error_txt);
			}
			break;
		/** 找回密码 */
		case 4512:
			if (app.loadingDialog != null && app.loadingDialog.isShowing()) {
				try {
					app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			ActionRequest actionRequest = (ActionRequest) msg.obj;
			// With arg1 0 the two-choice dialog is kept in loadingDialog, with 101 and 102 as its
			// codes; any other arg1 shows a message that is not tracked.
			if (msg.arg1 == 0) {
				app.loadingDialog = DialogUtil.showMessageDialog(
						UserLoginApp.appContext, app.handler, "找回密码",
						actionRequest.errorMessage, null, null, 101,
						102);

			} else {
				DialogUtil.showMessageDialog(UserLoginApp.appContext,
						null, "找回密码", actionRequest.errorMessage,
						null, null, 0, -1);
			}

			break;

		case 4528:
			if (app.loadingDialog != null && app.loadingDialog.isShowing()) {
				try {
					app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			DialogUtil.showMessageDialog(UserLoginApp.appContext, null,
					"找回密码", ((ActionRequest) msg.obj).errorMessage, null,
					null, 0, -1);
			break;

		case 101:
			if (app.loadingDialog != null && app.loadingDialog.isShowing()) {
				try {
					app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// A new ActionRequest built with app.handler and 4528 runs on its own thread, and the
			// loading dialog is kept in loadingDialog so that case 4528 can dismiss it.
			ActionRequest ar = new ActionRequest(app.handler, 4528);
			new Thread(ar).start();
			app.loadingDialog = DialogUtil.showLoadingDialog(
					UserLoginApp.appContext, false,
					"正在处理,请稍候...", true,
					true);
			break;
		case 102:
			if (app.loadingDialog != null && app.loadingDialog.isShowing()) {
				try {
					app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			break;

		case 110:
			if (app.loadingDialog != null && app.loadingDialog.isShowing()) {
				try {
					app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// appContext is cast to Activity here, so this case needs it to hold an Activity; any
			// other Context type throws ClassCastException.
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			((Activity) UserLoginApp.appContext).startActivityForResult(intent,
					0);
			break;
		}
		super.handleMessage(msg);
	}

}
