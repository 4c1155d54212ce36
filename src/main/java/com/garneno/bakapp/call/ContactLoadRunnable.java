/*
 * Looks up the detail screen's contact by its first phone number and then sends message 52 to the
 * screen's lookupHandler. A match clears isNewContact, updates the stored call-record name for
 * that number and broadcasts the number and name. No match sets isNewContact and installs a
 * placeholder contact.
 */
package com.garneno.bakapp.call;

import android.content.Intent;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;

import jzt.max.common.util.CallRecordUtil;

final class ContactLoadRunnable implements Runnable {

	ContactLoadRunnable(MaxContactDetail detailActivity) {
		this.detailActivity = detailActivity;
	}

	public void run() {
		// The contact must hold at least one number; get(0) throws on an empty list.
		String phone = detailActivity.contact.phoneNumbers.get(0);
		// Replaces the shared contact field before the null check, so the original object is no
		// longer referenced.
		detailActivity.contact = ContactManager.getInstance(detailActivity.context).findContactByPhone(phone);
		
		if (detailActivity.contact != null) {
			detailActivity.isNewContact = false;
			CallRecordUtil.updateContactName(detailActivity.context, phone, detailActivity.contact.displayName);
			
			Intent intent = new Intent("jzt_update_record_action");
			intent.putExtra("PHONE", phone);
			intent.putExtra("NAME", detailActivity.contact.displayName);
			detailActivity.sendBroadcast(intent);
		} else {
			detailActivity.isNewContact = true;
			// The placeholder keeps the number as both its only phone and its display name.
			detailActivity.contact = new ContactInfo();
			detailActivity.contact.phoneNumbers.add(phone);
			detailActivity.contact.displayName = phone;
		}
		
		// Sent in both branches, so the handler runs whether or not a match was found.
		detailActivity.lookupHandler.sendEmptyMessage(52);
	}

	private MaxContactDetail detailActivity;
}
