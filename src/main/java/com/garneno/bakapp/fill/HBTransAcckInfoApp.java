package com.garneno.bakapp.fill;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garneno.bakapp.R;

/** 充值卡订单的受理信息 */
public class HBTransAcckInfoApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_trans_ack);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new TransAckCloseListener(this));
		((TextView) findViewById(R.id.trans_info)).setText(getIntent().getStringExtra("DES"));
		findViewById(R.id.confirm_btn).setOnClickListener(new TransAckCloseListener(this));
	}
}
