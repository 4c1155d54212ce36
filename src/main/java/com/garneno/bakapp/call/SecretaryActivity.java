/*
 * Shows cid and qq values fetched by a SecretaryRequest that onCreate starts on a background
 * thread with handler; showSecretaryInfo writes the returned values into the two text views. One
 * shared click listener serves the title back area, the advice button and the right title button,
 * and setServiceUrl stores a URL on the activity.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.request.SecretaryRequest;
import jzt.max.model.SecretaryInfo;

public class SecretaryActivity extends Activity {
	LoadingDialog progressDialog;
	TextView cidView;
	TextView qqView;
	String serviceUrl;

	private View.OnClickListener clickListener = new SecretaryClickListener(this);
	
	private Handler handler = new SecretaryHandler(this);

	/**
	 * Any exception while filling the views, such as from a null info, is printed and ignored.
	 */
	static void showSecretaryInfo(SecretaryActivity activity, SecretaryInfo info) {
		try {
			activity.cidView.setText(info.cid);
			activity.qqView.setText(info.qq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The no-title feature is requested before setContentView, as required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.secretary_layout);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("小秘书");
		// 标题左上角按钮
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		findViewById(R.id.btn_advice).setOnClickListener(clickListener);
		cidView = (TextView) findViewById(R.id.cid);
		qqView = (TextView) findViewById(R.id.qq);
		Button btn = (Button) findViewById(R.id.btn_right_txt);
		btn.setText("立即开通");
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.VISIBLE);

		Thread thread = new Thread(new SecretaryRequest(handler));
		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
