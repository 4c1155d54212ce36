package com.garneno.bakapp.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garneno.bakapp.R;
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
				resultText.setText("订单号：" + request.getTradeNo() + "\n" + request.errorMessage);
			} else {
				new ToastHelper(HBUnionpayApp.this, request.errorMessage);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_unionpay);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.t_fill_unionpay));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FillBackListener(this));
		amountSpinner = (Spinner) findViewById(R.id.amount_spinner);
		amountSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "50", "100", "200", "300" }));
		findViewById(R.id.fill_btn).setOnClickListener(this);
		resultText = (TextView) findViewById(R.id.result_text);
	}

	@Override
	public void onClick(View v) {
		new Thread(new UnionPayRequest(handler, AppConfig.getAccountName(),
				amountSpinner.getSelectedItem().toString(), AppConfig.getDeviceId())).start();
	}
}
