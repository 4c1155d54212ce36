/*
 * Static page that explains how call time earns points, with a title-bar button that closes it.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.garneno.bakapp.R;

/**
 * 免费拿积分
 */
public class GetJFActivity extends Activity {

	private TextView jfText;// 显示积分的文本

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.getjf);
		jfText = (TextView) findViewById(R.id.jf_text);
		// Html.fromHtml renders the font tag, so the 1:1 ratio shows in red inside plain text.
		jfText.setText(Html.fromHtml("以拨打电话时长为累积 基数，按<font color=red>1:1</font>返还积分，如拨打10钟电话返还10个积分"));
		((TextView) findViewById(R.id.tv_title)).setText("免费拿积分");
		
		/* 返回 */
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new GetJfCloseClickListener(this));
	}
}
