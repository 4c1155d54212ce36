package com.garneno.bakapp.fill;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ActivityLauncher;

/** 充值方式列表: 支付宝, 银联, 充值卡; 打开时交出本界面收到的参数(CHARGE_SELF, MONEY) */
public class HBFillListApp extends Activity implements AdapterView.OnItemClickListener {
	static final String[] fillNames = { "支付宝充值", "银联充值", "充值卡充值" };
	static final Class[] fillScreens = { HBAlipayApp.class, HBUnionpayApp.class, HBOtherFillApp.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_list);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.t_fill));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FillBackListener(this));
		ListView list = (ListView) findViewById(R.id.fill_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fillNames));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
		extras.putBoolean("CHARGE_SELF", extras.getBoolean("CHARGE_SELF", true));
		ActivityLauncher.start(this, fillScreens[position], extras);
	}
}
