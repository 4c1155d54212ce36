/*
 * Runnable that sets AddressBookApp's matched word list to GONE when run.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class HideViewRunnable implements Runnable
{
	private AddressBookApp app;
	
	HideViewRunnable(AddressBookApp app)
	{
		this.app = app;
	}
	
	@Override
	public final void run()
	{
		app.matchedWordList.setVisibility(View.GONE);
	}
}
