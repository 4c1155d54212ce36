/*
 * Screen of VIP service entries: family, number update, show-number, number switch, international
 * calls, payment and VIP, each row going to one VIPServicesClickListener. onCreate shows a
 * progress dialog. Each onResume starts a RelationStatusRequest thread with the stored account and
 * session key, and its reply goes to VIPServicesHandler. Package-level fields hold status values
 * and views so the listener and handler can read and update them.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.config.AppConfig;
import jzt.max.request.RelationStatusRequest;

public class VIPServices extends Activity{

	String mainPhone;
	String secondPhone;
	String thirdPhone;
	String fourthPhone;
	String fifthPhone;

	/**
	 * Flags and counts start off or zero until a status reply fills them in.
	 */
	boolean familyOpen=false;
	int familyCount=0;
	boolean numberSwitchOn=false;
	int numberSwitchCount=0;
	boolean internationalOn=false;
	int numberSwitchState, internationalState;
	boolean requesting;
	String showNumOpen, showNumEndTime, foreignOpen, relationMinutes, relationEndTime;

	LoadingDialog loadingDialog=null;
	/**
	 * Text for services that are not open, kept in a field the rest of the package can read.
	 */
	String notOpenText = "未开通";

	private RelativeLayout familyLayout,updatePnLayout,showNumberLayout,numberSwitchLayout,internationalCallLayout,
			paymentLayout,vipLayout;

	ImageView showNoSwitchImage;
	ImageView internationalSwitchImage;
	TextView familyMealText;
	private TextView saveMoneyMealText;
	TextView showNumMealText;
	/**
	 * Created as a field initializer, before onCreate, so it exists before any request is started.
	 */
	Handler handler = new VIPServicesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_use);
		((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.s_text_vipfreedom));
		// The back area gets its own listener, separate from the one shared by the service rows.
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new VIPServicesBackListener(this));

		familyLayout = (RelativeLayout)findViewById(R.id.family_layout);
		updatePnLayout = (RelativeLayout)findViewById(R.id.updatepn_layout);
		showNumberLayout = (RelativeLayout)findViewById(R.id.shownumber_layout);
		numberSwitchLayout = (RelativeLayout)findViewById(R.id.numberswitch_layout);
		internationalCallLayout = (RelativeLayout)findViewById(R.id.internationalcall_layout);
		paymentLayout = (RelativeLayout)findViewById(R.id.i_payment_layout);
		vipLayout = (RelativeLayout)findViewById(R.id.vip_layout);

		// clickListener is declared at the end of the class, but as a field initializer it is
		// already set when onCreate runs.
		familyLayout.setOnClickListener(clickListener);
		updatePnLayout.setOnClickListener(clickListener);
		showNumberLayout.setOnClickListener(clickListener);
		numberSwitchLayout.setOnClickListener(clickListener);
		internationalCallLayout.setOnClickListener(clickListener);
		paymentLayout.setOnClickListener(clickListener);
		vipLayout.setOnClickListener(clickListener);

		showNoSwitchImage = (ImageView)findViewById(R.id.showno_switch);
		internationalSwitchImage = (ImageView)findViewById(R.id.international_switch);

		familyMealText = (TextView)findViewById(R.id.family_meal);
		saveMoneyMealText=(TextView)findViewById(R.id.savemoney_meal);
		showNumMealText=(TextView)findViewById(R.id.shownum_meal);
		familyMealText.setOnClickListener(clickListener);
		saveMoneyMealText.setOnClickListener(clickListener);

		// The dialog is kept in the package-visible loadingDialog field rather than a local.
		loadingDialog = DialogUtil.showProgressDialog(this, false, "正在获取账号状态信息...", true, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so returning to the screen
		// refreshes the status.
		new Thread(new RelationStatusRequest(handler, AppConfig.getAccountName(), AppConfig.getSessionKey())).start();
	}

	private View.OnClickListener clickListener = new  VIPServicesClickListener(this);
}
