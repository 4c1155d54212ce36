/*
 * Fragment for the "more" screen. onCreateView binds the account, balance, points and VIP views
 * and wires the rows to MoreClickListener or AboutClickListener. Each onResume fills the account
 * labels from AppConfig, shows a loading text in the money fields and starts a MoneyInfoRequest on
 * a new thread. MoreMessageHandler then writes the results into the package-visible views and may
 * show the update-password dialog built here. The dialog and its two buttons are kept in fields so
 * the dialog listeners can dismiss it, and two static helpers store and read typed values in a
 * private preferences file.
 */
package com.garneno.bakapp.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;

import jzt.max.config.AppConfig;
import jzt.max.request.MoneyInfoRequest;

/**
 * Description:基本设置
 */
public final class MoreFragment extends Fragment {
	/**
	 * Display names indexed by VIP level 0 to 6; MoreMessageHandler indexes it only with the
	 * result of showVipIcon, which always lies in that range.
	 */
	final static String[] VIP_LEVEL_NAMES = new String[] {
			"体验嘉宾", // 0
			"普通VIP", // 1
			"黄金VIP", // 2
			"白金VIP", // 3
			"钻石VIP", // 4
			"皇冠VIP", // 5
			"至尊VIP" // 6
	};

	/**
	 * Set in onCreate and used by the listeners to launch screens and to build the dialog.
	 */
	Activity activity;
	/**
	 * Created with the fragment, so it is bound to the looper of the constructing thread; the
	 * requests are handed this handler, and MoreMessageHandler reads their objects back from its
	 * messages.
	 */
	Handler handler = new MoreMessageHandler(this);

	ImageView vipIcon;

	private TextView accountPhoneView, accountNameView;

	TextView balanceView, integrationView, presentMoneyView, levelView;
	private LinearLayout vipLayout, accountLayout, settingsLayout, aboutLayout,vipGradeLayout;

	private Button chargeButton;

	private View.OnClickListener clickListener = new MoreClickListener(this);

	/**
	 * Placeholder shown in the three money fields from onResume until a reply arrives.
	 */
	private String loadingText = "获取中";

	/**
	 * 根据用户等级设置VIP图标，返回修正到有效范围内的等级
	 */
	static int showVipIcon(MoreFragment fragment, int level) {
		// Clamps the level: -1 and any value below 1 become 0, values above 6 become 6, and 1 to 6
		// stay. For example, 9 gives 6 and the v6 icon, while -3 gives 0 and the ty icon. vipIcon
		// must already be bound.
		if(level == -1){
			level = 0;
		}else if(level>0 && level<=6){
			// 等级在有效范围内
		}else if(level>6){
			level = 6;
		}else{
			level = 0;
		}
		switch (level) {
		case 0:
			fragment.vipIcon.setBackgroundResource(R.drawable.ty);
			break;
		case 1:
			fragment.vipIcon.setBackgroundResource(R.drawable.v1);
			break;
		case 2:
			fragment.vipIcon.setBackgroundResource(R.drawable.v2);
			break;
		case 3:
			fragment.vipIcon.setBackgroundResource(R.drawable.v3);
			break;
		case 4:
			fragment.vipIcon.setBackgroundResource(R.drawable.v4);
			break;
		case 5:
			fragment.vipIcon.setBackgroundResource(R.drawable.v5);
			break;
		case 6:
			fragment.vipIcon.setBackgroundResource(R.drawable.v6);
			break;

		default:
			break;
		}
		return level;
	}

	/**
	 * 创建提示修改密码的对话框
	 */
	static Dialog createUpdatePwdDialog(MoreFragment fragment) {
		// The caller must store the returned dialog in updatePwdDialog, because both button
		// listeners dismiss it through that field.
		Dialog nDialog = new Dialog(fragment.activity,
				R.style.CustomDialogStyle);
		nDialog.setContentView(R.layout.updatepwd_dialog_layout);
		nDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// 设置对话框中的内容
		TextView dialogContentView1 = (TextView) nDialog
				.findViewById(R.id.content1);
		// With a known account name, the message joins two string resources with AppConfig values;
		// otherwise a fixed text is shown.
		if (AppConfig.getAccountName() != null) {
			dialogContentView1.setText((fragment.getResources()
					.getString(R.string.dlg_updatepwd_info))
					+ AppConfig.getAccountName()
					+ (fragment.getResources()
							.getString(R.string.dlg_updatepwd))
					+ AppConfig.getSessionKey());
		} else {
			dialogContentView1.setText("您的密码为系统默认的简单密码，请及时修改方便使用。");
		}
		TextView dialogTitleView1 = (TextView) nDialog
				.findViewById(R.id.title1);
		dialogTitleView1.setText("修改密码");

		// The buttons are stored on the fragment as well as wired here.
		fragment.leftButton = (Button) nDialog
				.findViewById(R.id.leftButton1);
		fragment.rightButton = (Button) nDialog
				.findViewById(R.id.rightButton1);

		fragment.leftButton.setText("修改密码");

		fragment.leftButton.setOnClickListener(new UpdatePwdChangeListener(fragment));

		fragment.rightButton.setOnClickListener(new UpdatePwdLaterListener(fragment));

		return nDialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached so the listeners and the dialog can use it; it is null before this runs.
		this.activity = this.getActivity();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hbsettings_layout, container,
				false);

		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		titleView.setText(this.getResources().getString(
				R.string.main_bottom_more));

