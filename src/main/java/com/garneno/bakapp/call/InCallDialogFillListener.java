/*
 * Dialog button action that opens HBFillListApp through ActivityLauncher from the in-call screen's
 * context. It passes a bundle whose CHARGE_SELF flag is true and leaves the dialog and
 * notification unchanged.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class InCallDialogFillListener implements DialogInterface.OnClickListener {

	private InCallMessageHandler owner;
	InCallDialogFillListener(InCallMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", true);
		ActivityLauncher.launch(owner.activity.context, HBFillListApp.class, bundle);
	}

}
