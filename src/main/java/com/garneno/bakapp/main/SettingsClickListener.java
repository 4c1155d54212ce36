/*
 * Routes taps on the settings screen by each view's tag text to balance query, password retrieval,
 * password change or account switch. Password retrieval starts an ActionRequest with code 4512
 * that replies to settings.updateHandler and shows a loading dialog, which SettingsHandler
 * dismisses when the reply arrives.
 */
package com.garneno.bakapp.main;

import android.view.View;

import com.garneno.bakapp.account.HBAccUpdatePwdApp;
import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.account.UserLoginApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.NetworkCheckHelper;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.MaxApplication;
import jzt.max.request.ActionRequest;

final class SettingsClickListener implements View.OnClickListener{
	private JZTSettings settings;
	
	SettingsClickListener(JZTSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View view) {
		// The tag must be non-null; it is compared with fixed label strings, and an unmatched tag
		// does nothing.
		String viewTag = view.getTag().toString();
		if (viewTag.equals("查询余额")) {
			if (MaxApplication.getInstance().checkLogin(settings) ) {
				// The balance screen opens only when login succeeds and checkNetwork returns
				// false.
				if (!NetworkCheckHelper.getInstance(settings).checkNetwork()) {				
					ActivityLauncher.launch(settings, HBQueryBalance.class ,null);
				}
			}
		} 
		else if (viewTag.equals("找回密码")) {
			ActionRequest action = new ActionRequest(settings.updateHandler, 
					4512);
			new Thread(action).start();
			
			settings.loadingDialog = DialogUtil.showLoadingDialog(settings, false,
					"正在处理,请稍候...", true, true);
			
		} 
		else if (viewTag.equals("修改密码")) {
			ActivityLauncher.launch(settings, HBAccUpdatePwdApp.class ,null);
		}
		else if (viewTag.equals("切换账号")) {
			// The flag is set before the login screen opens so that screen can see settings were
			// opened first.
			JZTSettings.hasOpenedSettings = true;
			ActivityLauncher.launch(settings, UserLoginApp.class, null);
		}
	}
}
