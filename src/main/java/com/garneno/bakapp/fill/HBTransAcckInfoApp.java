package com.garneno.bakapp.fill;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 充值卡订单的受理信息 */
public class HBTransAcckInfoApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("TITLE"));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(this);
		info.setText(getIntent().getStringExtra("DES"));
		layout.addView(info);
		Button closeButton = new Button(this);
		closeButton.setText("确定");
		closeButton.setOnClickListener(new TransAckCloseListener(this));
		layout.addView(closeButton);
		setContentView(layout);
	}
}
