/*
 * Shows a blank plugin page. onCreate takes the title and a flag from the launching intent,
 * falling back to a default title. It binds the left title-bar area to finish the activity and,
 * unless the flag is set, shows a balance button on the right. It then builds a bundle of account
 * name, session key and fixed codes.
 */
package com.raltarex;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.bakapp.R;
import jzt.max.config.AppConfig;

public class PluginsBlankActivity extends Activity {

	private Handler messageHandler = new TitleBarHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置像素格式
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plugins_blank_layout);


		Bundle bundle = getIntent().getExtras();
		
		String title = "功能插件";
		boolean hide_right_button = false; 
		
		// With no extras at all, the default title is used and the balance button is shown.
		if (bundle != null) {
			// If extras exist but have no "title", the default title is kept.
			title = bundle.getString("title", title);	
			hide_right_button = bundle.getBoolean("hide_right_button");
		}
		
		TextView title_text = (TextView) findViewById(R.id.tv_title);
		title_text.setText(title);
		View left_button = findViewById(R.id.title_bar_left_layout);
		left_button.setOnClickListener(new FinishClickListener(this));
		
		// getBoolean returns false when the key is absent, so the button appears unless the extra
		// is explicitly true.
		if (!hide_right_button) {
			Button rightLayout = (Button) findViewById(R.id.btn_right_txt);
			rightLayout.setVisibility(View.VISIBLE);
			rightLayout.setText("余额");
			rightLayout.setOnClickListener(new BalanceClickListener(this));
		}
		
		PluginManager.getInstance();
		Bundle pluginBundle = new Bundle();
		pluginBundle.putString("account", AppConfig.getAccountName());
		pluginBundle.putString("pwd", AppConfig.getSessionKey());
		pluginBundle.putString("version", "604004010");
		pluginBundle.putString("agentCode", "01049015");
		findViewById(R.id.content);
    }
}
