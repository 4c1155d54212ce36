/*
 * Login screen that validates the account and password and starts requests on background threads.
 * UserLoginClickListener and UserLoginHandler share its package fields: the edits, loadingDialog,
 * pendingPassword and handler. onCreate adapts the screen to JZTSettings.hasOpenedSettings (login
 * mode or change-account mode) and prefills fields from AppConfig and intent extras. It then
 * clears the flag so the next launch defaults to login mode. saveUserInfo is static, so
 * RegisterHandler also uses it to store a successful AppConfigRequest.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.JZTSettings;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.KeyListenerHolder;
import com.garneno.bakapp.tools.NetworkUtils;
import com.garneno.bakapp.tools.PhoneUtils;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.request.AppConfigRequest;
import jzt.max.request.ActionRequest;

public class UserLoginApp extends Activity {
	EditText aliasEdit;
	EditText passwordEdit;
	private Button loginButton;
	private TextView forgotPwdLink;
	LoadingDialog loadingDialog;
	/**
	 * Holds the password text read at submit time while the login request runs.
	 */
	String pendingPassword;

	private View.OnClickListener clickListener = new UserLoginClickListener(this);

	/**
	 * Threads started by login and sendPasswordRequest post their results to this handler.
	 */
	Handler handler = new UserLoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		// appContext is static, so it always points at the most recently created instance.
		appContext = this;
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		
		loginButton = (Button)findViewById(R.id.btn_right_txt);
		loginButton.setVisibility(View.VISIBLE);
		forgotPwdLink = (TextView)findViewById(R.id.forgot_pwd_link);
		loginButton.setOnClickListener(clickListener);
		// Login mode wires up the forgot-password link; change-account mode relabels the button as
		// save and hides the link.
		if(!JZTSettings.hasOpenedSettings){
			((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.t_login));
			forgotPwdLink.setOnClickListener(clickListener);

		}else{
			((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.t_change_acc));
			loginButton.setText(getResources().getString(R.string.t_save));
			forgotPwdLink.setVisibility(View.GONE);
		}
		
		aliasEdit = (EditText)findViewById(R.id.user_alias_edit);
		
		passwordEdit = (EditText)findViewById(R.id.user_password_edit);
		// The prefill uses the device id first and falls back to the account name only in login
		// mode.
		String phoneNumber =AppConfig.getDeviceId();
		if(phoneNumber==null || "".equals(phoneNumber)){
			if(!JZTSettings.hasOpenedSettings){
				phoneNumber =  AppConfig.getAccountName();
			}
		}
		if (!"".equals(phoneNumber)&&!JZTSettings.hasOpenedSettings){
			aliasEdit.setText(PhoneUtils.stripCountryCode(phoneNumber));
			passwordEdit.requestFocus();
		}
		
		Intent intent=getIntent();
		if(null!=intent){
			String phone=intent.getStringExtra("PHONE");
			String hints=intent.getStringExtra("ERR_HINT");
			// A PHONE extra overrides the stored prefill, and ERR_HINT is shown in a dialog only
			// together with it.
			if(null!=phone&&!JZTSettings.hasOpenedSettings){
				aliasEdit.setText(phone);
				passwordEdit.requestFocus();
				if(null!=hints){
					DialogUtil.showMessageDialog(appContext, null, this.getString(R.string.dialog_title),
							hints, this.getString(R.string.dialog_ok), null, 0, 0);
				}
			}
			
		}
		if(!JZTSettings.hasOpenedSettings){
			passwordEdit.setText(AppConfig.getSessionKey());
		}
		KeyListenerHolder keyListenerHolder = new KeyListenerHolder(appContext);
		passwordEdit.setOnKeyListener(keyListenerHolder.keyListener);
		// Reset after use, so the flag affects only one opening of this screen.
		JZTSettings.hasOpenedSettings = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 校验输入并提交登录请求 */
	void login() {
		// Checked in order: non-empty account, account length 8 to 12, non-empty password,
		// password at most 30 characters. For example, an 11-character account with a password
		// logs in with type 1, and a 9-character account uses type 2.
		if("".equals(aliasEdit.getText().toString()) && "".equals(passwordEdit.getText().toString())){
			new ToastHelper(appContext, "账号或手机号为空，请重新输入");
		}else if("".equals(aliasEdit.getText().toString())){
			new ToastHelper(appContext, "账号或手机号为空，请重新输入");
		}else if(aliasEdit.getText().toString().length() >= 8 && aliasEdit.getText().toString().length() <= 12){
			if("".equals(passwordEdit.getText().toString())){
				new ToastHelper(appContext, "密码为空，请重新输入");
			}else if(passwordEdit.getText().toString().length() > 30){
				new ToastHelper(appContext, "密码不能超过30位");
			}else{
				String account = aliasEdit.getText().toString();
				// 11位以上按手机号登录，否则按账号登录
				int loginType = 2;
				if(account.length() >= 11){
					loginType = 1;
				}
				// The assignment also caches the network type in the static
				// NetworkUtils.networkType. 0 means no connection, and the dialog posts 110 or -2
				// to the handler.
				if((NetworkUtils.networkType = NetworkUtils.getNetworkType(appContext)) == 0){
					loadingDialog = DialogUtil.showMessageDialog(appContext, handler, getString(R.string.dialog_title),
							getResources().getString(R.string.net_is_null),
							getResources().getString(R.string.dialog_ok),
							getResources().getString(R.string.dialog_cancel), 110, -2);
				}else{
					pendingPassword = passwordEdit.getText().toString();
					loadingDialog = DialogUtil.showProgressDialog(appContext, false, "正在获取数据...", true, true);
					// Login goes through AppConfigRequest with the account, login type and
					// password, and replies arrive on the handler.
					AppConfigRequest loginRequest = new AppConfigRequest(handler, account, loginType, pendingPassword);
					new Thread(loginRequest).start();
				}
			}
		}else{
			new ToastHelper(appContext, "您输入的账号或手机号不正确，请重新输入");
		}
	}

	/**
	 * Stores the account id and phone only when they are non-empty. It always stores the user
	 * level through setMobile and the primary server's host and port, then marks the application
	 * as logged in.
	 */
	public static void saveUserInfo(AppConfigRequest result) {
		String accountId = result.getAccountId();
		if(!"".equals(accountId) && accountId != null)
			AppConfig.setAccountName(accountId);
		
		String phone = result.getPhone();
		if(!"".equals(phone) && phone != null)
			AppConfig.setDeviceId(phone);
		AppConfig.setMobile(String.valueOf(result.getUserLevel()));

		AppConfig.setServerHost(result.getPrimaryServer().host);
		AppConfig.setServerPort(result.getPrimaryServer().port);
		
		MaxApplication.getInstance().setLoggedIn();
	}

	/** 校验手机号并提交找回密码请求 */
	void sendPasswordRequest() {
		String phone = aliasEdit.getText().toString();
		// Only exactly 11 characters are accepted. The phone is saved as the device id, then
		// ActionRequest with code 4512 starts on its own thread.
		if(phone != null && !"".equals(phone) && phone.length() == 11){
			AppConfig.setDeviceId(phone);
			ActionRequest passwordRequest = new ActionRequest(handler, 4512);
			new Thread(passwordRequest).start();
			loadingDialog = DialogUtil.showProgressDialog(appContext, false, "正在处理,请稍候...", true, true);
		}else{
			new ToastHelper(appContext, "手机号码格式不正确,请输入您的手机号码");
		}
	}
	
	/**
	 * Static, set in onCreate; the validation toasts, dialogs and KeyListenerHolder use it as
	 * their Context.
	 */
	static Context appContext;
}
