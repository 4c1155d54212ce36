/*
 * Opens the contact detail screen for a call panel row, passing only the number under NUMBER;
 * ContactClickListener instead passes the whole contact under CONTACT with FROM set to contact.
 */
package com.garneno.bakapp.adapter;

import android.os.Bundle;
import android.view.View;

import com.game.app.model.CallContact;
import com.garneno.bakapp.call.MaxContactDetail;
import com.garneno.bakapp.tools.ActivityLauncher;

final class OpenDetailClickListener implements View.OnClickListener {
	private CallPanelAdapter panel;
	/**CallContact contact*/
	private CallContact contact;

	OpenDetailClickListener(CallPanelAdapter panel, CallContact contact) {
		this.panel = panel;
		this.contact = contact;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("NUMBER", contact.number);
		ActivityLauncher.start(panel.context, MaxContactDetail.class, bundle);
	}
}
