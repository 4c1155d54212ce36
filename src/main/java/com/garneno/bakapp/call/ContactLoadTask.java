package com.garneno.bakapp.call;

import com.garneno.bakapp.tools.ContactManager;

/**
 * Reads the contact again by its id after the system contact screen (request 49) returns.
 */
final class ContactLoadTask implements Runnable {

	ContactLoadTask(MaxContactDetail detailActivity) {
		this.detailActivity = detailActivity;
	}

	public void run() {
		ContactManager.getInstance(detailActivity.context).refresh();
		com.garneno.bakapp.tools.ContactInfo contact = ContactManager.findContactById(detailActivity.contact.contactId);
		if (contact != null) {
			detailActivity.contact = contact;
		}
		detailActivity.lookupHandler.sendEmptyMessage(52);
	}

	private MaxContactDetail detailActivity;
}
