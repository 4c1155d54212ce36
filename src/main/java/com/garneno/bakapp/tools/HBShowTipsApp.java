/*
 * Shows a text page built from Intent extras: "title" and "key" fill the title and description,
 * while "qq" and "bottom" texts appear only when they are non-empty. When "showhelp" is true, a
 * right-hand button labelled 新手指引 appears and opens HBHelpActivity. When "from" equals 注册, a
 * button appears that closes the page. The back key and the title-bar back area also close it.
 */
package com.garneno.bakapp.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.bakapp.R;

public class HBShowTipsApp extends Activity implements View.OnClickListener {
	private View.OnClickListener backClickListener = new ShowTipsClickListener(this);

	private TextView descriptionView;
	private TextView qqView;
	private TextView bottomView;
	private Button experienceButton;
	private String qqText = "";
	private String bottomText = "";

	@Override
	public void onClick(View v) {
		// Clicks from both the help button and the experience button come here; any other view is
		// ignored.
		switch (v.getId()) {
		case R.id.btn_right_txt:
			ActivityLauncher.launch(this, HBHelpActivity.class, null);
			break;
		case R.id.experience_id:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_descrip_info);

		findViewById(R.id.title_bar_left_layout)
				.setOnClickListener(backClickListener);
		qqView = (TextView) this.findViewById(R.id.qq_content);
		bottomView = (TextView) this.findViewById(R.id.bottom_content);
		experienceButton = (Button) this.findViewById(R.id.experience_id);
		experienceButton.setOnClickListener(this);
		// Without extras only the layout is shown. qqText and bottomText stay "", so their views
		// keep their default visibility.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			boolean showhelp = bundle.getBoolean("showhelp");
			if (showhelp) {
				Button btn = (Button) findViewById(R.id.btn_right_txt);
				btn.setText("新手指引");
				btn.setOnClickListener(this);
				btn.setVisibility(View.VISIBLE);
			}
			String from = bundle.getString("from");
			if (from != null && from.equals("注册")) {
				experienceButton.setVisibility(View.VISIBLE);
			}
			descriptionView = (TextView) this
					.findViewById(R.id.description_content);
			String description = bundle.getString("key");
			descriptionView.setText(description);
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			String title = bundle.getString("title");
			tv_title.setText(title);
			// A missing "qq" or "bottom" extra yields null, and the null checks below leave its
			// view unchanged.
			try {
				qqText = bundle.getString("qq");
				bottomText = bundle.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (qqText != null && !qqText.equals("")) {
			qqView.setText(qqText);
			qqView.setVisibility(View.VISIBLE);
		}
		if (bottomText != null && !bottomText.equals("")) {
			bottomView.setText(bottomText);
			bottomView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, closes the page. Other keys return false
		// without calling the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
