package com.garneno.bakapp.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.config.AppConfig;
import jzt.max.request.UnionPayRequest;

/** 银联充值: 下单取得交易号, 显示服务器的答复 */
public class HBUnionpayApp extends Activity implements View.OnClickListener {
	/** 下载插件时强制以apk保存(UpdateDownloader读取) */
	public static boolean forceApk = false;

	Spinner amountSpinner;
	TextView resultText;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UnionPayRequest request = (UnionPayRequest) msg.obj;
			if (msg.what == 5424 && request.errorCode == 0) {
				resultText.setText("订单号：" + request.updateUrl() + "\n" + request.errorMessage);
			} else {
				new ToastHelper(HBUnionpayApp.this, request.errorMessage);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("银联充值");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		amountSpinner = new Spinner(this);
		amountSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "50", "100", "200", "300" }));
		layout.addView(amountSpinner);
		Button fillButton = new Button(this);
		fillButton.setText("充值");
		fillButton.setOnClickListener(this);
		layout.addView(fillButton);
		resultText = new TextView(this);
		layout.addView(resultText);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		new Thread(new UnionPayRequest(handler, AppConfig.getAccountName(),
				amountSpinner.getSelectedItem().toString(), AppConfig.getDeviceId())).start();
	}
}
