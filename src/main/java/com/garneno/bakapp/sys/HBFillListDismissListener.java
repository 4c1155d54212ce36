/*
 * Dismiss listener that starts HBFillListApp with CHARGE_SELF set to true when its dialog closes,
 * and then finishes the activity of its OrderSmsClickListener owner.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class HBFillListDismissListener implements
		DialogInterface.OnDismissListener {

	private OrderSmsClickListener owner;

	HBFillListDismissListener(OrderSmsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		Bundle intentBundle = new Bundle();
		intentBundle.putBoolean("CHARGE_SELF", true);
		ActivityLauncher.start(owner.activity, HBFillListApp.class,
				intentBundle);
		owner.activity.finish();
	}
}
