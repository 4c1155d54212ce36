/*
 * Routes taps on MoreFragment's rows and charge button to other screens by view id. It only does
 * so after the login check of MaxApplication passes and checkNetwork returns false; taps that fail
 * either check, or come from any other id, do nothing.
 */
package com.garneno.bakapp.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.CommonSetting;
import com.garneno.bakapp.account.HBUseApp;
import com.garneno.bakapp.account.VIPServices;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.NetworkCheckHelper;

import jzt.max.MaxApplication;

final class MoreClickListener implements View.OnClickListener {

	private MoreFragment fragment;

	MoreClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// checkLogin receives the fragment's activity, which is null until MoreFragment.onCreate
		// has run.
		if (MaxApplication.getInstance().checkLogin((Context) fragment.activity)) {
			NetworkCheckHelper networkHelper = NetworkCheckHelper
					.getInstance(fragment.activity);
			if (!networkHelper.checkNetwork()) {
				Bundle bundle;
				int id = view.getId();
				switch (id) {
				case R.id.ly_vip:
					ActivityLauncher.start(fragment.activity,
							VIPServices.class, null);
					break;
				case R.id.ly_account:
					ActivityLauncher.start(fragment.activity,
							JZTSettings.class, null);
					break;
				case R.id.ly_settings:
					ActivityLauncher.start(fragment.activity,
							CommonSetting.class, null);
					break;
				case R.id.btn_right_txt:
					bundle = new Bundle();
					// The charge button opens the fill list with CHARGE_SELF set to true; every
					// other target gets no extras.
					bundle.putBoolean("CHARGE_SELF", true);
					ActivityLauncher.start(fragment.activity,
							HBFillListApp.class, bundle);
					break;
				case R.id.vip_grade:
					ActivityLauncher.start(fragment.activity,
							HBUseApp.class, null);
					break;
				}
			}
		}
	}

}
