/*
 * Points-to-phone-credit exchange screen. Each onResume starts a ScoreRuleRequest whose reply goes
 * to a ChargeResultHandler. The title and description are package-visible fields, left for that
 * handler to change. The amount field has a focus listener, and the charge button goes to a
 * separate click listener.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.view.TextListView;
import jzt.max.request.ScoreRuleRequest;

public class JF2ChargeActivity extends Activity {

	/* 标题 */
	TextView titleText;// 标题，动态变化
	TextView descriptionText;// 描述，动态变化
	EditText chargeEdit;

	TextListView textList;// 文本列表

	/**
	 * Not set in this file, so it keeps Java's default of 0.
	 */
	int pageCount;
	/**
	 * Set to false in onCreate, and markInfoLoaded sets it to true. The helper always returns true
	 * so it can sit inside a condition.
	 */
	boolean infoLoaded;// 是否已经加载过了
	LoadingDialog loadingDialog;// 正在加载数据
	LoadingDialog secondDialog;

	Handler handler = new ChargeResultHandler(this);

	private Button chargeButton;// 立即充值按钮

	private View.OnClickListener clickListener = new ChargeExchangeClickListener(this);

	static boolean markInfoLoaded(JF2ChargeActivity activity) {
		activity.infoLoaded = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange2charge);

		infoLoaded = false;
		// Only created here, not shown, and its dismissal is handled by ChargeDismissListener.
		loadingDialog = DialogUtil.createLoadingDialog(this, false, "数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new ChargeDismissListener(this));

		((TextView) findViewById(R.id.tv_title)).setText("积分兑话费");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new ChargeCloseClickListener(this));

		titleText = (TextView) findViewById(R.id.exchange2charge_title);// 标题
		descriptionText = (TextView) findViewById(R.id.exchange2charge_text);// 描述

		chargeEdit = (EditText) findViewById(R.id.exchage2charge_edit);// 金额编辑框

		chargeEdit.setOnFocusChangeListener(new ChargeFocusChangeListener(this));

		chargeButton = (Button) findViewById(R.id.exchage2charge_btn);// 立即充值按钮
		chargeButton.setOnClickListener(this.clickListener);

		/* 文本项目 */
		textList = (TextListView) findViewById(R.id.exchage2charge_textlist);
	}

	@Override
	public void onResume() {
		/* 加载话费比例请求 */
		new Thread(new ScoreRuleRequest(handler)).start();

		// If the amount field had focus, clearing it fires its focus listener. Each resume
		// therefore starts with the field unfocused.
		chargeEdit.clearFocus();

		super.onResume();
	}
}
