/*
 * Money-saving summary screen: onCreate starts a CallStatsRequest thread that reports to handler,
 * then binds the text views that show system call cost and savings. savedMoney is filled right
 * away from the total call minutes that CallRecordUtil returns for this context. total starts at 0
 * and is not changed in this file. The save button goes to a separate click listener.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.bakapp.R;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.request.CallStatsRequest;

/**
 * 省钱助手
 */
public class HBSaveMoneyActivity extends Activity {

	private TextView titleText;
	private Button saveCallButton;

	TextView saveTitleText;
	TextView systemCallMoneyText;
	TextView saveMoneyText;// 省钱
	TextView saveMoneySaveText;// 省
	TextView saveMoneyMoneyText;// 钱

	long total = 0;// 总费用
	long savedMoney;//已经省了的钱

	private Handler handler = new SaveMoneyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.save_call);
		// Started before the views below are found, so the results handling depends on onCreate
		// having completed.
		new Thread(new CallStatsRequest(handler)).start();

		/* 返回 */
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new SaveMoneyCloseListener(this));
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("省钱助手");

		saveCallButton = (Button) findViewById(R.id.save_call_btn);// 省钱按钮
		saveCallButton.setOnClickListener(new KinshipOrderClickListener(this));
		
		
		// Read on the main thread during onCreate, so the value is fixed for this screen until it
		// is created again.
		savedMoney = CallRecordUtil.getTotalCallMinutes(this);

		systemCallMoneyText = (TextView) findViewById(R.id.system_call_money);// 系统费

		saveMoneyText = (TextView) findViewById(R.id.save_money);// 省钱
		saveMoneySaveText = (TextView) findViewById(R.id.save_money_save);//省钱文字描述
		saveMoneyMoneyText = (TextView) findViewById(R.id.save_money_money);// 省钱文字描述
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
