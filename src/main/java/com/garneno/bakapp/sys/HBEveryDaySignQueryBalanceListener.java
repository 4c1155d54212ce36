/*
 * When the attached view is clicked, opens HBQueryBalance through ActivityLauncher with no extras.
 * This listener does not finish the sign-in activity.
 */
package com.garneno.bakapp.sys;

import android.view.View;

import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.tools.ActivityLauncher;

final class HBEveryDaySignQueryBalanceListener implements View.OnClickListener
{
	private HBEveryDaySignActivity activity;

	HBEveryDaySignQueryBalanceListener(HBEveryDaySignActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		ActivityLauncher.launch(this.activity, HBQueryBalance.class, null);
	}
}
