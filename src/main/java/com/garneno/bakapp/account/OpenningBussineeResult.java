/*
 * Shows the outcome of an operation from the launching intent's extras. Optional HTML strings for
 * the title, detail, balance and description fill their text views. An integer result code picks
 * the result image and the confirm-button label. Clicks on the confirm button and on the title
 * bar's left area both go to one listener built with this activity.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.bakapp.R;

public class OpenningBussineeResult extends Activity{
	
	private Button confirmButton;
	/**
	 * Becomes true only when RSCODE is 0.
	 */
	boolean isSuccess = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operation_result);
		
		Bundle bundle = this.getIntent().getExtras();
		String title=bundle.getString("TITLE");
		String detail=bundle.getString("DETAIL");
		String locaSurplus=bundle.getString("BANLANCE");
		String detailStr=bundle.getString("DES");
		// Bundle.getInt returns 0 when the key is missing, so an intent without RSCODE shows the
		// success state.
		int RsCode = bundle.getInt("RSCODE");
		
		// These are separate ifs, not else-ifs, so each text is applied only when its own extra is
		// present. A missing key leaves that view's layout text in place.
		if (detailStr!=null){
			((TextView)findViewById(R.id.details)).setText(Html.fromHtml(detailStr));
		}if(detail!=null){
			((TextView)findViewById(R.id.use_info)).setText(Html.fromHtml(detail));
		}if(locaSurplus!=null){
			((TextView)findViewById(R.id.local_money)).setText(Html.fromHtml(locaSurplus));
		}if(title != null) {
			((TextView)findViewById(R.id.tv_title)).setText(Html.fromHtml(title));
		}
		
		confirmButton = (Button)findViewById(R.id.confirm_btn);
		if(RsCode == 0) {
			confirmButton.setText(getResources().getString(R.string.button_ok));
			isSuccess = true;
			((ImageView)findViewById(R.id.result_img)).setBackgroundResource(R.drawable.pay_success);
		} else {
			confirmButton.setText(getResources().getString(R.string.t_fill));
			((ImageView)findViewById(R.id.result_img)).setBackgroundResource(R.drawable.pay_fail);
		}
		
		confirmButton.setOnClickListener(clickListener);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
	}
	
	/**
	 * As a field initializer this runs before onCreate, so the listener already exists when
	 * onCreate registers it.
	 */
	private View.OnClickListener clickListener = new OpenningBussineeResultClickListener(this);
}
