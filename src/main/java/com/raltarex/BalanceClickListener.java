/*
 * Click handler for the plugins activity's balance button: each tap opens the HBQueryBalance
 * screen through ActivityLauncher with no extras.
 */
package com.raltarex;

import android.view.View;
import android.view.View.OnClickListener;

import com.garneno.bakapp.account.HBQueryBalance;
import com.garneno.bakapp.tools.ActivityLauncher;

final class BalanceClickListener implements OnClickListener {

	private PluginsBlankActivity activity = null;
	
	BalanceClickListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		ActivityLauncher.startActivity(activity, HBQueryBalance.class, null);
	}
}
