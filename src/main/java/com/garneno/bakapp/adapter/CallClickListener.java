/*
 * Dials the number of the contact bound to a call panel row when that row's call button is
 * clicked, using the adapter's context.
 */
package com.garneno.bakapp.adapter;

import android.view.View;

import com.game.app.model.CallContact;
import com.garneno.bakapp.call.CallDialer;

final class CallClickListener implements View.OnClickListener {
	private CallPanelAdapter panel;
	/**CallContact contact*/
	private CallContact contact;

	CallClickListener(CallPanelAdapter panel, CallContact contact) {
		this.panel = panel;
		this.contact = contact;
	}

	@Override
	public final void onClick(View view) {
		CallDialer.dial(panel.context, contact.number);
	}
}
