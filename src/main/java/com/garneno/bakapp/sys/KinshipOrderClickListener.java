/*
 * Tapping the attached view opens OrderKinshipActivity from the save-money screen, passing no
 * extras because the bundle argument is null.
 */
package com.garneno.bakapp.sys;

import android.view.View;

import com.garneno.bakapp.tools.ActivityLauncher;

final class KinshipOrderClickListener implements View.OnClickListener {

	public void onClick(View v) {
		ActivityLauncher.launch(activity, OrderKinshipActivity.class, null);
	}

	KinshipOrderClickListener(HBSaveMoneyActivity activity2) {
		super();
		activity = activity2;
	}

	private HBSaveMoneyActivity activity;
}
