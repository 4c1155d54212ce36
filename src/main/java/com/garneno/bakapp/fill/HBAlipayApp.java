package com.garneno.bakapp.fill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.AlipaySecurePayer;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.util.UiHelper;

import jzt.max.config.AppConfig;

/** 支付宝充值: 选金额, 为本账号或其他账号充值, 下单后调起支付宝 */
public class HBAlipayApp extends Activity implements CompoundButton.OnCheckedChangeListener {
	static String TAG = "HBAlipayApp";

	String chargeAmount;
	ArrayAdapter<String> amountAdapter;
	Spinner amountSpinner;
	/** 为本账号充值(CHARGE_SELF), 否则充值到输入的账号 */
	boolean accountInput;
	EditText accountEdit;
	TextView orderInfoText;
	Handler requestHandler = new AlipayQueryHandler(this);
	LoadingDialog progressDialog;
	ProgressDialog payProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_alipay);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.t_fill_alipay));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new AlipayCloseListener(this));
		accountInput = getIntent().getBooleanExtra("CHARGE_SELF", true);
		amountSpinner = (Spinner) findViewById(R.id.amount_spinner);
		amountAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "10元", "30元", "50元", "100元", "200元", "300元" });
		amountSpinner.setAdapter(amountAdapter);
		CheckBox selfBox = (CheckBox) findViewById(R.id.self_box);
		selfBox.setChecked(accountInput);
		selfBox.setOnCheckedChangeListener(this);
		accountEdit = (EditText) findViewById(R.id.account_edit);
		accountEdit.setEnabled(!accountInput);
		findViewById(R.id.fill_btn).setOnClickListener(new AlipayFillClickListener(this));
		findViewById(R.id.close_btn).setOnClickListener(new AlipayCloseListener(this));
		orderInfoText = (TextView) findViewById(R.id.order_info);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		accountInput = isChecked;
		accountEdit.setEnabled(!isChecked);
	}

	static String getAccount(HBAlipayApp app, boolean chargeSelf) {
		return chargeSelf ? AppConfig.getAccountName() : app.accountEdit.getText().toString().trim();
	}

	/** 显示订单并调起支付宝付款, 结果交AlipayResultHandler */
	static void showAccountInfo(HBAlipayApp app, AccountInfoItem info) {
		app.orderInfoText.setText(info.subject + " " + info.totalFee + "元\n" + info.body);
		String order = "partner=\"" + info.partner + "\"&seller=\"" + info.seller
				+ "\"&out_trade_no=\"" + info.outTradeNo + "\"&subject=\"" + info.subject
				+ "\"&body=\"" + info.body + "\"&total_fee=\"" + info.totalFee
				+ "\"&notify_url=\"" + info.notifyUrl + "\"&sign=\"" + info.sign
				+ "\"&sign_type=\"" + info.signType + "\"";
		app.payProgress = UiHelper.showProgressDialog(app, "正在支付");
		new AlipaySecurePayer().pay(order, new AlipayResultHandler(app), app);
	}

	static String getStatusText(String resultStatus) {
		if ("9000".equals(resultStatus)) return "订单支付成功";
		if ("8000".equals(resultStatus)) return "正在处理中";
		if ("6001".equals(resultStatus)) return "用户中途取消";
		if ("6002".equals(resultStatus)) return "网络连接出错";
		return "订单支付失败";
	}

	void dismissProgress() {
		if (payProgress != null && payProgress.isShowing()) {
			payProgress.dismiss();
		}
	}
}
