package com.garneno.bakapp.sys;

import android.view.View;
import android.widget.Button;

import jzt.max.request.SignInRequest;
import jzt.max.request.SignInRewardRequest;

final class HBEveryDaySignButtonListener implements View.OnClickListener
{
	private HBEveryDaySignActivity activity;

	HBEveryDaySignButtonListener(HBEveryDaySignActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Button btn=(Button)v;
		String str=btn.getText().toString();
		// The button text decides the request, so it must match the labels the handler sets. The
		// claim label sends SignInRewardRequest, and anything else sends SignInRequest.
		if(str.equals("领取话费"))
		{
			new Thread(new SignInRewardRequest(activity.signHandler)).start();
		}
		else
		{
			new Thread(new SignInRequest(activity.signHandler)).start();
		}
	
	}
}
