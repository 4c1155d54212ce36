package com.garneno.bakapp.call;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the system screen that adds a new contact.
 */
final class AddContactClickListener implements View.OnClickListener {
	private Context context;

	AddContactClickListener(CallPanelFragment fragment) {
		this.context = fragment.context;
	}

	AddContactClickListener(HBChooseContactApp app) {
		this.context = app;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
	}
}
