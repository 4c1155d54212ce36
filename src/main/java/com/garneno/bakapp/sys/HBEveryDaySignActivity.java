/*
 * Daily sign-in screen: onCreate starts a SignInfoRequest thread whose results go to signHandler,
 * and the sign button's taps go to a separate listener. The day count, total points, background
 * image and button are package-visible fields, ready for those helpers to update. The "more" link
 * opens the balance query through its own listener.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import jzt.max.request.SignInfoRequest;

/**
 * 签到
 */
public class HBEveryDaySignActivity extends Activity {

	private View.OnClickListener signClickListener = new HBEveryDaySignButtonListener(this);// 签到
	Handler signHandler = new HBEveryDaySignHandler(this);

	Button signButton;// 签到按钮
	private TextView moreText;// 查看更多积分
	TextView dayText;// 签到天数统计
	TextView cumulativeText;// 累积积分统计
	ImageView signImage;// 签到背景

	/* 初始化数据 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.everyday_sign);

		// The request starts before the views below are looked up, so anything it reports relies
		// on onCreate having finished.
		new Thread(new SignInfoRequest(signHandler)).start();

		/* 返回 */
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new HBEveryDaySignCloseListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("每日签到");

		signButton = (Button) findViewById(R.id.sign_btn);// 签到按钮
		signButton.setOnClickListener(signClickListener);

		/* 查询余额 */
		moreText = (TextView) findViewById(R.id.sign_more_text);
		// setPaintFlags replaces the whole flag set, which is why anti-aliasing is switched on
		// again on the next line.
		moreText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);// 加下划线
		moreText.getPaint().setAntiAlias(true);// 抗锯齿
		moreText.setOnClickListener(new HBEveryDaySignQueryBalanceListener(this));

		cumulativeText = (TextView)findViewById(R.id.sign_cul_text);// 积分总额
		dayText = (TextView)findViewById(R.id.sign_day_tv);// 签到天数
		signImage = (ImageView)findViewById(R.id.sign_image);// 签到背景
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
