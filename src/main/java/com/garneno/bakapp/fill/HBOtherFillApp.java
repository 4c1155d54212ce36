package com.garneno.bakapp.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzt.max.model.Catalog;

/** 充值卡充值: 列出充值卡类别, 点击进入填写卡号密码 */
public class HBOtherFillApp extends Activity {
	List catalogs = new ArrayList();
	boolean chargeSelf;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_other);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.t_fill_card));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new OtherFillCloseListener(this));
		context = this;
		chargeSelf = getIntent().getBooleanExtra("CHARGE_SELF", true);
		ArrayList inputs = new ArrayList(Arrays.asList("卡号", "密码"));
		catalogs.add(new Catalog("移动充值卡", "1", inputs));
		catalogs.add(new Catalog("联通充值卡", "2", inputs));
		catalogs.add(new Catalog("电信充值卡", "3", inputs));
		LinearLayout layout = (LinearLayout) findViewById(R.id.catalog_layout);
		for (int i = 0; i < catalogs.size(); i++) {
			Button row = new Button(this);
			row.setText(((Catalog) catalogs.get(i)).getLabel());
			row.setTag(i);
			row.setOnClickListener(new OtherFillItemClickListener(this));
			layout.addView(row);
		}
		findViewById(R.id.close_btn).setOnClickListener(new OtherFillCloseListener(this));
	}
}
