/*
 * Applies the results of three sign-in requests to the daily sign-in screen, chosen by msg.what:
 * 5504 carries a SignInfoRequest, 5152 a SignInRequest and 5168 a SignInRewardRequest. msg.obj
 * must be the matching type, or the cast throws. On success each branch updates the image level,
 * the 第N天 (day N) label and the cumulative text. On failure it toasts the request's errorMessage.
 * The button label set here is what HBEveryDaySignButtonListener reads to choose the next request.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import jzt.max.model.SignInfo;
import jzt.max.request.SignInRequest;
import jzt.max.request.SignInRewardRequest;
import jzt.max.request.SignInfoRequest;

final class HBEveryDaySignHandler extends Handler
{
	private HBEveryDaySignActivity activity;

	HBEveryDaySignHandler(HBEveryDaySignActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 5504)
		{
			SignInfoRequest vote = (SignInfoRequest) msg.obj;
			if (vote.isSuccess())
			{
				SignInfo opt = vote.getSignInfo();
				// signCount must parse as an integer and becomes the drawable level, so a count of
				// 3 selects level 3 and shows 第3天.
				activity.signImage.getDrawable().setLevel(Integer.parseInt(opt.signCount));
				activity.cumulativeText.setText(opt.signAccumCalls);
				activity.dayText.setText("第"
						+ Integer.parseInt(opt.signCount) + "天");
				// Only the exact string "5" switches the button to the claim label, so the next
				// tap sends a SignInRewardRequest.
				if (opt.signCount.equals("5"))
				{
					activity.signButton.setText("领取话费");
				}
			}
			else
			{
				Toast.makeText(activity, vote.errorMessage, Toast.LENGTH_LONG)
						.show();
			}

		}
		else if (msg.what == 5152)
		{
			SignInRequest vote = (SignInRequest) msg.obj;
			if (vote.isSuccess())
			{
				SignInfo opt = vote.getSignInfo();
				Toast.makeText(activity, vote.description, Toast.LENGTH_LONG)
						.show();
				activity.signImage.getDrawable().setLevel(Integer.parseInt(opt.signCount));
				activity.cumulativeText.setText(opt.signAccumCalls);
				activity.dayText.setText("第"
						+ Integer.parseInt(opt.signCount) + "天");
				if (opt.signCount.equals("5"))
				{
					activity.signButton.setText("领取话费");
				}
			}
			else
			{
				Toast.makeText(activity, vote.errorMessage, Toast.LENGTH_LONG)
						.show();
			}

		}
		else if (msg.what == 5168)
		{
			SignInRewardRequest vote = (SignInRewardRequest) msg.obj;
			if (vote.isSuccess())
			{
				SignInfo opt = vote.getSignInfo();
				Toast.makeText(activity, vote.description, Toast.LENGTH_LONG)
						.show();
				activity.signImage.getDrawable().setLevel(Integer.parseInt(opt.signCount));
				activity.dayText.setText("第"
						+ Integer.parseInt(opt.signCount) + "天");
				activity.cumulativeText.setText(opt.signAccumCalls);
				// After a reward is claimed, the button returns to the daily sign-in label, so the
				// next tap sends a SignInRequest again.
				activity.signButton.setText("每日签到");
			}
			else
			{
				Toast.makeText(activity, vote.errorMessage, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
