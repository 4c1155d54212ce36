/*
 * When a dialog closes, opens HBFillListApp with CHARGE_SELF set to true, then finishes the
 * activity held by the exchange click listener. JF2KinshipExchangeClickListener attaches it to its
 * VIP-only notice dialog.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class ChargeSelfOnDismissListener implements DialogInterface.OnDismissListener {
	private JF2KinshipExchangeClickListener exchangeListener;

	ChargeSelfOnDismissListener(JF2KinshipExchangeClickListener exchangeListener) {
		this.exchangeListener = exchangeListener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", true);
		ActivityLauncher.launch(exchangeListener.activity, HBFillListApp.class,
				bundle);
		exchangeListener.activity.finish();

	}
}
