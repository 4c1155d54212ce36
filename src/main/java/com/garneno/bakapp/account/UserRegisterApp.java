/*
 * Registration activity whose package fields are shared with RegisterClickListener and
 * RegisterHandler, which do the actual work. onCreate sends clicks from the terms link, agreement
 * box, have-account button and register button to one listener. It prefills the phone from the
 * stored device id and queries the SIM type when a SIM is present. onActivityResult closes this
 * screen with RESULT_OK when the login screen it launched succeeds.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.NetworkUtils;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.config.AppConfig;

/**
 * 注册界面
 */
public class UserRegisterApp extends Activity {
	/** 输入的注册号码 */
	EditText phoneEdit;
	/** 服务条款 */
	private TextView servicesLink;
	/** 手动注册按钮 */
	private Button manualRegisterButton;
	/**已有账号按钮 */
	private Button hasAccountButton;
	/** 服务条款是否已经阅读标志 */
	boolean serverChecked = true;
	/**
	 * Set to this in onCreate; the listener and handler use it as their Context.
	 */
	Context context;
	
	/** 对话框 */
	LoadingDialog loadingDialog;
	
	private String savedPhone;

	/** 点击监听 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);

	/** 注册Handler */
	Handler handler = new RegisterHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Passing RESULT_OK on lets the caller of registration treat a login made from here as
        // success.
        if(resultCode == android.app.Activity.RESULT_OK){
        	this.setResult(android.app.Activity.RESULT_OK);
        	finish();
        }       
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_register);
		// With adjust-pan the window pans to keep the focused field visible instead of resizing
		// the layout.
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = this;
		
		servicesLink = (TextView)findViewById(R.id.services_link);
		servicesLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		servicesLink.setOnClickListener(clickListener);
		
		manualRegisterButton = (Button)findViewById(R.id.manually_register);
		
		phoneEdit = (EditText)findViewById(R.id.regedit_phone_edit);
		// Made visible at the start, because the register branch submits only while this field is
		// visible.
		phoneEdit.setVisibility(View.VISIBLE);

		((ImageView)findViewById(R.id.server_check_box)).setOnClickListener(clickListener);
		
		hasAccountButton = (Button)findViewById(R.id.btn_hasacc);
		hasAccountButton.setOnClickListener(clickListener);
		
		manualRegisterButton.setOnClickListener(clickListener);
		TelephonyManager telMan = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(telMan.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
			NetworkUtils.getSimType(context);
		}
		
		savedPhone = AppConfig.getDeviceId();
		// A blank or whitespace-only stored id is ignored; otherwise the untrimmed value is shown.
		if (savedPhone != null && !"".equals(savedPhone.trim())) {
			phoneEdit.setText(""+savedPhone);
		}
	}
}
