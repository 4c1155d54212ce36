/*
 * Routes clicks from the registration screen to actions on the UserRegisterApp it was built with,
 * reading and writing that activity's fields directly. The register button checks the network,
 * then agreement to the terms, then the phone number. Only when all three pass does it store the
 * phone, show a progress dialog and start a LoginRequest on a new thread, whose result comes back
 * to the activity's handler.
 */
package com.garneno.bakapp.account;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.sys.HBInnerWebView;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.NetworkUtils;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.PhoneUtils;

import jzt.max.config.AppConfig;
import jzt.max.request.LoginRequest;

final class RegisterClickListener implements View.OnClickListener {
	
	private UserRegisterApp registerApp;
	
	RegisterClickListener(UserRegisterApp app) {
		registerApp = app;
	}

	@Override
	public final void onClick(View v) {

		switch(v.getId()) {
	
		case R.id.server_check_box:
			
			// Flips the shared flag that the register branch checks later; the icon mirrors the
			// new value.
			registerApp.serverChecked = !registerApp.serverChecked;
			((ImageView)v).setImageResource(registerApp.serverChecked ? R.drawable.r_serverselect_sel : R.drawable.r_serverselect); 
			
			break;
		case R.id.btn_hasacc:
			// Request code 0; UserRegisterApp.onActivityResult finishes the registration screen
			// when this login screen returns RESULT_OK.
			registerApp.startActivityForResult(new Intent(registerApp.context, UserLoginApp.class), 0);
			
			break;
		case R.id.services_link: {
			/** 服务条款入口 */
			Intent termsIntent = new Intent(registerApp.context, HBInnerWebView.class);
			termsIntent.putExtra("title", "服务条款");
			termsIntent.putExtra("url", "http://wap.service.example/xy.jsp");
			registerApp.startActivity(termsIntent);
			
			break;
		}
			
		case R.id.manually_register: {
			
			// 检查网络状态
			int networkType = NetworkUtils.getNetworkType(registerApp.context);
			// Network type 0 means no connection. The dialog posts 32 or 33 to the activity's
			// handler, which either opens the wireless settings or just dismisses the dialog.
			if(networkType == 0) {
				
				registerApp.loadingDialog = DialogUtil.showMessageDialog(registerApp.context, registerApp.handler, "温馨提示", "您的手机目前尚未连接网络,是否进行网络设置", null,
						null, 32, 33);
				
				break;
			}
			/** 检查同意服务条款 */
			if (!registerApp.serverChecked) {
				new ToastHelper(registerApp.context, "请阅读并同意服务条款，才能继续注册！");
				break;
			}
			
			// 检查手机号
			if(registerApp.phoneEdit.getVisibility() == View.VISIBLE) {
				
				String phone = registerApp.phoneEdit.getText().toString();
				if(phone.equals("")) {
					new ToastHelper(registerApp.context, "您输入的号码为空，请重新输入。");
								
				} else if (!PhoneUtils.isMobileNumber(phone)) {
					new ToastHelper(registerApp.context, "您输入的号码不规范，请重新输入。");
								
				} else {
					
					// Saved as the device id before the request, and UserLoginApp reads the device
					// id to prefill its account field.
					AppConfig.setDeviceId(phone);
					
					/** 提交注册请求 */
					registerApp.loadingDialog = DialogUtil.showProgressDialog(registerApp,false,registerApp.getResources().getString(R.string.progress_dialog_message),true,true);
					LoginRequest loginRequest = new LoginRequest(registerApp.handler, phone);
					// The request runs off the UI thread; RegisterHandler reads a LoginRequest
					// result in its 4144 case.
					new Thread(loginRequest).start();
				}
			}
			
			break;
		}
		
		}
	}
}
