/*
 * Handles taps on the body of a CallRecordAdapter3 row. In invite mode it toggles the row's
 * selection. Otherwise, for a token with a single number, it opens MaxContactDetail with a
 * ContactInfo holding that number and the account name. A multi-party token, one containing a
 * comma, does nothing outside invite mode.
 */
package com.garneno.bakapp.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.ContactInfo;

import jzt.max.config.UserProfile;

final class RecordDetailClickListener implements View.OnClickListener {

	RecordDetailClickListener(CallRecordAdapter3 adapter, UserProfile profile) {
		this.adapter = adapter;
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		if (adapter.inviteMode) {
			adapter.toggleSelection(profile);
		} else {
			int count = profile.getToken().indexOf(",");
			if (count == -1) {
				String screenName = profile.getAccount();
				String phone = profile.getToken();
				ContactInfo contact = new ContactInfo();
				contact.phoneNumbers.add(phone);
				// A null account leaves the contact's display name at its default.
				if (screenName != null)
					contact.displayName = screenName;
				Bundle bundle = new Bundle();
				bundle.putSerializable("CONTACT", contact);
				ActivityLauncher.launch(adapter.owner.context,
						MaxContactDetail.class, bundle);
			}
		}
	}

	private UserProfile profile;
	private CallRecordAdapter3 adapter;

}
