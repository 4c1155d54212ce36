/*
 * Routes clicks on the HBUseApp screen. The left and right images step to the previous or next
 * level through HBUseApp's static helpers, and the charge button opens HBFillListApp.
 */
package com.garneno.bakapp.account;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.NetworkCheckHelper;

final class HBUseClickListener implements View.OnClickListener {

	private HBUseApp app;

	HBUseClickListener(HBUseApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_img:
			HBUseApp.showPreviousLevel(app);
			break;

		case R.id.right_img:
			HBUseApp.showNextLevel(app);
			break;

		case R.id.btn_charge:
			boolean isNetworkError = NetworkCheckHelper.getInstance(app.context)
					.checkNetwork();
			// The fill list opens only when checkNetwork returns false, and CHARGE_SELF is set to
			// true in its extras.
			if (!isNetworkError) {
				Bundle buf = new Bundle();
				buf.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.start(app.context, HBFillListApp.class,
						buf);
			}
			break;
		}
	}
}
