/*
 * Opens FindTreasureSettingActivity from the fragment's right title button, but only when the
 * login check passes and the network helper's checkNetwork returns false.
 */
package com.garneno.bakapp.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garneno.bakapp.sys.FindTreasureSettingActivity;
import com.garneno.bakapp.tools.NetworkCheckHelper;

import jzt.max.MaxApplication;

final class FindTreasureClickListener implements View.OnClickListener {

	private MainFragment fragment;

	FindTreasureClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (MaxApplication.getInstance().checkLogin((Context) fragment.activity)
				&& !NetworkCheckHelper.getInstance(fragment.activity)
						.checkNetwork()) {
			Intent intent = new Intent(fragment.activity,
					FindTreasureSettingActivity.class);
			// Started through the fragment rather than the activity, so the result for request
			// code 22 is delivered to MainFragment.
			fragment.startActivityForResult(intent, 22);
		}
	}

}
