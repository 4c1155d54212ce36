/*
 * When the VIP prompt closes, for any reason, opens the fill list screen with CHARGE_SELF true and
 * finishes the reserve activity, reached through the ReserveClickListener that created this
 * listener.
 */
package com.garneno.bakapp.myapp;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class ChargeSelfDismissListener implements DialogInterface.OnDismissListener {

	
	private ReserveClickListener listener;

	ChargeSelfDismissListener(ReserveClickListener listener)
	  {
		this.listener = listener;
	  }

		@Override
		public void onDismiss(DialogInterface dialog){
	  	  Bundle settingData = new Bundle();
	  	  settingData.putBoolean("CHARGE_SELF", true);
	  	  ActivityLauncher.launch(this.listener.activity, HBFillListApp.class, settingData);
	  	  this.listener.activity.finish();
		}
}
