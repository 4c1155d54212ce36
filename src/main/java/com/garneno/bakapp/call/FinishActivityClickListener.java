/*
 * Click handler that finishes the DirectDialingRecordActivity it was built with and does nothing
 * else.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener
{
	private DirectDialingRecordActivity activity;
	
	FinishActivityClickListener(DirectDialingRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
