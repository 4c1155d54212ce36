/*
 * Closes the daily sign-in screen by finishing its activity when the view this listener is
 * attached to is clicked.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class HBEveryDaySignCloseListener implements View.OnClickListener
{
	private HBEveryDaySignActivity activity;

	HBEveryDaySignCloseListener(HBEveryDaySignActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
