package com.garneno.bakapp.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.ActivityLauncher;

import java.util.ArrayList;

import jzt.max.config.AppConfig;
import jzt.max.request.PayRequest;

/** 填写充值卡信息并提交订单, 结果交HBTransAcckInfoApp显示 */
public class HBHandOtherFillApp extends Activity implements View.OnClickListener {
	String title;
	String chargeType;
	boolean chargeSelf;
	EditText accountEdit;
	EditText moneyEdit;
	ArrayList inputHolders = new ArrayList();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayRequest request = (PayRequest) msg.obj;
			if (msg.what == 4672 && request.errorCode == 0) {
				Bundle extras = new Bundle();
				extras.putString("TITLE", title);
				extras.putString("DES", request.errorMessage);
				ActivityLauncher.start(HBHandOtherFillApp.this, HBTransAcckInfoApp.class, extras);
				finish();
			} else {
				new ToastHelper(HBHandOtherFillApp.this, request.errorMessage);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		title = extras.getString("TITLE");
		chargeType = extras.getString("CHARGE_TYPE");
		chargeSelf = extras.getBoolean("CHARGE_SELF", true);
		setContentView(R.layout.fill_hand_other);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FillBackListener(this));
		accountEdit = (EditText) findViewById(R.id.account_edit);
		accountEdit.setVisibility(chargeSelf ? View.GONE : View.VISIBLE);
		moneyEdit = (EditText) findViewById(R.id.money_edit);
		moneyEdit.setText(extras.getString("MONEY"));
		LinearLayout layout = (LinearLayout) findViewById(R.id.input_layout);
		ArrayList list = (ArrayList) extras.getSerializable("LIST");
		for (int i = 0; list != null && i < list.size(); i++) {
			EditText input = new EditText(this);
			input.setHint(list.get(i).toString());
			layout.addView(input);
			inputHolders.add(new FillInputHolder(this, input, list.get(i).toString()));
		}
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String account = chargeSelf ? AppConfig.getAccountName() : accountEdit.getText().toString().trim();
		if ("".equals(account)) {
			new ToastHelper(this, "请输入要充值的账号");
			return;
		}
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < inputHolders.size(); i++) {
			FillInputHolder holder = (FillInputHolder) inputHolders.get(i);
			String value = holder.getInput().getText().toString().trim();
			if ("".equals(value)) {
				new ToastHelper(this, "请输入" + holder.getValue());
				return;
			}
			content.append(value).append("*");
		}
		content.append(moneyEdit.getText().toString().trim());
		new Thread(new PayRequest(handler, account, content.toString(), chargeType)).start();
	}
}