		// 返回按钮
		view.findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);

		// VIP图标
		vipIcon = (ImageView) view.findViewById(R.id.vip_icon);

		// 用户的电话
		accountPhoneView = (TextView) view.findViewById(R.id.acc_phone);

		// 用户的名字
		accountNameView = (TextView) view.findViewById(R.id.account);

		// 话费金额
		balanceView = (TextView) view.findViewById(R.id.tv_banlance);

		// 赠送金额
		presentMoneyView = (TextView) view.findViewById(R.id.presentmoneyTxt);
		
		// 积分
		integrationView = (TextView) view.findViewById(R.id.integrationTxt);
		
		// 充值按钮
		chargeButton = (Button) view.findViewById(R.id.btn_right_txt);
		chargeButton.setText("充值");
		chargeButton.setVisibility(View.VISIBLE);
		// The charge button and the vip grade, account, settings and vip rows all share one
		// MoreClickListener, which switches on the view id.
		chargeButton.setOnClickListener(this.clickListener);

		// 开通VIP
		vipLayout = (LinearLayout) view.findViewById(R.id.ly_vip);

		// 账户信息
		accountLayout = (LinearLayout) view.findViewById(R.id.ly_account);

		// 设置
		settingsLayout = (LinearLayout) view.findViewById(R.id.ly_settings);

		// 关于我们
		aboutLayout = (LinearLayout) view.findViewById(R.id.ly_about);
		
		vipGradeLayout = (LinearLayout) view.findViewById(R.id.vip_grade);
		levelView = (TextView) view.findViewById(R.id.level_text);
		vipGradeLayout.setOnClickListener(clickListener);
		accountLayout.setOnClickListener(this.clickListener);

		settingsLayout.setOnClickListener(this.clickListener);

		vipLayout.setOnClickListener(this.clickListener);

		// The about row has its own listener, so opening it skips the login and network checks.
		aboutLayout.setOnClickListener(new AboutClickListener(this));

		return view;
	}

	/**
	 * Writes one value to the private more_settings_shared preferences. A null or empty key or
	 * value returns false and writes nothing. Keys ending in "switch" store a boolean parsed from
	 * the value's text, so "true" in any letter case gives true and anything else gives false. All
	 * other keys, including those ending in "text", store the value's string form. Returns false
	 * if the write throws.
	 */
	public final static boolean saveSetting(Context context, String key,
			Object value) {
		boolean result = true;
		if (key == null || "".equals(key) || value == null || "".equals(value))
			return false;
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"more_settings_shared", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (key.endsWith("text"))
				editor.putString(key, String.valueOf(value));
			else if (key.endsWith("switch"))
				editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
			else
				editor.putString(key, String.valueOf(value));
			// commit writes before it returns.
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return result;
	}

	/**
	 * Reads a value with the same key rules as saveSetting. A "switch" key returns a Boolean, and
	 * when it is missing the default's text is parsed as a boolean. Other keys return a String,
	 * and when missing the default's string form is used, so a null default comes back as the text
	 * "null". Any exception, such as one from a null key, is printed and defaultValue itself is
	 * returned.
	 */
	public final static Object loadSetting(Context context, String key,
			Object defaultValue) {
		Object result = defaultValue;
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"more_settings_shared", Context.MODE_PRIVATE);
			if (key.endsWith("text")) {
				result = prefs.getString(key, String.valueOf(defaultValue));
			} else if (key.endsWith("switch")) {
				result = Boolean.valueOf(prefs.getBoolean(
						key,
						Boolean.valueOf(String.valueOf(defaultValue))
								.booleanValue()));
			} else {
				result = prefs.getString(key, String.valueOf(defaultValue));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// 添加"账户信息"的数据
		String accName = AppConfig.getAccountName();
		String image = AppConfig.getDeviceId();
		accountPhoneView.setText("电话: " + image);
		accountNameView.setText("账号: " + accName);
		// Reset on every resume so old figures are not shown while the request runs.
		balanceView.setText(this.loadingText);
		presentMoneyView.setText(this.loadingText);
		integrationView.setText(this.loadingText);

		// A new request thread starts on each resume; MoreMessageHandler fills the fields when it
		// gets a MoneyInfoRequest message.
		Thread moneyInfoRequest = new Thread(
				new MoneyInfoRequest(this.handler));
		moneyInfoRequest.start();

	}

	/**
	 * Set by MoreMessageHandler from createUpdatePwdDialog and dismissed by the dialog listeners.
	 */
	Dialog updatePwdDialog;

	/**
	 * Dialog buttons, assigned in createUpdatePwdDialog.
	 */
	Button leftButton;

	Button rightButton;

}
