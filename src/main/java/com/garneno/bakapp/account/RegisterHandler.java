/*
 * Runs on the UI thread and reacts to messages for the registration screen. Codes 32 and 33 come
 * from dialog buttons, 36 and 35 finish the screen or re-prompt for the phone, 4144 carries the
 * LoginRequest result and 4160 the AppConfigRequest result. A successful login saves the account
 * and session key, broadcasts login success, returns a result bundle and closes the activity. It
 * then queues a server-information query through TaskManager, whose reply comes back here as 4160.
 * Every branch works on fields of the UserRegisterApp passed to the constructor.
 */
package com.garneno.bakapp.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.bakapp.TaskManager;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.FirstImageManager;
import com.garneno.bakapp.tools.NoticeSender;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.request.AppConfigRequest;
import jzt.max.request.LoginRequest;

final class RegisterHandler extends Handler {

	private UserRegisterApp registerApp;
	
	RegisterHandler(UserRegisterApp app) {
		registerApp = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {

		case 32: {
			
			LoadingDialog loadingDialog0 = registerApp.loadingDialog;
			// The dismissal is guarded and BadTokenException is caught, because the dialog's
			// window token may no longer be valid when the message arrives.
			if (loadingDialog0 != null && loadingDialog0.isShowing()) {
				try {
					loadingDialog0.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			// This action string opens the system wireless settings screen.
			Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
            registerApp.startActivity(wifiSettingsIntent);
			
			break;
		}
		
		case 33: {
			
			LoadingDialog loadingDialog0 = registerApp.loadingDialog;
			if (loadingDialog0 != null && loadingDialog0.isShowing()) {
				try {
					loadingDialog0.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			break;
		}
		case 36:
			try{

				registerApp.setResult(android.app.Activity.RESULT_OK);
				registerApp.finish();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 35:
			String message=msg.obj.toString();
			// An empty message skips the toast but still reveals and focuses the phone field.
			if(null!=message && !"".equals(message)){
				new ToastHelper(registerApp.context, message);
			}
			
			registerApp.phoneEdit.setVisibility(View.VISIBLE);
			registerApp.phoneEdit.requestFocus();
			
			break;
		case 4144:
			
			LoadingDialog loadingDialog0 = registerApp.loadingDialog;
			if (loadingDialog0 != null && loadingDialog0.isShowing()) {
				try {
					loadingDialog0.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			// errorCode 0 means success; msg.obj is cast to LoginRequest each time it is read.
			boolean isOkay = ((LoginRequest) msg.obj).errorCode == 0;
			
			if (isOkay) {
				
				// 保存账号和密码
				AppConfig.setAccountName(((LoginRequest) msg.obj).getAccount());
				AppConfig.setSessionKey(((LoginRequest) msg.obj).getPassword());
				// 提示内容中的*号替换为换行
				String description = ((LoginRequest) msg.obj).getMessage();
				// Each asterisk becomes two newlines; for example "A*B" becomes A, a blank line,
				// then B.
				description = description.replace("*", "\n\n");
				Bundle bundle = new Bundle();
				// The receiving activity must read the keys "isfresh" and "desption" exactly as
				// spelled here.
				bundle.putBoolean("isfresh", ((LoginRequest) msg.obj).isFresh());
				bundle.putString("desption", description);
				
				// 发送登陆成功消息
				Intent intent = new Intent("login_success_action");
				registerApp.sendBroadcast(intent);
				Intent result = new Intent();
				result.putExtras(bundle);
				registerApp.setResult(android.app.Activity.RESULT_OK, result);
				// finish only schedules teardown, so the TaskManager query below still runs, and
				// its reply with code 4160 is routed to this same handler.
				registerApp.finish();
				
				// 发送查询服务器信息请求
				TaskManager taskManager = TaskManager.getInstance();
				taskManager.execute("query_server_information",
						new AppConfigRequest(taskManager.getHandler(),
								AppConfig.getAccountName()), registerApp.handler, 4160);
				
			} else {
				Toast.makeText(registerApp.context, ((LoginRequest) msg.obj).getErrorMessage(((LoginRequest) msg.obj).errorCode), Toast.LENGTH_LONG).show();
				// For errorCode -2 this screen closes and the login screen opens. The typed phone
				// is stored as the device id, which UserLoginApp uses to prefill its account
				// field.
				if(((LoginRequest) msg.obj).errorCode == -2){
					registerApp.finish();
					AppConfig.setDeviceId(registerApp.phoneEdit.getText().toString());
					Intent intent = new Intent(registerApp,UserLoginApp.class);
					registerApp.startActivity(intent);
				}
			}
			break;
		case 4160:
			
			AppConfigRequest appConfigRequest = (AppConfigRequest) msg.obj;
			// Server settings, plugin notices, splash images and device info are handled only on
			// errorCode 0, but the activity finishes either way.
			boolean flag = appConfigRequest.errorCode == 0;
			
			if (flag) {
				// 保存配置信息
				UserLoginApp.saveUserInfo(appConfigRequest);
				// 插件通知
				new NoticeSender(registerApp.context).sendAdNotice(appConfigRequest.getPlugins());
				// 下载启动图片
				FirstImageManager.getInstance(registerApp.getApplicationContext())
						.downloadFirstImages(appConfigRequest.getSplashImages());
				MaxApplication.getInstance().sendDeviceInfo(new Handler(), AppConfig.getDeviceId());
			}
			
			registerApp.finish();
			
			break;
		}
		// Reached after every case, including unknown codes, so the base Handler sees each
		// message.
		super.handleMessage(msg);
	}
}
