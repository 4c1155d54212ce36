/*
 * Dispatches the bind-phone screen's clicks: btn_getcapa calls activity.bindPhone, btn_bindfinish
 * calls activity.requestCaptcha, and the title bar's left area closes the screen.
 */
package com.garneno.bakapp.account;

import android.view.View;

import com.garneno.bakapp.R;

final class BindPhoneClickListener implements View.OnClickListener
{
	private BindPhoneNumber activity;
	
	BindPhoneClickListener(BindPhoneNumber activity)
	{
		this.activity = activity;
	}

	@Override
	public final void  onClick(View view) {
		switch(view.getId()){
		case R.id.btn_getcapa:
			//发送
			activity.bindPhone();
			break;
		case R.id.btn_bindfinish:
			//完成
			activity.requestCaptcha();
			break;
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		}
	}
	
}
