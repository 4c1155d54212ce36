/*
 * Handles taps on the call button of a CallRecordAdapter3 row. In invite mode it toggles the row's
 * selection; otherwise it dials. A token without commas is dialled directly. A comma-separated
 * token becomes a list of ContactInfo entries, one per number, which is passed to
 * CallDialer.groupCallBack.
 */
package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;

import jzt.max.config.UserProfile;

final class ContactCallClickListener implements View.OnClickListener {

	ContactCallClickListener(CallRecordAdapter3 adapter, UserProfile profile) {
		this.adapter = adapter;
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {

		if (adapter.inviteMode) {
			adapter.toggleSelection(profile);
		} else {
			// An indexOf result of -1 means a single number. getToken must not return null here.
			int count = profile.getToken().indexOf(",");

			if (count == -1) {
				CallDialer.dial(adapter.owner.context, profile.getToken());
			} else {
				List<ContactInfo> contacts = new ArrayList<ContactInfo>();
				String phones[] = profile.getToken().split(",");

				for (int i = 0; i < phones.length; i++) {
					ContactInfo contact = ContactManager.getInstance(adapter.owner.context)
							.findContactByNumber(phones[i]);
					// A number not found in the contacts gets a bare entry holding only that
					// number, and a null name becomes an empty string.
					if (contact == null) {
						contact = new ContactInfo();
						contact.phoneNumbers.add(phones[i]);
					}
					if (contact.displayName == null) {
						contact.displayName = "";
					}
					contacts.add(contact);
				}

				CallDialer.groupCallBack(adapter.owner.context, contacts);
			}
		}
	}

	private UserProfile profile;
	private CallRecordAdapter3 adapter;

}
