package com.garneno.bakapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.tools.FirstImageManager;

import java.io.InputStream;
import java.io.OutputStream;

import jzt.max.MaxApplication;
import jzt.max.common.util.SystemSettings;
import jzt.max.request.ApiRequest;

/**
 * 启动界面: 首次运行的初始化，显示欢迎图片，然后进入主界面
 */
public class HBMain extends Activity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MaxApplication application = (MaxApplication) getApplication();
		ApiRequest.setContext(getApplicationContext());
		application.scale = getResources().getDisplayMetrics().density;
		// 号码归属地数据
		if (!getFileStreamPath("NUMBER_DATA").exists()) {
			try {
				InputStream in = getAssets().open("NUMBER_DATA");
				OutputStream out = openFileOutput("NUMBER_DATA", MODE_PRIVATE);
				byte[] b = new byte[4096];
				int len;
				while ((len = in.read(b)) > 0) {
					out.write(b, 0, len);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!"01049015".equals(SystemSettings.getBuildCode())) {
			SystemSettings.initDefaults();
		}
		application.setDataReady();
		ContactManager.getInstance(getApplicationContext()).loadContacts();

		Drawable firstImage = FirstImageManager.getInstance(getApplicationContext()).getFirstImage();
		if (firstImage != null) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageDrawable(firstImage);
			setContentView(imageView);
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(HBMain.this, HBMainScreen.class);
				intent.putExtras(getIntent());
				Uri data = getIntent().getData();
				if (data != null && "tel".equals(data.getScheme())) {
					intent.putExtra("LAUNCH_AS_DIALER", data.getSchemeSpecificPart());
				}
				startActivity(intent);
				finish();
			}
		}, firstImage != null ? 2000 : 500);
	}
}
