/*
 * Closes the VIPServices activity on any click; the clicked view is never read.
 */
package com.garneno.bakapp.account;

import android.view.View;

final class VIPServicesBackListener implements View.OnClickListener {

	private VIPServices services;

	VIPServicesBackListener(VIPServices services) {
		this.services = services;
	}

	@Override
	public final void onClick(View v) {
		services.finish();
	}
}
