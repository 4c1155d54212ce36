/*
 * Runnable that hides DirectDialingContactActivity's hint view by setting it to GONE when run.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class HideDialingContactRunnable implements Runnable
{
	private DirectDialingContactActivity activity;
	
	HideDialingContactRunnable(DirectDialingContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.hintView.setVisibility(View.GONE);
	}
}
