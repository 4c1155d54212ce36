/*
 * Closes the reserve screen when its loading dialog is dismissed before the option list has
 * arrived; once loaded, a dismiss does nothing.
 */
package com.garneno.bakapp.myapp;

import android.content.DialogInterface;

final class ReserveDismissListener implements DialogInterface.OnDismissListener {
	  private OperationReserveActivity activity;

	  ReserveDismissListener(OperationReserveActivity activity)
	  {
		this.activity = activity;
	  }

		@Override
		public final void onDismiss(DialogInterface dialog){
		    if (!this.activity.dataLoaded) {
		    	this.activity.finish();
		    }
		}
}
